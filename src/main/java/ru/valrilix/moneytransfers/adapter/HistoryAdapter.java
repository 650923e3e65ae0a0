/*
 * Binds transfer reports to list rows and groups them under sticky date headers. Each row shows
 * the sum with a currency label, a status text with a colour-tinted marker, an icon for card or
 * phone transfers, and a click handler that opens that report's details. getHeaderId turns each
 * report's creation time into a local calendar-day key, which rows share when they fall on the
 * same day. The header bind shows either the string for today or the formatted date. The header
 * ids are cached by position and cleared only by a full data set change, so replacing reports must
 * be followed by notifyDataSetChanged.
 */
package ru.valrilix.moneytransfers.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import org.threeten.bp.ZoneId;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransfersType;
import ru.valrilix.moneytransfers.utils.DateExtensionsKt;
import ru.valrilix.moneytransfers.utils.DateUtils;
import ru.valrilix.moneytransfers.utils.MoneyFormatKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

public final class HistoryAdapter extends RecyclerView.Adapter
        implements ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter {

    /**
     * Replaced together with notifyDataSetChanged, which clears the cached header ids.
     */
    public List<? extends TransferReport> reports;
    /**
     * Header ids keyed by adapter position; filled on first request and cleared on each data set
     * change.
     */
    private final SparseArray<Long> idCache;

    /**
     * Starts with an empty list, so getItemCount is 0 until reports are assigned.
     */
    public HistoryAdapter() {
        List list = Collections.emptyList();
        Intrinsics.checkExpressionValueIsNotNull(list, "Collections.emptyList()");
        this.reports = list;
        this.idCache = new SparseArray<>();
        // Only onChanged clears the cache; range notifications such as inserts leave it alone, so
        // cached ids stay tied to positions from before the change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                idCache.clear();
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.reports.size();
    }

    @Override
    public final long getHeaderId(int position) {
        // Header id is the report's local date as yyyyMMdd, cached per position
        if (this.idCache.indexOfKey(position) < 0) {
            // The epoch-millisecond creation time is read in the device's default zone, so day
            // grouping follows the device time zone at the moment the id is first cached.
            org.threeten.bp.LocalDateTime dateTime = org.threeten.bp.LocalDateTime.ofInstant(org.threeten.bp.Instant.ofEpochMilli(this.reports.get(position).getCreatedAt()), ZoneId.systemDefault());
            Intrinsics.checkExpressionValueIsNotNull(dateTime, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
            // Month.of(month).ordinal() + 1 gives the month number 1 to 12 back, so the key is
            // year*10000 + month*100 + day: unique per day and rising over time.
            this.idCache.put(position,
                    dateTime.getYear() * 10000L + (org.threeten.bp.Month.of(dateTime.getMonthValue()).ordinal() + 1) * 100 + ((int) dateTime.getDayOfMonth()));
        }
        return this.idCache.get(position).longValue();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = ViewExtensionsKt.getInflater(parent).inflate(R.layout.li_history_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "parent.layoutInflater.in\u2026tory_item, parent, false)");
        return new HistoryItemHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryItemHolder itemHolder = (HistoryItemHolder) holder;
        Intrinsics.checkParameterIsNotNull(itemHolder, "holder");
        TransferReport report = this.reports.get(position);
        Intrinsics.checkParameterIsNotNull(report, "report");
        ((TextView) itemHolder.transferSum.getValue())
                .setText(MoneyFormatKt.formatAmount(report.getSum().getAmount()) + " "
                + itemHolder.itemView.getContext().getString(R.string.currency));
        TextView statusView = itemHolder.getStatus();
        Context context = itemHolder.itemView.getContext();
        statusView.setText(context.getString(TransferStatusUtils.getStatusText(report.getTransferStatus())));
        Context colorContext = itemHolder.itemView.getContext();
        // The status picks both the text resource above and the colour resource here.
        int color = android.support.v4.content.ContextCompat.getColor(colorContext, TransferStatusUtils.getStatusColor(report.getTransferStatus()));
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left drawable;
        // if it is null, no tint is applied.
        Object[] compoundDrawables = (Object[]) itemHolder.getStatus().getCompoundDrawables();
        Intrinsics.checkParameterIsNotNull(compoundDrawables, "$receiver");
        // The status marker is the first compound drawable, tinted by status
        GradientDrawable drawable = (GradientDrawable) (compoundDrawables.length == 0 ? null
                : compoundDrawables[0]);
        if (drawable != null) {
            drawable.setColor(color);
        }
        // Only TransfersType.BY_CARD gets the card icon; every other type, null included, gets the
        // phone icon.
        int iconRes = Intrinsics.areEqual(report.getTransfersType(), TransfersType.BY_CARD) ? R.drawable.ic_to_card : R.drawable.ic_to_phone;
        ((ImageView) itemHolder.icon.getValue()).setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(itemHolder.itemView.getContext(), iconRes));
        ((View) itemHolder.rootItem.getValue()).setOnClickListener(new TransferDetailsClickListener(report));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = ViewExtensionsKt.getInflater(parent).inflate(R.layout.li_history_header, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "parent.layoutInflater.in\u2026ry_header, parent, false)");
        return new TimeViewHolder(itemView);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeViewHolder timeHolder = (TimeViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(timeHolder, "holder");
        TransferReport report = this.reports.get(position);
        Intrinsics.checkParameterIsNotNull(report, "transferReport");
        // The header for a position is drawn from that report's time, which matches the day key
        // from getHeaderId.
        if (DateUtils.isToday(report.getCreatedAt())) {
            timeHolder.getTimeView().setText(timeHolder.getTimeView().getResources().getString(R.string.history_time_today));
        } else {
            timeHolder.getTimeView().setText(DateExtensionsKt.format(DateExtensionsKt.toDate(report.getCreatedAt()), DateUtils.DAY_MONTH_YEAR_PATTERN));
        }
    }
}
