/*
 * Error-resume function for payment streams. An ApiException whose response carries a result code
 * equal to ApiClient.TIMEOUT_MILLIS becomes an ordinary PaymentFor3DSBody item with that code and
 * the server's message. Every other error, including a non-API one, is re-emitted unchanged.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.api.ApiClient;
import ru.valrilix.api.ApiException;
import ru.valrilix.api.Response;
import ru.valrilix.api.ResultCodeMeta;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;

final class PaymentErrorMapper implements Function {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final PaymentErrorMapper INSTANCE = new PaymentErrorMapper();

    PaymentErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            Response response = apiException.response;
            ResultCodeMeta resultCodeMeta = response == null ? null : response.getResultCodeMeta();
            // A missing response, meta or code gives null, which never equals the target code. A
            // code string that is not an integer makes parseInt throw NumberFormatException from
            // this function.
            Integer intOrNull = (resultCodeMeta == null || resultCodeMeta.code == null) ? null : Integer.parseInt(resultCodeMeta.code);
            // This result code is passed on as a body instead of an error
            if (Intrinsics.areEqual(intOrNull, Integer.valueOf(ApiClient.TIMEOUT_MILLIS))) {
                PaymentFor3DSBody paymentFor3DSBody = new PaymentFor3DSBody();

                paymentFor3DSBody.setResultCode(ApiClient.TIMEOUT_MILLIS);
                Response response2 = apiException.response;
                ResultCodeMeta resultCodeMeta2 = response2 == null ? null : response2.getResultCodeMeta();
                // An absent meta or message gives an empty message, never null.
                paymentFor3DSBody.setMessage((resultCodeMeta2 == null || resultCodeMeta2.message == null) ?
                        "" : resultCodeMeta2.message);
                return Observable.just(paymentFor3DSBody);
            }
        }
        // Re-emitting the original error leaves every other failure to the downstream error
        // consumer.
        return Observable.error(error);
    }
}
