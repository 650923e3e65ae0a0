/*
 * Fills the by-phone transfer details screen from a TransferReport and supplies the user loading
 * that AmountChangeMapper and showReport build on. showReport sets the number, status, send date,
 * sums, buttons and owner card at once. It loads the user in the background to decide the
 * recipient fields, and shows receive details only for a received transfer with an activation.
 * ShareLinkConsumer passes a created link to the view for sharing.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.model.Recipient;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.DateExtensionsKt;
import ru.valrilix.moneytransfers.utils.Defaults;
import ru.valrilix.moneytransfers.utils.PhoneUtils;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.view.TransferDetailsByPhoneView;

public final class TransferDetailsByPhonePresenter {
    public final TransferDetailsByPhoneView view;
    public final LifecycleProvider lifecycleProvider;

    public TransferDetailsByPhonePresenter(
            TransferDetailsByPhoneView view,
            LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Returns the stored user as a Single; singleOrError makes an empty or multi-item load fail
     * instead of completing.
     */
    public static Single<User> loadUser() {
        ApiClients.getUserStorage();
        Single<User> singleOrError = UserRepository.loadUser().singleOrError();
        Intrinsics.checkExpressionValueIsNotNull(singleOrError, "RepositoryProvider.provi\u2026tchUser().singleOrError()");
        return singleOrError;
    }

    public final void showReport(TransferReport report) {
        view.setTransferNumber(report.getTransactionId());
        view.setStatusText(TransferStatusUtils.getDetailsStatusText(report.getTransferStatus()));
        view.setStatusIconRes(TransferStatusUtils.getStatusIcon(report.getTransferStatus()));
        view.setSendDate(DateExtensionsKt.toDate(report.getCreatedAt()));
        // The recipient fields are filled in asynchronously after the user loads, while the rest
        // of the report is shown at once. A failed user load goes to the view's error display.
        loadUser().subscribe((Consumer) new Consumer() {
            @Override
            public final void accept(Object obj) {
                User user = (User) obj;
                Recipient recipient = report.getRecipient();
                // A missing recipient or number becomes an empty string, so the own-number
                // comparison below still runs.
                String recipientNumber = recipient != null && recipient.getNumber() != null ? recipient.getNumber() : "";
                // A transfer to the user's own number shows no recipient
                if (Intrinsics.areEqual(PhoneUtils.Companion.normalizeTrunkPrefix(user.getPhone()),
                        PhoneUtils.Companion.normalizeTrunkPrefix(recipientNumber))) {
                    view.setRecipientName("");
                    view.setRecipientPhone("");
                } else {
                    // A missing name shows as empty while the recipient number is still shown.
                    view.setRecipientName(
                            recipient != null && recipient.getName() != null ? recipient.getName() : "");
                    view.setRecipientPhone(recipientNumber);
                }
            }
        }, ErrorHandlers.errorConsumer(view));
        // Sum and commission are read with no null checks, so the report must carry both.
        view.setTransferSumAndCommission(report.getSum().getAmount(), report.getCommissionSum()
                .getAmount());
        // Cancel and share are offered only while the raw status equals the initial status.
        // Calling equals on the constant lets a null raw status simply hide both.
        boolean isInitial = ByPhoneReport.Companion.getSTATUS_INITIAL().equals(report.getRawStatus());
        view.setVisibleCancelButton(isInitial);
        view.setVisibleShareButton(isInitial);
        String cardNumber = report.getCardNumber();
        // A blank owner card number hides the owner card block instead of showing empty text.
        boolean hasOwnerCard = !StringsKt.isBlank(cardNumber);
        if (hasOwnerCard) {
            view.setOwnerCardNumber(cardNumber);
            view.setOwnerCardIcon(TransferStatusUtils.getCardIcon(cardNumber));
        } else {
            view.hideOwnerCard();
        }

        // The receive block needs both a RECEIVED status and an activation; any other case hides
        // it.
        if (Intrinsics.areEqual(report.getTransferStatus(), TransferStatus.RECEIVED) && report.getActivation() != null) {
            view.setVisibilitySuccessfulContainer(true);
            Activation activation = report.getActivation();
            if (activation == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkParameterIsNotNull(activation, "activation");
            view.setReceiveDate(DateExtensionsKt.toDate(activation.getDate()));
            ActivationMethod method = activation.getMethod();
            // Missing method, card or wallet values become empty strings, so the blank checks
            // below choose the branch.
            String card = method != null && method.getCard() != null ? method.getCard() : "";
            String walletNumber = method != null && method.getWalletNumber() != null ? method.getWalletNumber() : "";
            // A card takes priority over a wallet when both are present, and its icon comes from
            // the recipient card number.
            if (!StringsKt.isBlank(card)) {
                view.setActivationMethod(R.string.history_hint_receive_to_card);
                view.setRecipientCardNumber(card);
                view.setCardIconRes(TransferStatusUtils.getCardIcon(card));
            } else if (!StringsKt.isBlank(walletNumber)) {
                view.setActivationMethod(R.string.history_hint_receive_to_wallet);
                view.setWalletNumber(walletNumber);
                // The wallet branch sets Defaults.ZERO in place of a card icon resource.
                view.setCardIconRes(Defaults.ZERO);
            } else {
                // With neither a card nor a wallet, both the method hint and the recipient card
                // number are hidden.
                view.hideActivationMethod();
                view.hideRecipientCardNumber();
            }
        } else {
            view.setVisibilitySuccessfulContainer(false);
        }
    }

    /**
     * Success callback for the sharing-link stream that hands the link string to the view's share
     * action; a null link fails the Kotlin null check first.
     */
    public static final class ShareLinkConsumer implements Consumer {
        final TransferDetailsByPhonePresenter presenter;

        public ShareLinkConsumer(TransferDetailsByPhonePresenter transferDetailsByPhonePresenter) {
            this.presenter = transferDetailsByPhonePresenter;
        }

        @Override
        public final void accept(Object obj) {
            String link = (String) obj;
            TransferDetailsByPhoneView view = this.presenter.view;
            Intrinsics.checkExpressionValueIsNotNull(link, "it");
            view.shareLink(link);
        }
    }
}
