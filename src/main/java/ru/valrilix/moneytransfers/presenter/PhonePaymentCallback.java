/*
 * Handles the server check of a new sender card number in a payment to a phone. It ends the
 * loading indicator shown by submitPayment and reports the result to the owner card. It calls
 * transferToPhone only when the number, the CVV and the expiry are all valid.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.model.CredentialsToPhone;

public final class PhonePaymentCallback extends Lambda implements Function1 {

    final PhoneTransferPresenter presenter;
    /**
     * The CVV and expiry results are computed in submitPayment before the number check starts.
     */
    final boolean cvvValid;
    final boolean expireValid;
    final CredentialsFromCard credentials;
    final Card card;
    final CredentialsToPhone credentialsToPhone;

    public PhonePaymentCallback(PhoneTransferPresenter presenter, boolean cvvValid, boolean expireValid, CredentialsFromCard credentials, Card card, CredentialsToPhone credentialsToPhone) {
        super(1);
        this.presenter = presenter;
        this.cvvValid = cvvValid;
        this.expireValid = expireValid;
        this.credentials = credentials;
        this.card = card;
        this.credentialsToPhone = credentialsToPhone;
    }

    @Override
    public final Object invoke(Object value) {

        boolean recipientValid = (Boolean) value;

        PhoneTransferPresenter.getView(presenter).hideLoadingIndicator();
        if (presenter.ownerCard != null) {
            presenter.ownerCard.dispatchCardNumberStatus(recipientValid);
        }

        if (recipientValid && cvvValid && expireValid) {
            // card is null when this callback is built by submitPayment, so transferToPhone sends
            // the full card data instead of a saved-card link.
            presenter.transferToPhone(this.credentials, this.card, this.credentialsToPhone);
        }
        return kotlin.Unit.INSTANCE;
    }

}
