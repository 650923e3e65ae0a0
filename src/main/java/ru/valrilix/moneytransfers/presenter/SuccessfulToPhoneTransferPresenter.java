package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SuccessfulToPhoneTransferView;

/**
 * Presenter for the screen shown after a successful transfer to a phone.
 */
public final class SuccessfulToPhoneTransferPresenter {
    final SuccessfulToPhoneTransferView view;
    public final LifecycleProvider lifecycleProvider;

    public SuccessfulToPhoneTransferPresenter(SuccessfulToPhoneTransferView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

}
