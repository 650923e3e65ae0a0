package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Параметры платежа
 */
@Root(name = "auth")
public final class PaymentBody {
    /**
     * The payment parameters are written as the "payment" child of the root "auth" element.
     */
    @Element(name = "payment")
    public PaymentParams paymentParams;

    /**
     * Получить параметры платежа
     * @return Параметры платежа
     */
    public final PaymentParams getPaymentParams() {
        PaymentParams paymentParams = this.paymentParams;
        // The public field may still be null. Reading it through this getter then throws an
        // uninitialized-property exception naming "paymentParams" instead of returning null.
        if (paymentParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentParams");
        }
        return paymentParams;
    }

    /**
     * Установить параметры платежа
     * @param paymentParams Параметры платежа
     */
    public final void setPaymentParams(PaymentParams paymentParams) {
        Intrinsics.checkParameterIsNotNull(paymentParams, "<set-?>");
        this.paymentParams = paymentParams;
    }
}
