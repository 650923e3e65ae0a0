/*
 * Forwards a compound button's new checked state to a Kotlin one-argument function on every
 * change; when the function is null, changes are ignored.
 */
package ru.valrilix.moneytransfers.widget;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

final class RememberCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Function1 listener;

    RememberCardCheckListener(Function1 listener) {
        this.listener = listener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Function1 checkListener = this.listener;
        if (checkListener != null) {
            checkListener.invoke(z);
        }
    }
}
