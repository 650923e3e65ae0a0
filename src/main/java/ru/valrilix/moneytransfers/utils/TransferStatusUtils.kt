/*
 * Maps card data and TransferStatus values to Android resource ids: drawables, colors and strings
 * for history rows and detail screens. Each function is a pure lookup with a fallback branch.
 */
package ru.valrilix.moneytransfers.utils

import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.model.TransferStatus

object TransferStatusUtils {

    @JvmStatic
    fun getCardIcon(cardNumber: String): Int {
        // Blank numbers skip the card checks. The Mastercard test runs before Visa, and an
        // unrecognised number also gets the error icon.
        return if (cardNumber.isNotBlank()) {
            when {
                CardUtils.isMastercard(cardNumber) -> R.drawable.ic_master_card
                CardUtils.isVisa(cardNumber) -> R.drawable.ic_visa
                else -> R.drawable.ic_status_error
            }
        } else {
            R.drawable.ic_status_error
        }
    }

    @JvmStatic
    fun getCardIconLarge(type: String): Int {
        // The type is lowercased, but the codes are compared as they stand, so a code matches only
        // if it is written in lower case. The names are lowercased too. Unknown types get
        // CardIcons.DEFAULT.
        return when (type.toLowerCase()) {
            CardUtils.MASTERCARD_CODE, CardUtils.MASTERCARD_NAME.toLowerCase() -> R.drawable.ic_master_card_large
            CardUtils.VISA_CODE, CardUtils.VISA_NAME.toLowerCase() -> R.drawable.ic_visa_large
            else -> CardIcons.DEFAULT
        }
    }

    @JvmStatic
    fun getCardLogo(type: String, isDetails: Boolean): Int {
        // Uses the same matching as getCardIconLarge. isDetails picks the gray variant, otherwise
        // the white one.
        return when (type.toLowerCase()) {
            CardUtils.MASTERCARD_CODE, CardUtils.MASTERCARD_NAME.toLowerCase() -> if (isDetails) {
                R.drawable.ic_master_card_gray
            } else {
                R.drawable.ic_master_card_white
            }
            CardUtils.VISA_CODE, CardUtils.VISA_NAME.toLowerCase() -> if (isDetails) {
                R.drawable.ic_visa_gray
            } else {
                R.drawable.ic_visa_white
            }
            else -> CardIcons.DEFAULT
        }
    }

    @JvmStatic
    fun getDetailsStatusText(status: TransferStatus): Int {
        // These are the same seven statuses as getStatusText, mapped to the longer detail strings.
        // Any other value gets the unknown text.
        return when (status) {
            TransferStatus.SUCCEEDED -> R.string.history_details_status_succeeded
            TransferStatus.RECEIVED -> R.string.history_details_status_received
            TransferStatus.CANCELED -> R.string.history_details_status_canceled
            TransferStatus.WAITING -> R.string.history_details_status_waiting
            TransferStatus.RETURNED -> R.string.history_details_status_returned
            TransferStatus.ACCEPTED -> R.string.history_details_status_accepted
            TransferStatus.FAILED -> R.string.history_details_status_failed
            else -> R.string.history_details_status_unknown
        }
    }

    @JvmStatic
    fun getStatusColor(status: TransferStatus): Int {
        // Succeeded and received are green, waiting and accepted are orange, and returned, failed
        // and canceled are red. Any other status is transparent.
        return when (status) {
            TransferStatus.SUCCEEDED -> R.color.green_01995f
            TransferStatus.RECEIVED -> R.color.green_01995f

            TransferStatus.WAITING -> R.color.orange_ffad2e
            TransferStatus.ACCEPTED -> R.color.orange_ffad2e

            TransferStatus.RETURNED -> R.color.red_ff5252
            TransferStatus.FAILED -> R.color.red_ff5252
            TransferStatus.CANCELED -> R.color.red_ff5252
            else -> android.R.color.transparent
        }
    }

    @JvmStatic
    fun getStatusIcon(status: TransferStatus): Int {
        // Only returned has its own icon. Failed, canceled and any other status share the error
        // icon.
        return when (status) {
            TransferStatus.SUCCEEDED -> R.drawable.ic_status_ok
            TransferStatus.RECEIVED -> R.drawable.ic_status_ok

            TransferStatus.WAITING -> R.drawable.ic_status_wait
            TransferStatus.ACCEPTED -> R.drawable.ic_status_wait

            TransferStatus.RETURNED -> R.drawable.ic_status_return

            TransferStatus.FAILED -> R.drawable.ic_status_error
            TransferStatus.CANCELED -> R.drawable.ic_status_error

            else -> R.drawable.ic_status_error
        }
    }

    @JvmStatic
    fun getStatusText(status: TransferStatus): Int {
        // Gives the short list labels. getDetailsStatusText maps the same statuses to detail
        // labels.
        return when (status) {
            TransferStatus.SUCCEEDED -> R.string.history_status_succeeded
            TransferStatus.RECEIVED -> R.string.history_status_received
            TransferStatus.CANCELED -> R.string.history_status_canceled
            TransferStatus.WAITING -> R.string.history_status_waiting
            TransferStatus.RETURNED -> R.string.history_status_returned
            TransferStatus.ACCEPTED -> R.string.history_status_accepted
            TransferStatus.FAILED -> R.string.history_status_failed
            else -> R.string.history_status_unknown
        }
    }
}
