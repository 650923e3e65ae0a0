/*
 * Reacts to the recipient card-number check in a transfer from a new card. It marks the recipient
 * field valid or invalid, then starts the sender card-number check through
 * CardSelectionPresenter.validateCardNumberDefault. It hands every earlier result to
 * CardNumberStatusCallback, which makes the final decision.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;

final class CardNumberCheckCallback extends Lambda implements Function1 {

    final CardTransferPresenter presenter;
    final CredentialsFromCard credentials;
    final boolean cvvValid;
    final boolean expireValid;
    final Card card;
    final String recipientCardNumber;

    CardNumberCheckCallback(CardTransferPresenter presenter, CredentialsFromCard credentials, boolean cvvValid, boolean expireValid, Card card, String recipientCardNumber) {
        super(1);
        this.presenter = presenter;
        this.credentials = credentials;
        this.cvvValid = cvvValid;
        this.expireValid = expireValid;
        this.card = card;
        this.recipientCardNumber = recipientCardNumber;
    }

    @Override
    public final Object invoke(Object value) {

        // Unboxing a null result would throw NullPointerException.
        boolean recipientValid = (Boolean) value;
        if (recipientValid) {
            presenter.recipientView.hideErrorCredentials();
        } else {
            presenter.recipientView.showErrorCredentials();
        }

        // The sender check starts only once the recipient result is known, so the two checks run
        // one after the other. recipientValid is carried along so the last step can see all four
        // results.
        CardSelectionPresenter.validateCardNumberDefault(presenter, credentials.getCardNumber(), new CardNumberStatusCallback(this, recipientValid));
        return kotlin.Unit.INSTANCE;
    }
}
