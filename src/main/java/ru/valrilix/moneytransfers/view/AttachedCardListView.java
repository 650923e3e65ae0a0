/*
 * Screen contract for listing attached cards, with the empty, error and loading states it
 * inherits.
 */
package ru.valrilix.moneytransfers.view;

import java.util.List;

import ru.valrilix.moneytransfers.model.Card;

public interface AttachedCardListView extends EmptyView, ErrorView, LoadingView
{

    void showAttachedCard(List<Card> cards);
}
