/*
 * Routes a payment result on the card-transfer screen. A zero result code lets the status choose
 * between the success screen and 3-D Secure. Any other code shows the rejection screen with the
 * body's message.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;
import ru.valrilix.moneytransfers.model.PaymentParams;
import ru.valrilix.moneytransfers.utils.ByPhoneConstants;
import ru.valrilix.moneytransfers.utils.ZeroChecksKt;
import ru.valrilix.moneytransfers.view.SumInputToCardView;

public final class PaymentResultConsumer implements Consumer {
    final SumInputToCardPresenter presenter;
    final PaymentParams params;

    public PaymentResultConsumer(SumInputToCardPresenter sumInputToCardPresenter,
                                 PaymentParams paymentParams) {
        this.presenter = sumInputToCardPresenter;
        this.params = paymentParams;
    }

    @Override
    public final void accept(Object obj) {
        PaymentFor3DSBody paymentFor3DSBody = (PaymentFor3DSBody) obj;
        if (ZeroChecksKt.isZero(paymentFor3DSBody.getResultCode())) {
            // A status for which isMaxItems holds goes straight to success with the transaction id
            // set when the params were built. Any other status passes the whole body to the 3-D
            // Secure step.
            if (ByPhoneConstants.isMaxItems(paymentFor3DSBody.getStatus())) {
                SumInputToCardPresenter.getView(this.presenter).navigateToSuccessfulTransaction(
                        this.params.getTransactionId());
            } else {
                SumInputToCardView view = SumInputToCardPresenter.getView(this.presenter);
                Intrinsics.checkExpressionValueIsNotNull(paymentFor3DSBody, "secureBody");
                view.navigateTo3DS(paymentFor3DSBody);
            }
            return;
        }
        // The message may be empty when PaymentErrorMapper found none in the API response.
        SumInputToCardPresenter.getView(this.presenter).navigateToRejectedPay(
                paymentFor3DSBody.getMessage());
    }
}
