/*
 * Fits the digits of an input string into a pattern, putting one digit in each fill-character slot
 * and copying the other pattern characters literally.
 */
package ru.valrilix.moneytransfers.utils

import java.util.LinkedList

open class DigitStringFormatter(var pattern: String, private val fillChar: Char) {


    fun format(s: String): String {
        val text = removeNonDigits(preprocess(s))
        val symbols = LinkedList<Char>()
        for (c in text) {
            symbols.add(c)
        }

        val sb = StringBuilder()
        for (c in pattern) {
            // Literal characters are only copied while digits remain, so output stops right after
            // the last digit. Extra digits beyond the slots are dropped: for "+7 ___" with input
            // "9123", the result is "+7 912".
            if (!symbols.isEmpty()) {
                if (fillChar == c) {
                    sb.append(symbols.pollFirst())
                } else {
                    sb.append(c)
                }
            }
        }
        return postprocess(sb.toString().trim())
    }


    open fun preprocess(originalString: String): String {
        return originalString
    }

    open fun postprocess(result: String): String {
        return result
    }
}
