/*
 * Drives the confirmation-code login screen. The presenter keeps the phone number and the server
 * code from the previous step. checkCode enables proceeding once the typed code has six
 * characters. confirm trades both codes for a token, builds and stores the user, and opens the
 * main screen. resendCode fetches a fresh code, which replaces the stored one and restarts a
 * countdown. The countdown sends the seconds left to the view once per second and shows the resend
 * option at the end. Both network calls run with a loading indicator, are bound to the lifecycle
 * provider and send errors to the shared error consumer.
 */
package ru.valrilix.moneytransfers.presenter;

import android.os.CountDownTimer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.TokenResponse;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.AuthConstants;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.ConfirmationLoginView;

public final class ConfirmationLoginPresenter {

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * At most one countdown runs, because startTimer cancels the previous one before replacing it.
     */
    private CountDownTimer timer;

    public final ConfirmationLoginView view;

    public final String phone;

    /**
     * Sent with the typed code in confirm, and replaced by ConfirmationCodeConsumer after a
     * successful resend.
     */
    public String codeForConfirm;

    public final LifecycleProvider lifecycleProvider;

    /**
     * One tick per second, so showTimeForRetry is called about once a second.
     */
    private static final long tickIntervalMillis = TimeUnit.SECONDS.toMillis(1L);

    /**
     * 30 seconds, set in the static block at the end of the class.
     */
    private static final long retryTimeoutMillis;

    /**
     * Required length of a typed code, which checkCode compares against.
     */
    private static int codeLength = 6;

    public static final int getCodeLength() {
        return codeLength;
    }

    /**
     * Asks the auth service for a confirmation code for the phone number.
     */
    public static Observable<String> requestConfirmationCode(String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        return ApiClients.getAuthService().requestConfirmationCode(phoneNumber);
    }

    /*
     * Builds a user from the phone and the received token.
     */
    public static final User createUser(String phone, TokenResponse response) {
        User user = new User();
        user.setPhone(phone);
        user.setToken(response.getToken());
        user.setRefreshToken(response.getRefreshToken());
        // expiresIn is read as seconds: for expiresIn = 3600, the due date is the current time
        // plus 3,600,000 ms.
        user.setDueDate(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(response.getExpiresIn()));
        return user;
    }

    public final void showHintWithPhone() {
        view.showHintWithPhone(phone);
    }

    /**
     * Proceed is enabled only for a code of codeLength characters.
     */
    public final void checkCode(String code) {
        // Only the length counts, not the characters: "12345" disables proceed, and "123456"
        // enables it.
        if (code.length() == codeLength) {
            view.enableProceed();
        } else {
            view.disableProceed();
        }
    }

    /**
     * Exchanges the typed code and the code from the login step for a token, stores the user and
     * opens the main screen.
     */
    public final void confirm(String code) {
        // Steps run in this order: token request, mapping to a saved user, schedulers, loading
        // indicator, lifecycle binding. An error at any step goes to the error consumer, and the
        // main screen is not opened.
        RxSchedulersKt.applySchedulers(ApiClients.getAuthService().authApi.requestToken(code, codeForConfirm, AuthConstants.getGrantType())
                .flatMap((io.reactivex.functions.Function) new TokenToUserMapper(this)))
                .compose((io.reactivex.ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer(view))
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .subscribe(new LoginSuccessConsumer(this), ErrorHandlers.errorConsumer(view));
    }

    /**
     * Asks for a new code; it replaces the old one and the countdown starts again.
     */
    public final void resendCode() {
        // On success, ConfirmationCodeConsumer stores the new code and restarts the countdown. On
        // error, the old code and any running timer stay as they are.
        RxSchedulersKt.applySchedulers(requestConfirmationCode(phone))
                .compose((io.reactivex.ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer(view))
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .subscribe(new ConfirmationCodeConsumer(this), ErrorHandlers.errorConsumer(view));
    }

    public static final long getRetryTimeoutMillis() {
        return retryTimeoutMillis;
    }


    public final void startTimer(long millisInFuture) {
        CountDownTimer previousTimer = this.timer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }

        // The anonymous timer keeps a reference to this presenter and its view until it finishes
        // or is cancelled.
        this.timer = (new CountDownTimer(millisInFuture, tickIntervalMillis) {

            @Override
            public final void onFinish() {
                ConfirmationLoginPresenter.this.view.showResendCode();
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                // toSeconds truncates: with 29,500 ms left, the view shows 29.
                ConfirmationLoginPresenter.this.view.showTimeForRetry(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }
        }).start();
    }

    public ConfirmationLoginPresenter(ConfirmationLoginView view,
                                      String phone,
                                      String codeForConfirm,
                                      LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(codeForConfirm, "codeForConfirm");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        this.view = view;
        this.phone = phone;
        this.codeForConfirm = codeForConfirm;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    static {
        retryTimeoutMillis = TimeUnit.SECONDS.toMillis(30L);
    }
}
