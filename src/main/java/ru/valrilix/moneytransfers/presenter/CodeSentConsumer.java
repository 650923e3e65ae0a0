/*
 * Handles a delivered confirmation code by sending the login view to the confirmation step with
 * that code, the phone number given at construction and the presenter's remaining resend time.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.view.LoginView;

public final class CodeSentConsumer<T> implements io.reactivex.functions.Consumer {

        public CodeSentConsumer(LoginPresenter presenter, String phoneNumber) {
            this.presenter = presenter;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public final void accept(Object param) {
            // The cast throws ClassCastException if the source emits anything other than a String.
            String code = (String)param;
            LoginView loginView = this.presenter.loginView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(code, "code");
            // timeLeft is the value ResendTimer last stored, or NOT_SET (-1) when no countdown has
            // run or cancelTimer has reset it.
            loginView.navigateToConfirm(code, this.phoneNumber, LoginPresenter.getTimeLeft(this.presenter));
        }

        final LoginPresenter presenter;
        final String phoneNumber;
    }
