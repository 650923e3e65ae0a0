/*
 * Holds the FAQ view and the lifecycle provider as public fields after rejecting nulls.
 * FaqConsumer reads the view from it to deliver entries; it has no other logic.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.FaqView;

public final class FaqPresenter {

    public final FaqView view;

    public final LifecycleProvider lifecycleProvider;

    public FaqPresenter(FaqView view, LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }
}
