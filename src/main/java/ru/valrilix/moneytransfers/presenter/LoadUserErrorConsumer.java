/*
 * Error handler for the splash user load: it logs the throwable with Timber and then sends the
 * splash view to the login screen.
 */
package ru.valrilix.moneytransfers.presenter;

public final class LoadUserErrorConsumer<T> implements io.reactivex.functions.Consumer {
        @Override
        public final void accept(Object error) {
            timber.log.Timber.e((Throwable) error, "load user with error");
            this.presenter.view.navigateToLogin();
        }

        public LoadUserErrorConsumer(SplashPresenter presenter) {
            this.presenter = presenter;
        }

        final SplashPresenter presenter;
    }
