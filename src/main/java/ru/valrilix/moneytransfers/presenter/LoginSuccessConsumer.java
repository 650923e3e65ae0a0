/*
 * Success consumer of ConfirmationLoginPresenter.confirm; it receives the user saved by
 * TokenToUserMapper.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.view.ConfirmationLoginView;

/**
 * Opens the main screen for the logged in user.
 */
public final class LoginSuccessConsumer<T> implements Consumer {
    final ConfirmationLoginPresenter presenter;

    public LoginSuccessConsumer(ConfirmationLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws MalformedURLException {
        User user = (User) o;
        ConfirmationLoginView loginView = this.presenter.view;
        Intrinsics.checkExpressionValueIsNotNull(user, "user");
        loginView.navigateToMainScreen(user);
    }
}
