/*
 * Keeps a decimal text field to at most one '.' and at most two digits after it. All the work
 * happens in afterTextChanged, which edits the Editable in place: it removes a second dot, drops a
 * leading dot and cuts off extra fraction digits.
 */
package ru.valrilix.moneytransfers.utils

import android.text.Editable
import android.text.TextWatcher

class DecimalInputWatcher : TextWatcher {

    private val separator = '.'
    private val decimalPlaces = 2

    override fun afterTextChanged(editable: Editable?) {
        val separatorIndex0 = editable?.indexOf(separator, 0) ?: -1
        val separatorIndexLast = editable?.lastIndexOf(separator, editable.lastIndex) ?: -1

        // Only the first and last dots are compared, so a third dot is handled on a later pass.
        // For "1.2." the dot at index 3 is removed, which leaves "1.2". For "..", the dot at index
        // 1 goes first, and then the leading dot goes on the next run.
        if (separatorIndex0 != separatorIndexLast && separatorIndexLast > 0) {
            editable?.replace(0, editable.length, editable.removeRange(separatorIndexLast, separatorIndexLast + 1))
            // The replace runs this watcher again on the new text, which applies the rules below.
            return
        }

        // A leading dot is removed, so ".5" becomes "5".
        if (separatorIndex0 == 0) {
            editable?.replace(0, editable.length, editable.removeRange(separatorIndex0, separatorIndex0 + 1))
        } else if (separatorIndex0 > 0) {
            val length = editable?.length ?: separatorIndex0
            // For "12.345": the length is 6 and the dot is at 2, so 6-2=4 > 3. Everything from
            // index 5 is cut, leaving "12.34".
            if (length - separatorIndex0 > decimalPlaces + 1) {
                editable?.replace(0, editable.length, editable.removeRange(separatorIndex0 + decimalPlaces + 1, length))
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
