/*
 * Detail screen for a phone transfer, filled one field at a time: sum and fee, send and receive
 * dates, owner and recipient card data, recipient phone and name, transfer number, status, wallet,
 * activation method, and the visibility of the cancel and share buttons.
 */
package ru.valrilix.moneytransfers.view;

import java.util.Date;

public interface TransferDetailsByPhoneView extends ErrorView, LoadingView
{

    void shareLink(String link);

    void setTransferSumAndCommission(double sum, double fee);

    void setReceiveDate(Date date);

    void setSendDate(Date date);

    void setOwnerCardNumber(String ownerCardNumber);

    void setOwnerCardIcon(int iconResId);

    void hideOwnerCard();

    void setRecipientPhone(String phoneNumber);

    void hideRecipientCardNumber();

    void setRecipientName(String recipientName);

    void setRecipientCardNumber(String cardNumber);

    void setTransferNumber(long transferNumber);

    /**
     * Status text, activation method and the status and card icons come in as Android resource
     * ids, not as strings or drawables.
     */
    void setStatusText(int statusStringResId);

    void setVisibilitySuccessfulContainer(boolean visible);

    void setActivationMethod(int methodStringResId);

    void hideActivationMethod();

    void setStatusIconRes(int statusIconRes);

    void setWalletNumber(String walletNumber);

    void setCardIconRes(int cardIconRes);

    void setVisibleCancelButton(boolean isVisible);

    void setVisibleShareButton(boolean isVisible);
}
