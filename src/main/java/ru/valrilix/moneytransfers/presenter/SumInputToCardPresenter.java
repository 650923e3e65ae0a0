/*
 * Presenter for the card-to-card transfer screen. submitPayment builds PaymentParams from the
 * typed amount, the recipient card number and the owner card, then sends them through the card
 * service. The stream runs through applySchedulers, shows a loading indicator and is bound to the
 * screen lifecycle. PaymentErrorMapper converts one API result code into an ordinary body. Results
 * go to PaymentResultConsumer and errors to the shared error consumer.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.utils.ByPhoneConstants;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.BankCard;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;
import ru.valrilix.moneytransfers.model.PaymentParams;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.StringExtensionsKt;
import ru.valrilix.moneytransfers.view.SumInputToCardView;

public final class SumInputToCardPresenter extends SumInputPresenter {
    public final SumInputToCardView view;
    public final LifecycleProvider lifecycleProvider;

    public SumInputToCardPresenter(SumInputToCardView view, LifecycleProvider lifecycleProvider) {
        super(view, lifecycleProvider);
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Exposes PaymentErrorMapper with the type onErrorResumeNext expects; the raw cast is needed
     * because the mapper implements the untyped Function.
     */
    public static Function<Throwable, Observable<? extends PaymentFor3DSBody>> errorMapper() {
        return (Function) PaymentErrorMapper.INSTANCE;
    }

    /**
     * The instance submitPayment passes the card's request-for-attach flag as saveCardAttached.
     */
    public static Observable<PaymentFor3DSBody> submitPayment(PaymentParams paymentParam,
                                                              boolean saveCardAttached) {
        Intrinsics.checkParameterIsNotNull(paymentParam, "paymentParam");
        return ApiClients.getCardService().payWithParams(paymentParam, saveCardAttached);
    }

    /**
     * CVV and brand are set in both branches, and the brand is taken from the raw typed card
     * number.
     */
    public static BankCard buildBankCard(int attachedCardId, CredentialsFromCard credentialsFromCard) {
        BankCard bankCard = new BankCard();
        bankCard.setCvv(credentialsFromCard.getCvv());
        bankCard.setType(CardUtils.getCardBrand(credentialsFromCard.getCardNumber()));

        if (credentialsFromCard.isAttached()) {
            // When the card is attached, its id goes into the card link and the number, expiry
            // and owner name stay unset; only an unattached card sends its full details.
            bankCard.setCardLink(String.valueOf(attachedCardId));
        } else {
            // The typed number goes through removeNonDigits before sending, as the recipient
            // account number does below.
            bankCard.setCardNumber(StringExtensionsKt.removeNonDigits(credentialsFromCard.getCardNumber()));
            bankCard.setExpirationDate(credentialsFromCard.getDate());
            bankCard.setOwnerName(CardUtils.PLACEHOLDER_NAME);
        }
        return bankCard;
    }

    /**
     * Pays the typed amount from the owner card (a saved one by its id) to the recipient card,
     * then routes the result to success, 3-D Secure or rejection.
     */
    public final void submitPayment(CredentialsFromCard credentials, int attachedCardId, String recipientCardNumber, String amountText) {
        PaymentParams paymentParams = new PaymentParams();
        // The transaction id is taken at submit time, and this same params object goes to
        // PaymentResultConsumer, so the success screen gets exactly this id.
        paymentParams.setTransactionId(ByPhoneConstants.getTimeOffsetSeconds());
        paymentParams.setAmount(amountText);
        paymentParams.setServiceIdOnwer(ByPhoneConstants.ERROR_CODE_OTP);
        // The recipient's service id comes from the recipient card number, while the owner's is
        // the fixed ByPhoneConstants.ERROR_CODE_OTP value.
        paymentParams.setServiceIdRecipient(CardUtils.getCardType(recipientCardNumber));
        paymentParams.setAccountNumber(StringExtensionsKt.removeNonDigits(recipientCardNumber));
        paymentParams.setBankCardOwner(buildBankCard(attachedCardId, credentials));
        // onErrorResumeNext comes after the lifecycle binding. An ApiException carrying the
        // special result code therefore reaches PaymentResultConsumer as a body, and any other
        // failure reaches errorConsumer.
        RxSchedulersKt.applySchedulers(submitPayment(paymentParams, credentials.getRequestForAttach()))
                .compose((io.reactivex.ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer(view))
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .onErrorResumeNext(errorMapper())
                .subscribe(new PaymentResultConsumer(this, paymentParams), ErrorHandlers.errorConsumer(view));
    }

    /**
     * Static accessor PaymentResultConsumer uses to reach this presenter's typed view.
     */
    public static final SumInputToCardView getView(SumInputToCardPresenter presenter) {
        return presenter.view;
    }
}
