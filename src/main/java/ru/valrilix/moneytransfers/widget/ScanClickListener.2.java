package ru.valrilix.moneytransfers.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Passes the clicked view to the listener; unlike the other listeners, it has no null check, so
 * the listener must be set.
 */
final class ScanClickListener implements View.OnClickListener {
    final Function1 listener;

    ScanClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 clickListener = this.listener;
        clickListener.invoke(view);
    }
}
