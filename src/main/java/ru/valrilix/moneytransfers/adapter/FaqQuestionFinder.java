/*
 * Lazy initializer for FaqViewHolder's question view: invoke finds tvQuestion in the row view when
 * the Lazy is first read and casts it to VectorTextView, which carries the expand arrow.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.widget.VectorTextView;

final class FaqQuestionFinder extends Lambda implements Function0 {
    final View itemView;

    FaqQuestionFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        return (VectorTextView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, R.id.tvQuestion);
    }
}
