/*
 * Screen contract that shows the attached cards to pick from, with a loading indicator.
 */
package ru.valrilix.moneytransfers.view;

import java.util.List;

import ru.valrilix.moneytransfers.model.Card;

public interface CardSelectionView extends LoadingView
{

    void showAttachedCard(List<Card> cards);
}
