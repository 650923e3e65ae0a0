/*
 * Lazy initializer for CardViewHolder's card icon: invoke looks up ivCardIcon in the row view when
 * the Lazy is first read and casts it to ImageView.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

final class CardIconFinder extends Lambda implements Function0 {
    final View itemView;

    CardIconFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        return (ImageView) ViewExtensionsKt.findViewByIdOrThrow(this.itemView, R.id.ivCardIcon);
    }
}
