/*
 * Lazy initializer for FaqViewHolder's answer view: invoke finds tvAnswer in the row view when the
 * Lazy is first read and casts it to TextView.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class FaqAnswerFinder extends Lambda implements Function0 {
    final View itemView;

    FaqAnswerFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        return (TextView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, R.id.tvAnswer);
    }
}
