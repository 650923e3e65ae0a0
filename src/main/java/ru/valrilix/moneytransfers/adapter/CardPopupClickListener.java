/*
 * Click handler for the more icon on a card row. It points the holder's shared popup at this
 * listener's card and shows the popup, so any menu item picked passes that card to the adapter's
 * onCardClick.
 */
package ru.valrilix.moneytransfers.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.valrilix.moneytransfers.model.Card;

final class CardPopupClickListener implements View.OnClickListener {
    final Card card;
    final CardAdapter.CardViewHolder holder;

    CardPopupClickListener(CardAdapter.CardViewHolder holder, Card
    card) {
        super();
        this.holder = holder;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = this.holder.popUpMenuOf();
        PopupMenu.OnMenuItemClickListener listener = (PopupMenu.OnMenuItemClickListener) (new
                PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                Function1<? super Card, Unit> onCardClick = holder.getAdapter().onCardClick;
                if (onCardClick != null) {
                    onCardClick.invoke(card);
                }

                // Returns true to mark the pick as handled, even when no callback is set.
                return true;
            }
        });
        // Replaces the listener from any earlier click, since one popup serves the holder for
        // every card it displays.
        popupMenu.setOnMenuItemClickListener(listener);
        PopupMenu shownMenu = this.holder.popUpMenuOf();

        shownMenu.show();
    }
}
