/*
 * Zero-argument function whose invoke finds the typeIcon ImageView in the captured row view
 * through findViewByIdOrThrow; it backs HistoryItemHolder's icon lazy, which the adapter fills by
 * transfer type.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class TypeIconFinder extends Lambda implements kotlin.jvm.functions.Function0 {

    final View itemView;

    TypeIconFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return (ImageView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.typeIcon);
    }
}
