/*
 * Keeps the login screen's resend countdown state and requests confirmation codes by phone number.
 * timeLeft holds the milliseconds still to wait: ResendTimer writes it on each tick,
 * CodeSentConsumer reads it, and cancelTimer puts it back to NOT_SET. requestCode is static and
 * only forwards the phone number to the auth service's requestConfirmationCode.
 */
package ru.valrilix.moneytransfers.presenter;

import android.os.CountDownTimer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.LoginView;

public final class LoginPresenter {

    private static final int CODE_LENGTH = 11;
    /**
     * One second, 1000 ms, returned by getTickInterval.
     */
    private static final long TICK_INTERVAL = TimeUnit.SECONDS.toMillis(1);
    public static final Companion Companion = new Companion();

    public String lastPhone;
    public String code;
    public final LoginView loginView;
    public final LifecycleProvider lifecycleProvider;
    public CountDownTimer countDownTimer;
    public long timeLeft;
    private static long NOT_SET;

    public LoginPresenter(LoginView loginView, LifecycleProvider lifecycleProvider) {

        this.loginView = loginView;
        this.lifecycleProvider = lifecycleProvider;
        // The static block sets NOT_SET to -1 before any instance is created, so a new presenter
        // starts with timeLeft -1.
        this.timeLeft = NOT_SET;

    }

    public static final long getTimeLeft(LoginPresenter $this) {
        return $this.timeLeft;
    }

    public static final void setTimeLeft(LoginPresenter $this, long value) {
        $this.timeLeft = value;
    }

    public static final long getTickInterval() {
        return TICK_INTERVAL;
    }

    public static final long getNotSetValue() {
        return NOT_SET;
    }

    /**
     * Also called by ResendTimer.onFinish, so a countdown that runs out resets timeLeft to -1 as
     * well; the null check lets it run when no timer exists.
     */
    public final void cancelTimer() {

        this.timeLeft = NOT_SET;
        CountDownTimer timer = this.countDownTimer;

        if(timer != null) {
            timer.cancel();
        }

        this.countDownTimer = (CountDownTimer)null;

    }


    public static Observable<String> requestCode(String phoneNumber) {

        return ApiClients.getAuthService().requestConfirmationCode(phoneNumber);
    }

    static {

        NOT_SET = -1;

    }
   public static final class Companion {


        private Companion() {
        }



    }

}
