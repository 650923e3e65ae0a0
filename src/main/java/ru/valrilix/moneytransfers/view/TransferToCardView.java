/*
 * Card selection for a card-to-card transfer: it continues with the sender credentials, the
 * recipient card and the commission text, or warns about sending to one's own card.
 */
package ru.valrilix.moneytransfers.view;

import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;

public interface TransferToCardView extends CardSelectionView
{

    void navigateToNextStep(CredentialsFromCard from, Card to, String commission);

    void showSelfCardNotSendDialog();
}
