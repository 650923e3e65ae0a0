/*
 * RxJava success consumer that sends each received FAQ list to dispatchFaq on the view held by the
 * given FaqPresenter.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.view.FaqView;

/**
 * Passes the received FAQ entries to the view.
 */
public final class FaqConsumer<T> implements Consumer {
    final FaqPresenter presenter;

    public FaqConsumer(FaqPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        // The view is looked up through the presenter each time a list arrives.
        FaqView faqView = this.presenter.view;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        faqView.dispatchFaq(list);
    }
}
