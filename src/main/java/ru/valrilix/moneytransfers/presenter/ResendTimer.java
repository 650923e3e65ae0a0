/*
 * Runs the code resend countdown: each tick writes the remaining milliseconds into the presenter's
 * timeLeft, and on finish it calls cancelTimer, which resets timeLeft to -1 and clears the
 * presenter's timer reference.
 */
package ru.valrilix.moneytransfers.presenter;

import android.os.CountDownTimer;

public final class ResendTimer extends CountDownTimer {
        @Override
        public final void onFinish() {
            this.presenter.cancelTimer();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            LoginPresenter.setTimeLeft(this.presenter, millisUntilFinished);
        }

        public ResendTimer(LoginPresenter presenter, long timeLeft, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.presenter = presenter;
            this.timeLeft = timeLeft;
        }

        final LoginPresenter presenter;
        final long timeLeft;
    }
