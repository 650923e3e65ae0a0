package ru.valrilix.moneytransfers.model

enum class TransferStatus {
    WAITING, RECEIVED, RETURNED, CANCELED, ACCEPTED, FAILED, SUCCEEDED, UNKNOWN;

    companion object {
        /**
         * An exact, case-sensitive match on the enum name. Null or any other text gives UNKNOWN,
         * never an exception.
         */
        fun fromName(name: String?): TransferStatus = values().firstOrNull { it.name == name } ?: UNKNOWN

        /** Maps the server's raw status of a phone-link report or a card-to-card report. */
        fun fromRaw(rawStatus: String?): TransferStatus {
            val phone = ByPhoneReport.Companion
            val card = ByCardReport.Companion
            // Both report types are checked in one when, so their raw values must not overlap; the
            // first matching branch wins.
            return when (rawStatus) {
                phone.getSTATUS_INITIAL(), phone.getSTATUS_NOTIFICATION_SUCCEEDED(),
                phone.getSTATUS_NOTIFICATION_FAILED(), phone.getSTATUS_ACTIVATING() -> WAITING
                phone.getSTATUS_ACTIVATION_SUCCEEDED() -> RECEIVED
                phone.getSTATUS_ACTIVATION_FAILED(), card.getSTATUS_FAILED() -> FAILED
                phone.getSTATUS_EXPIRED() -> CANCELED
                card.getSTATUS_ACCEPTED() -> ACCEPTED
                card.getSTATUS_SUCCEEDED() -> SUCCEEDED
                else -> UNKNOWN
            }
        }
    }
}
