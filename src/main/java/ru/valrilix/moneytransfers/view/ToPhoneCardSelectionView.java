/*
 * Card selection for a phone transfer that also finishes the payment: a 3-D Secure step, success
 * with the transaction id and fee, or a rejection message.
 */
package ru.valrilix.moneytransfers.view;

import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;

public interface ToPhoneCardSelectionView extends CardSelectionView, ErrorView
{
    void navigateTo3DS(PaymentFor3DSBody paymentFor3DSBody);

    void navigateToSuccessfulTransaction(long transactionId, double fee);

    void navigateToRejectedPay(String message);
}
