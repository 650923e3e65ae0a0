package ru.valrilix.moneytransfers.presenter;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import ru.valrilix.api.ApiException;
import ru.valrilix.api.Response;
import ru.valrilix.api.ResultCodeMeta;
import ru.valrilix.moneytransfers.model.AmountInfo;
import ru.valrilix.moneytransfers.model.CommissionInfo;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;
import ru.valrilix.moneytransfers.model.PaymentParams;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.SumInputToCardView;

public class PresenterRulesTest {

    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Arguments are recorded in Arrays.toString form, so the assertions compare the exact
            // argument text.
            calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
            return null;
        });
    }

    private static PaymentFor3DSBody body(int resultCode, int status, String message) {
        PaymentFor3DSBody body = new PaymentFor3DSBody();
        body.setResultCode(resultCode);
        body.setStatus(status);
        body.setMessage(message);
        return body;
    }

    private static ApiException apiError(String code, String message) {
        ResultCodeMeta meta = new ResultCodeMeta();
        meta.code = code;
        meta.message = message;
        Response response = new Response();
        response.setResultCodeMeta(meta);
        return new ApiException("error", response, null, 0);
    }

    @Test
    public void paymentResultGoesToSuccessThreeDSecureOrRejection() throws Exception {
        SumInputToCardPresenter presenter = new SumInputToCardPresenter(view(SumInputToCardView.class), new LifecycleProvider());
        PaymentParams params = new PaymentParams();
        params.setTransactionId(42L);
        PaymentResultConsumer consumer = new PaymentResultConsumer(presenter, params);

        // Result code 0 with status 50 leads to success with transaction id 42. Status 3 leads to
        // 3-D Secure, and result code 2 leads to rejection with the body's message.
        consumer.accept(body(0, 50, ""));
        consumer.accept(body(0, 3, ""));
        consumer.accept(body(2, 0, "Недостаточно средств"));
        // The mapper turns an ApiException into a body that rejects with the server's message,
        // which here is code 7000.
        PaymentFor3DSBody timeout = ((Observable<PaymentFor3DSBody>) PaymentErrorMapper.INSTANCE.apply(apiError("7000", "Отклонено"))).blockingFirst();
        consumer.accept(timeout);

        assertEquals("navigateToSuccessfulTransaction[42]", calls.get(0));
        assertEquals(true, calls.get(1).startsWith("navigateTo3DS"));
        assertEquals("navigateToRejectedPay[Недостаточно средств]", calls.get(2));
        assertEquals("navigateToRejectedPay[Отклонено]", calls.get(3));
    }

    @Test
    public void totalIsSumPlusTheLargerCommissionAndOverTheMaximumDisablesProceed() {
        SumInputToCardPresenter presenter = new SumInputToCardPresenter(view(SumInputToCardView.class), new LifecycleProvider());
        // The commission is at least 50 and otherwise 1.5%. Allowed sums run from 1 to 15000.
        presenter.commissionInfo = new CommissionInfo(50, 1.5);
        presenter.amountInfo = new AmountInfo(1, 15000);

        // 1000 gives a commission of 15, below the minimum, so the total is 1050. 10000 gives 150,
        // so 10150. 14800 gives 222, so 15022, which is over 15000.
        presenter.onSumChanged("1000");
        presenter.onSumChanged("10000");
        presenter.onSumChanged("14800");
        // An empty sum or a lone "." disables proceed and shows no error.
        presenter.onSumChanged("");
        presenter.onSumChanged(".");

        assertEquals(java.util.Arrays.asList("enableProceed", "showTotalSum[1050.0]", "enableProceed", "showTotalSum[10150.0]",
                "disableProceed", "showMaxSumError[15\u00a0000]", "disableProceed", "disableProceed"), calls);
    }

    @Test
    public void detailsWhoseUserFailsToLoadShowTheReportAndTheError() {
        ru.valrilix.moneytransfers.model.TransferReport report = new ru.valrilix.moneytransfers.model.TransferReport();
        report.setStatus(ru.valrilix.moneytransfers.model.TransferStatus.WAITING);
        report.setSum(new ru.valrilix.moneytransfers.model.Money());
        report.setCommissionSum(new ru.valrilix.moneytransfers.model.Money());
        report.setCardNumber("");

        // no store is open here, so the user load fails
        new TransferDetailsByPhonePresenter(view(ru.valrilix.moneytransfers.view.TransferDetailsByPhoneView.class), new LifecycleProvider())
                .showReport(report);

        assertEquals(true, calls.contains("showUnexpectedError"));
        assertEquals(true, calls.contains("setTransferSumAndCommission[0.0, 0.0]"));
    }

    @Test
    public void errorsLogOutShowTheServerMessageOrTheNetworkError() throws Exception {
        io.reactivex.functions.Consumer<Throwable> consumer = ErrorHandlers.errorConsumer(view(ErrorView.class));

        // Code 894 logs the user out and shows no message. Any other code shows the server's
        // message with the flag set to true.
        consumer.accept(apiError("894", "Сессия истекла"));
        consumer.accept(apiError("5", "Карта заблокирована"));
        // An HTTP error with a JSON body shows its user_message.
        consumer.accept(new com.jakewharton.retrofit2.adapter.rxjava2.HttpException(retrofit2.Response.error(400,
                ResponseBody.create(MediaType.parse("application/json"), "{\"error_code\":1,\"user_message\":\"Неверный код\"}"))));
        // A timeout counts as a network error. Anything unrecognised counts as unexpected.
        consumer.accept(new SocketTimeoutException());
        consumer.accept(new IllegalStateException());

        assertEquals(java.util.Arrays.asList("logout", "showErrorMessage[Карта заблокирована, true]", "showErrorMessage[Неверный код, true]",
                "showNetworkError", "showUnexpectedError"), calls);
    }
}
