/*
 * Toggles one FAQ entry on click, reports the toggle, and redraws the list.
 */
package ru.valrilix.moneytransfers.adapter;

import android.view.View;

import ru.valrilix.moneytransfers.analytics.ElteNixTracker;
import ru.valrilix.moneytransfers.model.FaqItem;

final class FaqClickListener implements View.OnClickListener {

    final FaqAdapter.FaqViewHolder holder;
    final FaqItem item;

    FaqClickListener(FaqAdapter.FaqViewHolder holder, FaqItem
            item) {
        super();
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Only openings reach ElteNixTracker, because this check runs while the item is still
        // collapsed.
        if (!this.item.isExpanded()) {
            ElteNixTracker.INSTANCE.logCustomEvent(ElteNixTracker.FAQ, item.getQuestion());
        }

        String question = this.item.getQuestion();
        // Computed before setExpanded so the report carries the new state: clicking a collapsed
        // item reports true, and the item then becomes expanded.
        boolean isExpanded = !this.item.isExpanded();
        holder.trackFaqToggle(question, isExpanded);
        item.setExpanded(!item.isExpanded());
        // Rebinding every row applies the new answer visibility and arrow.
        holder.getAdapter().notifyDataSetChanged();
    }
}
