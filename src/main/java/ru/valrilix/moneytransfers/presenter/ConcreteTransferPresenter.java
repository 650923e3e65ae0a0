/*
 * Holds the transfer view and the lifecycle provider after rejecting nulls. ReportRouter reads the
 * view from it to show the report screen that matches a transfer type. It has no logic of its own.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.ConcreteTransferView;

public final class ConcreteTransferPresenter {

    final ConcreteTransferView view;

    public final LifecycleProvider lifecycleProvider;

    public ConcreteTransferPresenter(ConcreteTransferView view, LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }
}
