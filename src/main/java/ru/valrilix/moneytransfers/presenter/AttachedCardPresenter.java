/*
 * Holds the attached-card list view and the lifecycle provider as public fields after rejecting
 * nulls. It has no logic of its own; AttachedCardConsumer and AttachedCardListConsumer read the
 * view from it to show received cards.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.AttachedCardListView;

public final class AttachedCardPresenter {

    public final AttachedCardListView view;

    public final LifecycleProvider lifecycleProvider;

    public AttachedCardPresenter(AttachedCardListView view, LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }
}
