/*
 * Shows the stored user's phone in the settings view. init loads the user through
 * RxSchedulersKt.applySchedulers and binds the result to the lifecycle provider. The user goes to
 * ShowPhoneConsumer, which writes to the view, and any error goes to the logging consumer.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SettingsView;

public final class SettingsPresenter {
    final SettingsView view;
    public final LifecycleProvider lifecycleProvider;

    public SettingsPresenter(SettingsView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Shows the stored user's phone.
     */
    public final void init() {
        RxSchedulersKt.applySchedulers(UserRepository.loadUser())
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .subscribe(new ShowPhoneConsumer(this), ErrorViews.logErrorConsumer());
    }
}
