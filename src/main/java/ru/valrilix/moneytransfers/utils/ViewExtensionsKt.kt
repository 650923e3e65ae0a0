/*
 * Adds small View helpers: an inflater from the view's context, an unchecked findViewById cast,
 * text as a String, dimming with disabling, and hiding.
 */
@file:JvmName("ViewExtensionsKt")
package ru.valrilix.moneytransfers.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

val View.inflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * The cast is unchecked, so a wrong T fails later, where the result is used.
 */
fun <T : View> View.findViewByIdOrThrow(id: Int): T = findViewById<View>(id) as T

val TextView.textString: String get() = text.toString()

fun View.setEnabledAlpha(enabled: Boolean) {
    // A disabled view stays visible at half opacity and takes no clicks.
    alpha = if (enabled) 1f else 0.5f
    isEnabled = enabled
    isClickable = enabled
}

fun View.hide() {
    visibility = View.GONE
}
