/*
 * Formats and normalises Russian mobile numbers. maskPhone feeds the input into a decoro mask
 * built from phoneMaskTokens and returns the masked text. normalizeTrunkPrefix reduces a number to
 * its digits and swaps a leading trunk 8 for the country code 7.
 */
package ru.valrilix.moneytransfers.utils

import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.MaskImpl

class PhoneUtils {

    companion object {

        /**
         * Eleven digits starting with 7, which is the shape normalizeTrunkPrefix produces from an
         * input starting with 8.
         */
        val phonePattern = "7[0-9]{10}"
        val countryPrefix = "7"
        /**
         * This is a var, so reassigning it changes what normalizeTrunkPrefix replaces.
         */
        var trunkPrefix = "8"
        // +7 ### ###-##-##
        @JvmStatic
        val phoneMaskTokens = arrayOf(
                PredefinedSlots.hardcodedSlot('+'),
                PredefinedSlots.hardcodedSlot('7'),
                PredefinedSlots.hardcodedSlot(' ').withTags(14779),
                PredefinedSlots.digit(),
                PredefinedSlots.digit(),
                PredefinedSlots.digit(),
                PredefinedSlots.hardcodedSlot(' ').withTags(14779),
                PredefinedSlots.digit(),
                PredefinedSlots.digit(),
                PredefinedSlots.digit(),
                PredefinedSlots.hardcodedSlot('-').withTags(14779),
                PredefinedSlots.digit(),
                PredefinedSlots.digit(),
                PredefinedSlots.hardcodedSlot('-').withTags(14779),
                PredefinedSlots.digit(),
                PredefinedSlots.digit()
        )

        @JvmStatic
        fun formatPhone(phone: String): String {
            return maskPhone(phone)

        }

        /**
         * Replaces 8 with 7 in case number starts with 8
         */
        fun normalizeTrunkPrefix(phone: String): String {
            var normalized = removeNonDigits(phone)
            // replaceFirst takes a literal string here, so "8 000 000-00-00" becomes
            // "70000000000".
            if (normalized.startsWith(trunkPrefix)) {
                normalized = normalized.replaceFirst(trunkPrefix, countryPrefix)
            }
            return normalized
        }

        fun maskPhone(phone: String): String {
            // A new mask is built on every call, so calls share no state.
            val phoneMask = MaskImpl(phoneMaskTokens, true)
            phoneMask.apply { insertFront(phone) }
            return phoneMask.toString()
        }
    }
}
