package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.TextView;

import b.c.b.j;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

/**
 * Lazy lookup of the amount text view in a history row.
 */
final class TransferSumViewFinder extends j implements b.c.a.a_2 {

    final View itemView;

    TransferSumViewFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object a() {
        return (TextView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.transferSum);
    }
}
