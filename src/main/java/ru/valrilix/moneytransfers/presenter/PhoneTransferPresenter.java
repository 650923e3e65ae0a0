/*
 * Runs a payment from a bank card to a phone number. submitPayment validates the sender card: the
 * CVV here, and for a new card also the expiry and, through PhonePaymentCallback, the number. It
 * then calls transferToPhone, which builds PaymentParams from the stored user, the amount and the
 * card. transferToPhone requests a sharing link, makes the payment, and routes the view to
 * success, 3DS, rejection or an error. Static helpers give the callbacks access to the view and
 * the user.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

import ru.valrilix.moneytransfers.model.BankCard;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.model.CredentialsToPhone;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;
import ru.valrilix.moneytransfers.model.PaymentParams;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.ByPhoneConstants;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.PhoneUtils;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.utils.StringExtensionsKt;
import ru.valrilix.moneytransfers.utils.ZeroChecksKt;
import ru.valrilix.moneytransfers.view.ToPhoneCardSelectionView;

public final class PhoneTransferPresenter extends CardSelectionPresenter {

    public final ToPhoneCardSelectionView phoneView;
    /**
     * Kept here to bind the payment request to the view lifecycle.
     */
    private final LifecycleProvider rxProvider2;
    /**
     * Sent as the kind extra with every payment.
     */
    private static final String SHARING_TYPE = "sharing";
    public static final Companion FACTORY;
    /**
     * Null until setUser runs; transferToPhone reads it twice.
     */
    private User user;

    public PhoneTransferPresenter(ToPhoneCardSelectionView view, LifecycleProvider rxProvider) {
        super(view, rxProvider);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(rxProvider, "rxProvider");

        this.phoneView = view;
        this.rxProvider2 = rxProvider;
    }

    /**
     * The result of getUserStorage is discarded; the returned stream comes from
     * UserRepository.loadUser.
     */
    public static Observable<User> loadUser() {
        ApiClients.getUserStorage();
        return UserRepository.loadUser();
    }

    /**
     * The boolean goes straight to payWithParams; transferToPhone fills it from
     * credentials.getRequestForAttach().
     */
    public static Observable<PaymentFor3DSBody> preparePayment(PaymentParams paymentParam, boolean isRequestForAttach) {
        Intrinsics.checkParameterIsNotNull(paymentParam, "paymentParam");
        return ApiClients.getCardService().payWithParams(paymentParam, isRequestForAttach);
    }

    /**
     * Used by PhonePaymentCallback and by the subscriber in transferToPhone.
     */
    public static final ToPhoneCardSelectionView getView(PhoneTransferPresenter presenter) {
        return presenter.phoneView;
    }

    /**
     * Called by UserUpdateCallback with each loaded user; a later value replaces an earlier one.
     */
    public static final void setUser(PhoneTransferPresenter presenter, User user) {
        presenter.user = user;
    }

    /**
     * The user needs to be loaded (see UserUpdateCallback) before this is called; a null user
     * makes both checks below throw through Intrinsics.throwUninitializedPropertyAccessException.
     */
    public final void transferToPhone(final CredentialsFromCard credentials, final Card card, CredentialsToPhone credentialsToPhone) {
        Intrinsics.checkParameterIsNotNull(credentials, "credentials");
        Intrinsics.checkParameterIsNotNull(credentialsToPhone, "credentialsToPhone");

        Intrinsics.checkParameterIsNotNull(credentials, "credentials");
        Intrinsics.checkParameterIsNotNull(credentialsToPhone, "credentialsToPhone");

        long transactionId;
        final String phoneNumber;
        String sumAmount;
        Map extras;
        BankCard owner;

        // Captured by the flatMap and the subscriber below, so the same id and amount appear in
        // both the request and the success screen.
        final PaymentParams paymentParams = new PaymentParams();
        paymentParams.setTransactionId(ByPhoneConstants.INSTANCE.getTimeOffsetSeconds());
        paymentParams.setAmount(StringExtensionsKt.removeNonDigits(credentialsToPhone.getAmount()));
        paymentParams.setServiceIdRecipient(ByPhoneConstants.ERROR_CODE_BLOCKED);
        paymentParams.setServiceIdOnwer(ByPhoneConstants.ERROR_CODE_OTP);

        PhoneUtils.Companion localFormatter = PhoneUtils.Companion;
        User user = this.user;
        if (user == null)
            Intrinsics.throwUninitializedPropertyAccessException("user");

        // The account number is the normalized form of the user's own phone, and it is also put
        // into extras under ACCOUNT_KEY below.
        paymentParams.setAccountNumber(localFormatter.normalizeTrunkPrefix(user.getPhone()));

        extras = new HashMap();
        Map extrasMap = extras;
        extrasMap.put(ByPhoneConstants.ACCOUNT_KEY, paymentParams.getAccountNumber());
        extrasMap.put(ByPhoneConstants.KIND_KEY, SHARING_TYPE);
        // The comment is added only when it has a non-space character, so "   " counts as blank
        // and no COMMENT_KEY entry is sent.
        if (true ^ kotlin.text.StringsKt.isBlank(credentialsToPhone.getComment())) {
            extrasMap.put(ByPhoneConstants.COMMENT_KEY, credentialsToPhone.getComment());
        }
        // Same id as the one given to setTransactionId, stored as text, so 12345 becomes "12345".
        extrasMap.put(ByPhoneConstants.TRANSACTION_ID_KEY, String.valueOf(paymentParams.getTransactionId()));
        paymentParams.setExtras(extras);

        owner = new BankCard();
        owner.setCvv(credentials.getCvv());
        owner.setType(CardUtils.INSTANCE.getCardBrand(credentials.getCardNumber()));

        // A saved card is sent by its id as a link. A new card sends its digits, its expiry and a
        // placeholder owner name. The CVV and the card brand are set in both cases.
        if (card != null) {
            owner.setCardLink(String.valueOf(card.getId()));
        } else {
            owner.setCardNumber(StringExtensionsKt.removeNonDigits(credentials.getCardNumber()));
            owner.setExpirationDate(credentials.getDate());
            owner.setOwnerName(CardUtils.PLACEHOLDER_NAME);
        }

        paymentParams.setBankCardOwner(owner);

        transactionId = paymentParams.getTransactionId();
        User currentUser = this.user;
        if (currentUser == null)
            Intrinsics.throwUninitializedPropertyAccessException("user");

        // The sharing link gets the user's raw phone, not the normalized account number.
        phoneNumber = currentUser.getPhone();
        sumAmount = paymentParams.getAmount();

        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(sumAmount, "sumAmount");

        // createSharingLink runs first; its reply is ignored and only triggers preparePayment, so
        // an error from the link request skips the payment request.
        Observable s = RxSchedulersKt.applySchedulers(
                ApiClients.getEdgeService().createSharingLink(transactionId, phoneNumber, sumAmount).flatMap(
                        new Function() {
                    @Override
                    public final Object apply(Object value) {
                        return PhoneTransferPresenter.preparePayment(paymentParams, credentials.getRequestForAttach());
                    }
                })).compose((ObservableTransformer) rxProvider2.bindLifecycle());

        // Errors pass through the loading-indicator transformer before ErrorToPaymentMapper turns
        // one server result code into a normal body. All other errors reach errorConsumer.
        Observable resultSingle = s.compose((ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer(phoneView)).onErrorResumeNext(ErrorToPaymentMapper.INSTANCE);

        resultSingle.subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                final PaymentFor3DSBody secureBody = (PaymentFor3DSBody) value;

                // A zero result code with a status accepted by isMaxItems means the payment is
                // done, and a zero code with any other status needs 3DS. Any non-zero code shows
                // the rejection with the server message.
                if (ZeroChecksKt.isZero(secureBody.getResultCode())) {
                    if (ByPhoneConstants.INSTANCE.isMaxItems(secureBody.getStatus())) {
                        getView(PhoneTransferPresenter.this)
                                .navigateToSuccessfulTransaction(paymentParams.getTransactionId(), Double.parseDouble(paymentParams.getAmount()));
                    } else {
                        ToPhoneCardSelectionView view = getView(PhoneTransferPresenter.this);
                        Intrinsics.checkExpressionValueIsNotNull(secureBody, "secureBody");
                        view.navigateTo3DS(secureBody);
                    }
                } else {
                    getView(PhoneTransferPresenter.this).navigateToRejectedPay(secureBody.getMessage());
                }
            }
        }, ErrorHandlers.errorConsumer(phoneView));
    }

    /**
     * Pays from a saved card once its CVV is valid; a new card is first checked (number on the
     * server, expiry and CVV here) by PhonePaymentCallback.
     */
    public final void submitPayment(CredentialsFromCard credentials, Card card, CredentialsToPhone credentialsToPhone) {
        // The CVV result is reported before branching, so it shows for both saved and new cards.
        boolean cvvValid = CardUtils.isValidCvv(credentials.getCvv());
        if (ownerCard != null) {
            ownerCard.dispatchCvvStatus(cvvValid);
        }
        // A saved card skips the expiry and number checks and shows no loading indicator here.
        if (card != null) {
            if (cvvValid) {
                transferToPhone(credentials, card, credentialsToPhone);
            }
        } else {
            boolean expireValid = CardUtils.isValidExpireDate(credentials.getDate());
            if (ownerCard != null) {
                ownerCard.dispatchExpireDateStatus(expireValid);
            }
            // Hidden again in PhonePaymentCallback once the number check returns.
            phoneView.showLoadingIndicator();
            // card is null on this branch, so passing null keeps transferToPhone on the new-card
            // path.
            validateCardNumberDefault(this, credentials.getCardNumber(), new PhonePaymentCallback(this, cvvValid,
                    expireValid, credentials, null, credentialsToPhone));
        }
    }

    /**
     * Has no fields or methods of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored.
         */
        public Companion(byte marker) {
            this();
        }
    }

    static {
        FACTORY = new Companion((byte) 0);
    }
}
