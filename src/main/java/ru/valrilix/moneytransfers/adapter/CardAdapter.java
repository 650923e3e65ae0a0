/*
 * RecyclerView adapter for a list of saved cards. Each row inflates li_attached_card and shows an
 * icon chosen from the card mask, the card alias, and a "more" icon that opens a popup menu for
 * that row. Picking any item in the menu passes the row's card to onCardClick. CardViewHolder
 * creates its views and its popup lazily, and a listener set at bind time ties each row to the
 * card it currently shows.
 */
package ru.valrilix.moneytransfers.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.utils.StatusChecksKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;

public final class CardAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty immutable list and is replaced as a whole; a new list shows only after
     * the RecyclerView is notified.
     */
    public List<Card> cards;
    /**
     * Optional; when it is null, menu picks are consumed and nothing else happens.
     */
    public Function1<? super Card, Unit> onCardClick;

    public CardAdapter() {
        super();
        List list = Collections.emptyList();
        Intrinsics.checkExpressionValueIsNotNull(list, "Collections.emptyList()");
        cards = list;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        CardAdapter.CardViewHolder cardViewHolder = new CardAdapter.CardViewHolder(
                ViewExtensionsKt.getInflater(parent)
                        .inflate(R.layout.li_attached_card, parent, false));
        return (RecyclerView.ViewHolder) cardViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // Every holder comes from onCreateViewHolder above, so the cast holds.
        CardAdapter.CardViewHolder holder = (CardAdapter.CardViewHolder) rawHolder;
        if (holder != null) {
            Card card = cards.get(position);
            Intrinsics.checkParameterIsNotNull(card, "card");
            int cardIcon = TransferStatusUtils.getCardIcon(card.getMask());
            // The other branch clears the drawable because holders are recycled and would
            // otherwise keep the icon of a card bound earlier.
            if (StatusChecksKt.isNotDefault(cardIcon)) {
                holder.getCardIcon().setImageDrawable(ContextCompat.getDrawable(holder.itemView
                        .getContext(), cardIcon));
            } else {
                holder.getCardIcon().setImageDrawable((Drawable) null);
            }

            TextView cardName = (TextView) holder.cardName.getValue();
            cardName.setText(card.getAlias());
            // A new listener on each bind captures this position's card, so a recycled holder
            // never reports the card it showed before.
            holder.getMoreView().setOnClickListener((View.OnClickListener) (new CardPopupClickListener
                                                        (holder, card)));
        }

    }

    /**
     * Caches row views: each Lazy runs its finder on first access and returns the same object
     * after that.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        private final KProperty[] delegatedProperties = new KProperty[]{(KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardAdapter.CardViewHolder.class), "cardIcon",
                    "getCardIcon()Landroid/widget/ImageView;")), (KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardAdapter.CardViewHolder.class), "cardName",
                    "getCardName()Landroid/widget/TextView;")), (KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardAdapter.CardViewHolder.class), "moreView",
                    "getMoreView()Landroid/widget/ImageView;")), (KProperty)
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardAdapter.CardViewHolder.class), "popUpMeu",
                    "getPopUpMeu()Landroid/support/v7/widget/PopupMenu;"))};
        private final Lazy cardIcon;
        final Lazy cardName;
        private final Lazy moreView;
        private final Lazy popUpMenu;

        /**
         * Lets code outside the holder reach its private lazy popup menu.
         */
        public final PopupMenu popUpMenuOf() {
            return (PopupMenu) this.popUpMenu.getValue();
        }

        public CardViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.cardIcon = LazyKt.lazy(new CardIconFinder(itemView));
            this.cardName = LazyKt.lazy(new CardNameFinder(itemView));
            this.moreView = LazyKt.lazy(new CardMoreViewFinder(itemView));
            // The popup is built once per holder, on first use, and reused across later binds.
            this.popUpMenu = LazyKt.lazy(new CardAdapter.CardViewHolder.PopUpMenuFactory());
        }

        final ImageView getCardIcon() {
            return (ImageView) this.cardIcon.getValue();
        }

        final ImageView getMoreView() {
            return (ImageView) this.moreView.getValue();
        }

        // Gives listeners declared outside this class access to the enclosing adapter
        final CardAdapter getAdapter() {
            return CardAdapter.this;
        }

        /**
         * Builds the popup anchored to the more icon and inflates menu_card_list into it; calling
         * getMoreView here triggers that lazy lookup if it has not run yet.
         */
        final class PopUpMenuFactory extends Lambda implements Function0 {
            PopUpMenuFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                PopupMenu popupMenu = new PopupMenu(CardViewHolder.this
                        .itemView.getContext(), CardViewHolder.this.getMoreView());

                popupMenu.getMenuInflater().inflate(R.menu.menu_card_list, popupMenu.getMenu());
                return popupMenu;
            }
        }

    }
}
