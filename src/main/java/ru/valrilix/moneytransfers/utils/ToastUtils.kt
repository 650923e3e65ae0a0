/*
 * Builds a short toast whose custom view shows text in the toast_white layout. The caller still
 * has to show it.
 */
package ru.valrilix.moneytransfers.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import ru.valrilix.moneytransfers.R

object ToastUtils {
    fun makeToast(context: Context, text: String): Toast {
        val toast = Toast(context)
        // The layout is inflated with no parent, so its root layout params are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.toast_white, null)
        val message = view.findViewById<TextView>(R.id.message)
        message.text = text
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT

        return toast
    }
}
