package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SplashView;

/**
 * Splash screen presenter, used by the consumers that choose the next screen.
 */
public final class SplashPresenter {
    public final SplashView view;
    public final LifecycleProvider lifecycleProvider;

    public SplashPresenter(SplashView view, LifecycleProvider lifecycleProvider) {

        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }
}
