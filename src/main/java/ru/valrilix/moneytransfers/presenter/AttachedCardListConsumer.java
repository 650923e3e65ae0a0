/*
 * RxJava success consumer that passes each emitted list of attached cards to showAttachedCard on
 * the view held by the given AttachedCardPresenter.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.view.AttachedCardListView;

/**
 * Shows the received attached cards in the presenter's view.
 */
public final class AttachedCardListConsumer<T> implements Consumer {
    final AttachedCardPresenter presenter;

    public AttachedCardListConsumer(AttachedCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        // The emitted value must be a List; any other type fails here with a ClassCastException.
        List list = (List) o;
        // The view is read from the presenter on each emission, not captured at construction.
        AttachedCardListView cardListView = this.presenter.view;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        cardListView.showAttachedCard(list);
    }
}
