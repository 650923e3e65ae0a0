/*
 * Zero-argument function that, when invoked, looks up the rootItem view inside the captured row
 * view through findViewByIdOrThrow; HistoryItemHolder uses it as its rootItem lazy.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;

import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class RootItemFinder extends Lambda implements kotlin.jvm.functions.Function0 {

    final View itemView;

    RootItemFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.rootItem);
    }
}
