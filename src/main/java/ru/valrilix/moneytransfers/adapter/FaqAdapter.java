/*
 * RecyclerView adapter for FAQ entries that expand in place. Each row shows its question. An
 * expanded entry also shows its answer and a collapse arrow, while a collapsed entry shows an
 * expand arrow. Expansion state lives in each FaqItem; FaqClickListener flips it and then makes
 * the adapter rebind all rows, and FaqViewHolder reports each toggle to AnalyticsTracker.
 */
package ru.valrilix.moneytransfers.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.model.FaqItem;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.widget.VectorTextView;

public final class FaqAdapter extends RecyclerView.Adapter {
    /**
     * Empty until replaced; positions index straight into this list, so a replacement must be
     * followed by notifying the RecyclerView.
     */
    public List<FaqItem> items;

    public FaqAdapter() {
        super();
        List list = Collections.emptyList();
        Intrinsics.checkExpressionValueIsNotNull(list, "Collections.emptyList()");
        this.items = list;

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        Intrinsics.checkParameterIsNotNull(parentView, "parent");
        FaqAdapter.FaqViewHolder faqViewHolder = new
                FaqAdapter.FaqViewHolder(ViewExtensionsKt
                .getInflater(parentView).inflate(R.layout.li_faq, parentView, false));
        return (RecyclerView.ViewHolder) faqViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawView, int position) {
        FaqAdapter.FaqViewHolder holder = (FaqAdapter.FaqViewHolder) rawView;
        if (holder != null) {
            FaqItem faqItem = this.items.get(position);
            Intrinsics.checkParameterIsNotNull(faqItem, "faqItem");
            holder.getQuestionView().setText(faqItem.getQuestion());


            // Both branches set the answer's visibility and the arrow, so a recycled holder never
            // keeps the previous entry's state; the collapsed branch leaves the old answer text in
            // place.
            if (faqItem.isExpanded()) {
                holder.getAnswerView().setVisibility(0);
                holder.getAnswerView().setText(faqItem.getAnswer());
                Drawable drawableUp = ContextCompat.getDrawable(holder.itemView
                        .getContext(), R.drawable.ic_expand_less);
                VectorTextView questionView = holder.getQuestionView();
                // The arrow goes in as the third drawable argument, with null for the first two.
                VectorTextView.applyDrawablesDefault(questionView, (Drawable) null, (Drawable) null,
                        drawableUp, 3);
            } else {
                holder.getAnswerView().setVisibility(8);
                Drawable drawableHidden = ContextCompat.getDrawable(holder.itemView
                        .getContext(), R.drawable.ic_expand_more);

                VectorTextView questionView1 = holder.getQuestionView();
                VectorTextView.applyDrawablesDefault(questionView1, (Drawable) null, (Drawable) null,
                        drawableHidden, 3);
            }

            // A new listener on each bind ties this holder to this position's FaqItem and replaces
            // the listener from any earlier item.
            holder.getQuestionView().setOnClickListener((android.view.View.OnClickListener)
                    (new FaqClickListener(holder, faqItem)));
        }

    }

    /**
     * Resolves the question and answer views lazily on first access and reports toggles to
     * analytics.
     */
    public final class FaqViewHolder extends RecyclerView.ViewHolder {
        private final KProperty[] delegatedProperties = new KProperty[]{(KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FaqAdapter.FaqViewHolder.class), "questionView",
                "getQuestionView()Lru/valrilix/moneytransfers/widget/VectorTextView;")), (KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FaqAdapter.FaqViewHolder.class), "answerView",
                "getAnswerView()Landroid/widget/TextView;"))};
        private final Lazy questionView;
        private final Lazy answerView;

        final VectorTextView getQuestionView() {
            return (VectorTextView) this.questionView.getValue();
        }

        final TextView getAnswerView() {
            return (TextView) this.answerView.getValue();
        }

        // Gives listeners declared outside this class access to the enclosing adapter
        final FaqAdapter getAdapter() {
            return FaqAdapter.this;
        }


        public FaqViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.questionView = LazyKt.lazy(new FaqQuestionFinder(itemView));
            this.answerView = LazyKt.lazy(new FaqAnswerFinder(itemView));
        }

        /**
         * Sends category FAQ_SCREEN with the question as the action and ON or OFF for the new
         * state, for example ON when an entry opens.
         */
        public void trackFaqToggle(String question, boolean isExpanded) {
            String state = isExpanded ? AnalyticsTracker.ON : AnalyticsTracker.OFF;
            String category = AnalyticsTracker.FAQ_SCREEN;
            AnalyticsTracker.sendEvent(category, question, state);
        }



    }


}
