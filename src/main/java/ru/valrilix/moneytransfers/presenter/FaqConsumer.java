package ru.valrilix.moneytransfers.presenter;

import io.b.d.d_2;

import java.util.List;

import b.c.b.i;

import ru.valrilix.moneytransfers.view.FaqView;

/**
 * Passes the received FAQ entries to the view.
 */
public final class FaqConsumer<T> implements d_2 {
    final FaqPresenter presenter;

    public FaqConsumer(FaqPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object o) {
        // The value must be a List; null is rejected before it reaches the view.
        List list = (List) o;
        FaqView faqView = this.presenter.view;
        i.a(list, "it");
        faqView.dispatchFaq(list);
    }
}
