/*
 * Final step of the new-card transfer check, given the sender card-number result: it ends the
 * loading indicator shown by checkAndTransfer, reports that result to the owner card, and
 * navigates only if every check passed.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CardNumberStatusCallback extends Lambda implements Function1 {

    final CardNumberCheckCallback checkCallback;
    /**
     * Holds the recipient result passed in by CardNumberCheckCallback, not the sender's.
     */
    final boolean cardNumberValid;

    CardNumberStatusCallback(CardNumberCheckCallback checkCallback, boolean cardNumberValid) {
        super(1);
        this.checkCallback = checkCallback;
        this.cardNumberValid = cardNumberValid;
    }

    @Override
    public final Object invoke(Object value) {
        boolean recipientValid = (Boolean) value;

        checkCallback.presenter.transferView.hideLoadingIndicator();
        if (checkCallback.presenter.ownerCard != null) {
            checkCallback.presenter.ownerCard.dispatchCardNumberStatus(recipientValid);
        }

        // If any one flag is false, for example an invalid expiry with everything else valid, the
        // method stops here and no navigation happens.
        if (recipientValid && checkCallback.cvvValid && cardNumberValid && checkCallback.expireValid) {
            checkCallback.presenter.transferView.navigateToNextStep(checkCallback.credentials, checkCallback.card, checkCallback.recipientCardNumber);
        }
        return kotlin.Unit.INSTANCE;
    }
}
