/*
 * Classifies payment card numbers by their leading digits, masks them for display and checks CVV,
 * expiry date and the Luhn checksum. All methods are stateless and work on strings built from the
 * fixed constants and regex patterns declared at the top. getCardSystemCode is the shared
 * classifier: getCardBrand and getCardType both map its "mc"/"vs"/"" result onto their own return
 * values. extractBin feeds isSpecialBin. The prefix checks read the raw input, while the
 * full-number and Luhn checks first pass it through removeNonDigits.
 */
package ru.valrilix.moneytransfers.utils

import ru.valrilix.moneytransfers.utils.ByPhoneConstants.ERROR_CODE_LIMIT
import ru.valrilix.moneytransfers.utils.ByPhoneConstants.ERROR_CODE_TIMEOUT
import ru.valrilix.moneytransfers.utils.ByPhoneConstants.NO_VALUE

object CardUtils {

    /**
     * The short codes come back from getCardSystemCode, and getCardBrand turns them into the
     * display names on the next two lines.
     */
    val MASTERCARD_CODE = "mc"
    val VISA_CODE = "vs"
    val MASTERCARD_NAME = "MC"
    val VISA_NAME = "VISA"
    /**
     * isRussianCountry compares a country id against this exact string.
     */
    @JvmField
    val RUB_CODE = "643"
    @JvmField
    val PLACEHOLDER_NAME = "Jason Voorhees"
    @JvmField
    val YEAR_PREFIX = "20"

    @JvmStatic
    val cardBinPrefixes =
            arrayOf("427699", "485463", "427445", "427446", "427448", "427449", "427450", "427451", "427452",
                    "427453", "427454", "427455", "427456", "427459", "427460", "427461", "427462", "427463", "427466",
                    "427467", "427468", "427469", "427470", "427472", "427475", "427477", "427499", "427642", "427643",
                    "427644", "427645", "427646", "427648", "427649", "427650", "427651", "427652", "427653", "427654",
                    "427655", "427656", "427659", "427660", "427661", "427662", "427663", "427664", "427666", "427667",
                    "427668", "427669", "427670", "427672", "427674", "427675", "427677", "427680", "427681", "427682",
                    "427683", "427684", "427685", "427686", "427687", "427688", "427689", "427954", "427955", "427956",
                    "427959", "427960", "427961", "427962", "427963", "427964", "427966", "427967", "427968", "427969",
                    "427970", "427972", "427975", "427977", "427999", "427900", "427901", "427902", "427903", "427904",
                    "427905", "427906", "427907", "427908", "427909", "427910", "427911", "427912", "427913", "427916",
                    "427917", "427400", "427402", "427403", "427404", "427406", "427407", "427408", "427411", "427412",
                    "427413", "427416", "427417", "427418", "427420", "427422", "427425", "427426", "427427", "427428",
                    "427430", "427431", "427432", "427433", "427436", "427438", "427439", "427440", "427441", "427442",
                    "427444", "427600", "427601", "427602", "427603", "427604", "427605", "427606", "427607", "427608",
                    "427609", "427610", "427611", "427612", "427613", "427616", "427617", "427618", "427620", "427622",
                    "427625", "427626", "427627", "427628", "427629", "427630", "427631", "427632", "427633", "427635",
                    "427636", "427637", "427638", "427639", "427640", "427641", "427918", "427920", "427922", "427925",
                    "427926", "427927", "427928", "427930", "427931", "427932", "427933", "427935", "427936", "427937",
                    "427938", "427939", "427940", "427941", "427942", "427943", "427944", "427945", "427946", "427948",
                    "427949", "427950", "427951", "427952", "427953", "546916")

    /**
     * Only isSpecialBin reads this list, and it needs an exact six-digit match.
     */
    private val specialBins = arrayOf("415044", "417627", "424362", "428122", "469395", "489049", "462012")

    private val MASK_CHAR = '·'
    private val QVP_CARD_TYPE = "qvc_qvp_card"
    private val BIN_REGEX = "^[0-9]{6}"
    /**
     * `{3}?` is a reluctant quantifier that still needs exactly three digits, so a Visa prefix is
     * a 4 followed by three digits, four characters in all.
     */
    private val VISA_REGEX = "^4[0-9]{3}?"
    private val MASTERCARD_REGEX = "^5[1-5][0-9]{2}"
    private val MAESTRO_PREFIX_REGEX = "^(5018|5020|5038|5612|5893|6304|6759|6761|6762|6763|0604|6390)"
    /**
     * Used with matches(), so the whole string must be 16 digits: 4 and fifteen more, or 51–55 and
     * fourteen more.
     */
    private val VISA_MC_REGEX = "^(?:(4[0-9]{15}?)|(5[1-5][0-9]{14}))"
    /**
     * Four prefix digits plus 14 gives an 18-digit number.
     */
    private val MAESTRO_NUMBER_REGEX = "$MAESTRO_PREFIX_REGEX[0-9]{14}"
    private val CVV_REGEX = "^[0-9]{3}"
    /**
     * Accepts "3/2027" or "03/2027": month 1–12 with an optional leading zero, then "20" and two
     * year digits.
     */
    private val EXPIRY_DATE_REGEX = "^(0?[1-9]|1[012])/$YEAR_PREFIX[0-9]{2}"
    private val MAX_YEAR_AHEAD = 15

    @JvmStatic
    fun extractBin(mask: String): String {
        // Spaces are dropped first, so "4276 99** ****" yields "427699". If the string does not
        // start with six digits, the result is "".
        val join = BIN_REGEX.toRegex().find(mask.replace(" ".toRegex(), ""))
        return join?.value ?: ""
    }

    /**
     * Returns brand name by a first card digits. Empty in case of unknown type
     */
    @JvmStatic
    fun getCardBrand(cardNumber: String): String {
        val systemCode = getCardSystemCode(cardNumber)
        return when (systemCode) {
            VISA_CODE -> VISA_NAME
            MASTERCARD_CODE -> MASTERCARD_NAME
            else -> ""
        }
    }

    @JvmStatic
    fun getCardSystemCode(number: String): String {
        // Mastercard and Maestro are tested before Visa, and both give "mc", so a Maestro number
        // such as "6759…" is branded "MC".
        return when {
            isMastercard(number) || isMaestro(number) -> MASTERCARD_CODE
            isVisa(number) -> VISA_CODE
            else -> ""
        }
    }

    fun isMastercard(number: String): Boolean {
        // Only the leading four characters are checked, with no stripping, so "5 412…" is not
        // recognised while "5412 …" is.
        return MASTERCARD_REGEX.toRegex().containsMatchIn(number)
    }

    fun isVisa(number: String): Boolean {
        return VISA_REGEX.toRegex().containsMatchIn(number)
    }

    @JvmStatic
    fun isMaestro(number: String): Boolean {
        return MAESTRO_PREFIX_REGEX.toRegex().containsMatchIn(number)
    }

    @JvmStatic
    fun isVisaOrMastercard(number: String): Boolean {
        return removeNonDigits(number).matches(VISA_MC_REGEX.toRegex())
    }

    @JvmStatic
    fun isMaestroNumber(number: String): Boolean {
        return removeNonDigits(number).matches(MAESTRO_NUMBER_REGEX.toRegex())
    }

    @JvmStatic
    fun maskCardNumber(cardNumber: String): String {
        val lastDigits = getLastFourDigits(cardNumber)
        val builder = StringBuilder()
        // Writes four mask characters, each followed by a space, so "…1234" becomes "· · · ·
        // 1234".
        for (i in 0..3) {
            builder.append(MASK_CHAR).append(" ")
        }
        builder.append(lastDigits)
        return builder.toString()
    }


    fun getLastFourDigits(cardNumber: String): String {
        // A string shorter than four characters comes back whole. Trailing spaces count as
        // characters.
        val startIndex = Math.max(0, cardNumber.length - 4)
        return cardNumber.substring(startIndex, cardNumber.length)
    }

    @JvmStatic
    fun isValidCvv(cvv: String): Boolean {
        return cvv.matches(CVV_REGEX.toRegex())
    }

    @JvmStatic
    fun isValidExpireDate(expireDate: String): Boolean {
        val regex = EXPIRY_DATE_REGEX.toRegex()
        return if (expireDate.matches(regex)) {
            val parts = expireDate.split("/")
            val month = Integer.parseInt(parts[0])
            val year = Integer.parseInt(parts[1])
            // Shifting today back one month makes the current month still valid. On the 15th of
            // month M, now is the 15th of M−1, so expiry M passes and M−1 fails.
            val now = org.threeten.bp.LocalDate.now().minusMonths(1)
            // The upper bound uses now.year, which is last year during January, so the allowed
            // horizon then shrinks by one year.
            !now.isAfter(org.threeten.bp.LocalDate.of(year, month, 1)) && year <= now.year + MAX_YEAR_AHEAD
        } else {
            false
        }
    }


    @JvmStatic
    fun isRussianCountry(countryId: String): Boolean {
        return RUB_CODE == countryId
    }

    @JvmStatic
    fun isQvpCard(cardType: String?): Boolean {
        return QVP_CARD_TYPE == cardType
    }

    @JvmStatic
    fun isLuhnValid(number: String): Boolean {
        val clearNumber = removeNonDigits(number)
        var sum = 0
        var alternate = false
        // Walks from the rightmost digit and doubles every second one. For "59": 9 is added, 5
        // doubles to 10, which becomes 10 % 10 + 1 = 1, and the sum of 10 is valid. An empty input
        // sums to 0 and passes.
        for (i in clearNumber.length - 1 downTo 0) {
            var n = Integer.parseInt(clearNumber.substring(i, i + 1))
            if (alternate) {
                n *= 2
                if (n > 9) {
                    n = n % 10 + 1
                }
            }
            sum += n
            alternate = !alternate
        }
        return sum % 10 == 0
    }

    @JvmStatic
    fun getCardType(number: String): Int {
        val type: Int
        val cardSystemCode = getCardSystemCode(number)
        // Visa maps to ERROR_CODE_LIMIT, Mastercard or Maestro to ERROR_CODE_TIMEOUT, and anything
        // else to NO_VALUE.
        when (cardSystemCode) {
            VISA_CODE -> type = ERROR_CODE_LIMIT
            MASTERCARD_CODE -> type = ERROR_CODE_TIMEOUT
            else -> type = NO_VALUE
        }
        return type
    }

    @JvmStatic
    fun isSpecialBin(number: String): Boolean {
        // A number with fewer than six leading digits gives "", which is never in specialBins.
        val bin = extractBin(number)
        return specialBins.contains(bin)
    }
}
