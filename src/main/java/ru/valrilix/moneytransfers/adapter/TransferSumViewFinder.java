/*
 * Zero-argument function whose invoke finds the transferSum TextView in the captured row view
 * through findViewByIdOrThrow; it backs HistoryItemHolder's transferSum lazy, so the search
 * happens once, on first access.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class TransferSumViewFinder extends Lambda implements kotlin.jvm.functions.Function0 {

    final View itemView;

    TransferSumViewFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return (TextView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, ru.valrilix.moneytransfers.R.id.transferSum);
    }
}
