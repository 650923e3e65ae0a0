package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;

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

    /**
     * Loads the stored user, refreshing its token when due, and opens the main screen; with no
     * stored user the empty stub leads to login, and an error too.
     */
    public final void loadUser() {
        RxSchedulersKt.applySchedulers(UserRepository.loadUser()
                .flatMap((io.reactivex.functions.Function) new EnsureFreshUserFunction(this)))
                .compose((io.reactivex.ObservableTransformer) ErrorHandlers.emptyStubTransformer(view))
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .subscribe(new NavigateToMainConsumer(this), new LoadUserErrorConsumer(this));
    }
}
