/*
 * Row holder for history items whose four child views (status, sum, type icon and root) are each
 * looked up on first use through a lazy backed by a finder function. None of them is searched for
 * at construction; the first getValue runs findViewByIdOrThrow on the item view and keeps the
 * result. propertyRefs records each property's name and getter signature, in the order status,
 * transferSum, icon, rootItem. Only status has a getter; the adapter reads the other three lazies
 * directly.
 */
package ru.valrilix.moneytransfers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class HistoryItemHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion((byte) 0);

    private static final kotlin.reflect.KProperty[] propertyRefs = {
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryItemHolder.class), "status", "getStatus()Landroid/widget/TextView;")),
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryItemHolder.class), "transferSum", "getTransferSum()Landroid/widget/TextView;")),
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryItemHolder.class), "icon", "getIcon()Landroid/widget/ImageView;")),
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryItemHolder.class), "rootItem", "getRootItem()Landroid/view/View;"))};
    final kotlin.Lazy transferSum;
    final kotlin.Lazy icon;
    final kotlin.Lazy rootItem;
    private final kotlin.Lazy status;

    /**
     * Each lazy captures the same item view, so all four lookups search one row layout.
     */
    public HistoryItemHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        this.status = kotlin.LazyKt.lazy(new StatusViewFinder(itemView));
        this.transferSum = kotlin.LazyKt.lazy(new TransferSumViewFinder(itemView));
        this.icon = kotlin.LazyKt.lazy(new TypeIconFinder(itemView));
        this.rootItem = kotlin.LazyKt.lazy(new RootItemFinder(itemView));
    }

    final TextView getStatus() {
        return (TextView) this.status.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor; the byte argument is ignored.
         */
        public Companion(byte marker) {
            this();
        }
    }
}
