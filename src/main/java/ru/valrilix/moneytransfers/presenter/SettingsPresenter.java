package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SettingsView;

/**
 * Settings screen presenter, holding the view and its lifecycle provider.
 */
public final class SettingsPresenter {
    final SettingsView view;
    public final LifecycleProvider lifecycleProvider;

    public SettingsPresenter(SettingsView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }
}
