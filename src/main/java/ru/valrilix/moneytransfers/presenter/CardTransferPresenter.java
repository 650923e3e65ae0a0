/*
 * Validates a card-to-card transfer before moving on. checkAndTransfer shows a loading indicator
 * and checks the CVV, then splits. An attached card needs only the recipient number checked. A new
 * card is first compared with the recipient card; if they differ, its expiry is checked and both
 * numbers are validated in turn through CardNumberCheckCallback and CardNumberStatusCallback.
 * navigateToNextStep runs only when every check on the chosen path passed, and the callbacks read
 * transferView, recipientView and ownerCard straight from this presenter.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.view.RecipientCardView;
import ru.valrilix.moneytransfers.view.TransferToCardView;

public final class CardTransferPresenter extends CardSelectionPresenter {

    /**
     * Package-visible so the callback classes can reach both views.
     */
    final TransferToCardView transferView;
    final RecipientCardView recipientView;

    public CardTransferPresenter(TransferToCardView view, RecipientCardView recipientCardView, LifecycleProvider rxProvider) {
        super(view, rxProvider);

        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recipientCardView, "recipientCardView");
        Intrinsics.checkParameterIsNotNull(rxProvider, "rxProvider");

        this.transferView = view;
        this.recipientView = recipientCardView;
    }

    public final void checkAndTransfer(final CredentialsFromCard credentials, final Card card, final String recipientCardNumber) {
        Intrinsics.checkParameterIsNotNull(credentials, "credentials");
        Intrinsics.checkParameterIsNotNull(recipientCardNumber, "recipientCardNumber");

        // Hidden again in the inline callback, in the same-card branch, or in
        // CardNumberStatusCallback.
        this.transferView.showLoadingIndicator();

        // The CVV is checked and reported on every path, whether or not the card is attached.
        final boolean cvvValid = CardUtils.INSTANCE.isValidCvv(credentials.getCvv());
        if (ownerCard != null) {
            ownerCard.dispatchCvvStatus(cvvValid);
        }

        // An attached card skips both the expiry check and the sender card-number check, so only
        // the CVV and the recipient number decide.
        if (credentials.isAttached()) {
            // check card number only
            validateCardNumber(recipientCardNumber, true, new Function1() {
                @Override
                public final Object invoke(Object value) {
                    boolean valid = (Boolean) value;
                    transferView.hideLoadingIndicator();
                    if (valid) {
                        recipientView.hideErrorCredentials();
                    } else {
                        recipientView.showErrorCredentials();
                    }

                    if (cvvValid && valid) {
                        transferView.navigateToNextStep(credentials, card, recipientCardNumber);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            });
        } else {
            // check sender and recipient cards
            if (kotlin.text.StringsKt.isBlank(credentials.getCardNumber()) ^ true &&
                    kotlin.text.StringsKt.isBlank(recipientCardNumber) ^ true &&
                    Intrinsics.areEqual(credentials.getCardNumber(), recipientCardNumber)) {
                // cards are equal
                transferView.showSelfCardNotSendDialog();
                // Both the sender and recipient fields are marked invalid, and no server check
                // runs. The same number typed into both fields ends here, but two blank fields do
                // not, because each must be non-blank.
                if (ownerCard != null) {
                    ownerCard.dispatchCardNumberStatus(false);
                }
                recipientView.showErrorCredentials();
                transferView.hideLoadingIndicator();
            } else {
                // validate expiry date, then both card numbers
                boolean expireValid = CardUtils.INSTANCE.isValidExpireDate(credentials.getDate());
                if (ownerCard != null) {
                    ownerCard.dispatchExpireDateStatus(expireValid);
                }
                // The sender number is checked only after this recipient check returns, inside
                // CardNumberCheckCallback.
                validateCardNumber(recipientCardNumber, true, new CardNumberCheckCallback(this, credentials, cvvValid, expireValid, card, recipientCardNumber));
            }
        }

    }

    /**
     * Checks only the recipient number and toggles its error. It touches no loading indicator and
     * never navigates.
     */
    public final void checkRecipientCardNumber(final String cardNumber) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        validateCardNumber(cardNumber, true, new Function1() {
            @Override
            public final Object invoke(Object value) {
                boolean valid = (Boolean) value;
                if (valid) {
                    recipientView.hideErrorCredentials();
                } else {
                    recipientView.showErrorCredentials();
                }

                return kotlin.Unit.INSTANCE;
            }
        });
    }
}
