/*
 * Shared amount-entry contract: it turns proceed on and off and shows a maximum-sum error, the
 * commission rate and fee, the transfer limit and the total.
 */
package ru.valrilix.moneytransfers.view;

public interface SumInputView extends ErrorView, LoadingView {

  void enableProceed();

  void disableProceed();

  void showMaxSumError(String errorMessage);

  void showCommissionInfo(double rate, double commission);

  void showMaxTransferAmount(double maxTransferAmount);

  void showTotalSum(double totalAmount);
}
