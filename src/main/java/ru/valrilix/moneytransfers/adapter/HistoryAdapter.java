package ru.valrilix.moneytransfers.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.c.b.i;

import java.util.Collections;
import java.util.List;

import org.b.a.l;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransfersType;
import ru.valrilix.moneytransfers.utils.DateExtensionsKt;
import ru.valrilix.moneytransfers.utils.DateUtils;
import ru.valrilix.moneytransfers.utils.MoneyFormatKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

/**
 * Adapter for a date-grouped transfer history: items are transfer rows, and header ids group
 * consecutive reports that share a local calendar day.
 */
public final class HistoryAdapter extends RecyclerView.a_2
        implements a.a.a.a.a.a_2 {

    /**
     * Replacing this list does not clear idCache, so cached header ids keep pointing at the old
     * list's positions.
     */
    public List<? extends TransferReport> reports;
    /**
     * Header ids keyed by adapter position; filled on first request and never evicted.
     */
    private final SparseArray<Long> idCache;

    public HistoryAdapter() {
        List list = Collections.emptyList();
        i.a((Object) list, "Collections.emptyList()");
        this.reports = list;
        this.idCache = new SparseArray<>();
    }

    @Override
    public final int a() {
        return this.reports.size();
    }

    /**
     * Header id for a position, built from the report's creation time in the system default zone.
     */
    @Override
    public final long a(int position) {
        // Header id is the report's local date as yyyyMMdd, cached per position
        if (this.idCache.indexOfKey(position) < 0) {
            org.b.a.g dateTime = org.b.a.g.a(org.b.a.e_2.b(this.reports.get(position).getCreatedAt()), l.a());
            i.a(dateTime, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
            // Encodes year*10000 + month*100 + day, so 2023-05-07 gives 20230507; equal ids mean
            // the same header.
            this.idCache.put(position,
                    dateTime.d.d * 10000L + (org.b.a.i.a(dateTime.d.e).ordinal() + 1) * 100 + ((int) dateTime.d.f));
        }
        // Safe to unbox because the branch above guarantees an entry for this position.
        return this.idCache.get(position).longValue();
    }

    @Override
    public final RecyclerView.v a(ViewGroup parent) {
        i.b(parent, "parent");
        HistoryItemHolder.Companion companion = HistoryItemHolder.Companion;
        i.b(parent, "parent");
        View itemView = ViewExtensionsKt.getInflater(parent).inflate(R.layout.li_history_item, parent, false);
        i.a(itemView, "parent.layoutInflater.in\u2026tory_item, parent, false)");
        return new HistoryItemHolder(itemView);
    }

    @Override
    public final void a(RecyclerView.v holder, int position) {
        HistoryItemHolder itemHolder = (HistoryItemHolder) holder;
        i.b(itemHolder, "holder");
        TransferReport report = this.reports.get(position);
        i.b(report, "report");
        ((TextView) itemHolder.transferSum.a())
                .setText(MoneyFormatKt.formatAmount(report.getSum().getAmount()) + " "
                + itemHolder.a.getContext().getString(R.string.currency));
        TextView statusView = itemHolder.getStatus();
        Context context = itemHolder.a.getContext();
        TransferStatusUtils statusUtils = TransferStatusUtils.INSTANCE;
        statusView.setText(context.getString(TransferStatusUtils.getStatusTitle(report.getTransferStatus())));
        Context colorContext = itemHolder.a.getContext();
        TransferStatusUtils colorUtils = TransferStatusUtils.INSTANCE;
        int color = android.support.v4.c.b_2.c(colorContext, TransferStatusUtils.getStatusColor(report.getTransferStatus()));
        // An empty drawables array leaves the marker untinted; a drawable that is not a
        // GradientDrawable makes the cast fail.
        Object[] compoundDrawables = (Object[]) itemHolder.getStatus().getCompoundDrawables();
        i.b(compoundDrawables, "$receiver");
        // The status marker is the first compound drawable, tinted by status
        GradientDrawable drawable = (GradientDrawable) (compoundDrawables.length == 0 ? null
                : compoundDrawables[0]);
        if (drawable != null) {
            drawable.setColor(color);
        }
        // Any type other than BY_CARD shows the phone icon.
        int iconRes = i.a(report.getTransferType(), TransfersType.BY_CARD) ? R.drawable.ic_to_card : R.drawable.ic_to_phone;
        ((ImageView) itemHolder.icon.a()).setImageDrawable(android.support.v4.c.b_2.a(itemHolder.a.getContext(), iconRes));
        ((View) itemHolder.rootItem.a()).setOnClickListener(new TransferDetailsClickListener(report));
    }

    @Override
    public final RecyclerView.v b(ViewGroup parent) {
        i.b(parent, "parent");
        TimeViewHolder.Companion companion = TimeViewHolder.Companion;
        i.b(parent, "parent");
        View itemView = ViewExtensionsKt.getInflater(parent).inflate(R.layout.li_history_header, parent, false);
        i.a(itemView, "parent.layoutInflater.in\u2026ry_header, parent, false)");
        return new TimeViewHolder(itemView);
    }

    @Override
    public final void b(RecyclerView.v holder, int position) {
        TimeViewHolder timeHolder = (TimeViewHolder) holder;
        i.b(timeHolder, "holder");
        TransferReport report = this.reports.get(position);
        i.b(report, "transferReport");
        DateUtils dateUtils = DateUtils.INSTANCE;
        if (DateUtils.isToday(report.getCreatedAt())) {
            timeHolder.getTime().setText(timeHolder.getTime().getResources().getString(R.string.history_time_today));
        } else {
            timeHolder.getTime().setText(DateExtensionsKt.format(DateExtensionsKt.toDateTime(report.getCreatedAt()), DateUtils.DATE_FORMAT));
        }
    }
}
