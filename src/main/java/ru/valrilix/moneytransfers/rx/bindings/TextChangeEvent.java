/*
 * Holds a text view and its editable text, emitted by TextViewAfterTextChangeOnSubscribe; the
 * editable is not null-checked and may be null.
 */
package ru.valrilix.moneytransfers.rx.bindings;

import android.text.Editable;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextChangeEvent {
    public final Editable editable;
    private final TextView textView;

    public TextChangeEvent(TextView textView, Editable editable) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        this.textView = textView;
        this.editable = editable;
    }
}
