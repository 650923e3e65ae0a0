package ru.valrilix.moneytransfers.rx.bindings;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Builds text watchers from callbacks; the last argument is the default-argument mask of the callers
 * and a null callback is simply not called.
 */
public final class TextChangeObservable {

    /**
     * The order is before, after, on, which is not the TextWatcher's order, so callers must pass
     * callbacks in this order.
     */
    public static TextWatcher observe(final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged,
            final Function1<? super Editable, Unit> afterTextChanged,
            final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged, int mask) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each callback is checked on every call, so any of the three may be null. Here
                // count characters at start are about to be replaced by after new ones.
                if (beforeTextChanged != null) beforeTextChanged.invoke(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here count new characters at start have just replaced before old ones.
                if (onTextChanged != null) onTextChanged.invoke(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the Editable here fires the watcher again, so a callback that edits
                // must stop itself repeating.
                if (afterTextChanged != null) afterTextChanged.invoke(s);
            }
        };
    }
}
