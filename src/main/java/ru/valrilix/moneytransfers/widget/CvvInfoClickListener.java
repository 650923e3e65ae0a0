/*
 * Adapts a Kotlin no-argument function into a view click listener: each click calls the stored
 * function, and a null function makes clicks do nothing.
 */
package ru.valrilix.moneytransfers.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class CvvInfoClickListener implements View.OnClickListener {
    final Function0 listener;

    CvvInfoClickListener(Function0 listener) {
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0 clickListener = this.listener;
        if (clickListener != null) {
            clickListener.invoke();
        }
    }
}
