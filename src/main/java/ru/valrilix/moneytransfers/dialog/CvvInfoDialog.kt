/*
 * Shows the CVV explanation layout in a themed AlertDialog, added to the Activity's fragment
 * manager under the class's simple name as its tag.
 */
package ru.valrilix.moneytransfers.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.valrilix.moneytransfers.R

internal class CvvInfoDialog : DialogFragment() {

    /**
     * The positive button has a null listener, so tapping it just dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
            .setView(R.layout.dialog_cvv_info)
            .setPositiveButton(R.string.button_close, null)
            .create()

    companion object {

        fun show(context: Context) {
            val instance = CvvInfoDialog()
            val fm = (context as Activity).fragmentManager
            instance.show(fm, CvvInfoDialog::class.java.simpleName)
        }

    }

}
