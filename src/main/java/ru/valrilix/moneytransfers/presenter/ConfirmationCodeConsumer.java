/*
 * Success consumer of ConfirmationLoginPresenter.resendCode.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the received confirmation code and restarts the retry timer.
 */
public final class ConfirmationCodeConsumer<T> implements Consumer {
    final ConfirmationLoginPresenter presenter;

    public ConfirmationCodeConsumer(ConfirmationLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        String code = (String) o;
        ConfirmationLoginPresenter loginPresenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(code, "it");
        Intrinsics.checkParameterIsNotNull(code, "code");
        // The new code replaces the one that confirm sends, so a later confirm pairs the typed
        // code with this latest value.
        loginPresenter.codeForConfirm = code;
        // startTimer cancels any running countdown. With the 30 second timeout, the view shows the
        // resend option again after 30 seconds.
        loginPresenter.startTimer(ConfirmationLoginPresenter.getRetryTimeoutMillis());
    }
}
