/*
 * Amount entry for card transfers, with three outcomes: a 3-D Secure step, success with a
 * transaction id, or a rejection message.
 */
package ru.valrilix.moneytransfers.view;

import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;

public interface SumInputToCardView extends SumInputView {

  void navigateTo3DS(PaymentFor3DSBody paymentFor3DSBody);

  void navigateToSuccessfulTransaction(long transactionId);

  void navigateToRejectedPay(String message);
}
