/*
 * Holds a card's visual style. Equality and hashing use only cardBankId and backgroundColor, never
 * imageName or bins.
 */
package ru.valrilix.moneytransfers.model

data class CardStyle(var cardBankId: Int = 0, var backgroundColor: String = "#FFFFFF") {

    var imageName: String? = null
    var bins = ArrayList<String>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardStyle) return false

        if (cardBankId != other.cardBankId) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardBankId
        // For cardBankId 2, the result is 62 plus the hash of the color string.
        result = 31 * result + backgroundColor.hashCode()
        return result
    }
}
