/*
 * Recovery function for an RxJava error stream. An ApiException whose response carries a result
 * code equal to ApiClient.TIMEOUT_MILLIS becomes a PaymentFor3DSBody holding that code and the
 * server message, emitted as a normal value. Every other error is passed through unchanged.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import ru.valrilix.api.ApiClient;
import ru.valrilix.api.ApiException;
import ru.valrilix.api.Response;
import ru.valrilix.api.ResultCodeMeta;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;

final class ErrorToPaymentMapper<T, R> implements Function {

    /**
     * Has no state, so one shared instance serves every stream.
     */
    public static final ErrorToPaymentMapper INSTANCE = new ErrorToPaymentMapper();

    @Override
    public final Object apply(Object value) {
        Throwable it = (Throwable) value;
        if (it instanceof ApiException) {
            Response response = (Response) ((ApiException) it).response;
            Object resultCode;
            if (response != null) {
                ResultCodeMeta resultCodeMeta = response.getResultCodeMeta();
                if (resultCodeMeta != null) {
                    resultCode = resultCodeMeta.code;
                    if (resultCode != null) {
                        // The code arrives as a string, and a non-numeric one makes parseInt throw
                        // NumberFormatException here.
                        resultCode = Integer.parseInt((String) resultCode);
                    }
                } else {
                    resultCode = null;
                }
            } else {
                resultCode = null;
            }

            // A null code never matches, so a response without result meta is passed on as an
            // error.
            if (Intrinsics.areEqual(resultCode, Integer.valueOf(ApiClient.TIMEOUT_MILLIS))) {
                Object body = new PaymentFor3DSBody();
                PaymentFor3DSBody paymentBody = (PaymentFor3DSBody) body;
                paymentBody.setResultCode(ApiClient.TIMEOUT_MILLIS);
                response = (Response) ((ApiException) it).response;
                String message;
                if (response != null) {
                    ResultCodeMeta meta = response.getResultCodeMeta();
                    if (meta != null) {
                        message = meta.message;
                        if (message == null) {
                            // Any missing level leaves the message empty rather than null.
                            message = "";
                        }
                    } else {
                        message = "";
                    }
                } else {
                    message = "";
                }

                paymentBody.setMessage(message);
                // The subscriber in PhoneTransferPresenter then routes this body by its result
                // code, like any server reply.
                return Observable.just(body);
            }
        }

        return Observable.error(it);
    }
}
