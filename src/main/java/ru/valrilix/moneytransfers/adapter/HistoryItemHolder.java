package ru.valrilix.moneytransfers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import b.c.b.i;
import b.c.b.p;
import b.c.b.r;

/**
 * Row holder whose child views are looked up lazily on first access, not in the constructor.
 */
public final class HistoryItemHolder extends RecyclerView.v {
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Property references for the four lazily resolved views, in declaration order.
     */
    private static final b.f.g[] propertyRefs = {
            (b.f.g) r.a(new p(r.a(HistoryItemHolder.class), "status", "getStatus()Landroid/widget/TextView;")),
            (b.f.g) r.a(new p(r.a(HistoryItemHolder.class), "transferSum", "getTransferSum()Landroid/widget/TextView;")),
            (b.f.g) r.a(new p(r.a(HistoryItemHolder.class), "icon", "getIcon()Landroid/widget/ImageView;")),
            (b.f.g) r.a(new p(r.a(HistoryItemHolder.class), "rootItem", "getRootItem()Landroid/view/View;"))};
    final b.b_2 transferSum;
    final b.b_2 icon;
    final b.b_2 rootItem;
    private final b.b_2 status;

    /**
     * Each view finder keeps itemView and resolves its child only when the lazy value is first
     * read; a missing id throws at that moment.
     */
    public HistoryItemHolder(View itemView) {
        super(itemView);
        i.b(itemView, "itemView");
        this.status = b.c_2.a(new StatusViewFinder(itemView));
        this.transferSum = b.c_2.a(new TransferSumViewFinder(itemView));
        this.icon = b.c_2.a(new TypeIconFinder(itemView));
        this.rootItem = b.c_2.a(new RootItemFinder(itemView));
    }

    final TextView getStatus() {
        return (TextView) this.status.a();
    }

    /**
     * Holds the holder's static members; the byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
