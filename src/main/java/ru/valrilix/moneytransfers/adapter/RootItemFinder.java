package ru.valrilix.moneytransfers.adapter;

import android.view.View;

import b.c.b.j;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

/**
 * Lazy lookup of the clickable root of a history row.
 */
final class RootItemFinder extends j implements b.c.a.a_2 {

    final View itemView;

    RootItemFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object a() {
        return ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.rootItem);
    }
}
