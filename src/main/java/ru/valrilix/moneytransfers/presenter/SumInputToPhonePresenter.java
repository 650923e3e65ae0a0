/*
 * Phone-transfer variant of the sum input presenter with nothing of its own; all of its behaviour
 * comes from SumInputPresenter, given the phone view.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SumInputToPhoneView;

public final class SumInputToPhonePresenter extends SumInputPresenter {

    public SumInputToPhonePresenter(SumInputToPhoneView sumInputToPhoneView, LifecycleProvider lifecycleProvider) {
        super(sumInputToPhoneView, lifecycleProvider);
    }
}
