/*
 * Shows the card greeting layout in a themed AlertDialog whose only button closes it, and is
 * opened through the companion show helper.
 */
package ru.valrilix.moneytransfers.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import ru.valrilix.moneytransfers.R

internal class CardGreetingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog
            .Builder(activity, R.style.AppTheme_Dialog)
            .setView(R.layout.dialog_card_greeting)
            .setPositiveButton(R.string.button_close, null)
            .create()

    companion object {

        fun show(context: Context) {
            val instance = CardGreetingDialog()
            // The cast throws ClassCastException when the context is not an Activity, for example
            // an application context.
            val fm = (context as Activity).fragmentManager
            instance.show(fm, CardGreetingDialog::class.java.simpleName)
        }

    }

}
