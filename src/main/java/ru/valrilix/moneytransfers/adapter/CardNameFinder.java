/*
 * Lazy initializer for CardViewHolder's name view: invoke finds tvCardName in the row view when
 * the Lazy is first read and casts it to TextView.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class CardNameFinder extends Lambda implements Function0 {
    final View itemView;

    CardNameFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        return (TextView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, R.id.tvCardName);
    }
}
