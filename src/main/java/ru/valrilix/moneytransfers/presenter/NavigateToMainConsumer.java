/*
 * Success handler for the splash user load: it casts the value to User, fails on null and opens
 * the main screen with that user. accept declares MalformedURLException, and RxJava's lambda
 * subscriber routes anything thrown here to the error handler, LoadUserErrorConsumer.
 */
package ru.valrilix.moneytransfers.presenter;

import java.net.MalformedURLException;

import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.view.SplashView;

public final class NavigateToMainConsumer<T> implements io.reactivex.functions.Consumer {
        @Override
        public final void accept(Object param) throws MalformedURLException {
            User user = (User)param;
            SplashView splashView = this.presenter.view;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(user, "user");
            splashView.navigateToMain(user);
        }

        public NavigateToMainConsumer(SplashPresenter presenter) {
            this.presenter = presenter;
        }

        final SplashPresenter presenter;
    }
