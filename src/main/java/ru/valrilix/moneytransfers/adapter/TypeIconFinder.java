package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.ImageView;

import b.c.b.j;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

/**
 * Lazy lookup of the transfer type icon inside a history row.
 */
final class TypeIconFinder extends j implements b.c.a.a_2 {

    final View itemView;

    TypeIconFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object a() {
        return (ImageView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.typeIcon);
    }
}
