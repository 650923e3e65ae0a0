/*
 * RxJava function that ignores its input, loads the stored user as a Single and flat-maps it
 * through PhoneAmountMapper, which reads this object's transaction id and amount to call
 * createSharingLink.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

public final class AmountChangeMapper implements Function {
    final TransferDetailsByPhonePresenter presenter;
    final long transactionId;
    final String amount;

    public AmountChangeMapper(TransferDetailsByPhonePresenter transferDetailsByPhonePresenter, long transactionId, String amount) {
        this.presenter = transferDetailsByPhonePresenter;
        this.transactionId = transactionId;
        this.amount = amount;
    }

    @Override
    public final Object apply(Object obj) {
        return TransferDetailsByPhonePresenter.loadUser().flatMap((Function) new PhoneAmountMapper(this));
    }
}
