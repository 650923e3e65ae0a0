/*
 * Formats Russian phone numbers into the "+7 ___ ___-__-__" mask, removing a leading 7 so the base
 * formatter does not repeat the country code. Companion helpers strip formatting, turn a leading 8
 * into 7, and check for exactly eleven digits starting with 7.
 */
package ru.valrilix.moneytransfers.utils

class PhoneFormatter : DigitStringFormatter(MASK, MASK_CHAR) {

    override fun preprocess(originalString: String): String {
        var originalString = removeNonDigits(originalString)
        // For example, "79123456789" becomes "9123456789", which format turns into "+7 912
        // 345-67-89".
        if (originalString.startsWith("7")) {
            originalString = originalString.substring(1)
        }
        return originalString
    }

    /**
     * If no digits remain, the bare prefix is still shown.
     */
    override fun postprocess(result: String): String = if (result.isEmpty()) PREFFIX else result

    companion object {

        private val PHONE_REGEX = "7[0-9]{10}"
        private val PREFFIX = "+7"
        private var PREFFIX_REPLACEMENT  = "8"
        private val MASK = "+7 ___ ___-__-__"
        private val MASK_CHAR = '_'

        @JvmStatic fun normalize(str: String?): String {
            return if (str == null) "" else removeNonDigits(str)
        }

        @JvmStatic fun toInternational(phone: String): String {
            var replacedPhone = removeNonDigits(phone)
            if (replacedPhone.startsWith(PREFFIX_REPLACEMENT)) {
                // For example, "8 912 345-67-89" becomes "79123456789".
                replacedPhone = replacedPhone.replaceFirst(PREFFIX_REPLACEMENT, "7")
            }
            return replacedPhone
        }

        /**
         * The whole string must match, so formatted input such as "+7 912..." fails; normalize it
         * first.
         */
        @JvmStatic fun isValidPhone(phone: String): Boolean {
            val regex = PHONE_REGEX.toRegex()
            return regex.matches(phone)
        }
    }
}
