package ru.valrilix.moneytransfers.presenter;

import b.c.b.i;

import ru.valrilix.moneytransfers.view.DemoTourView;

/**
 * Holds the demo tour view; it must be non-null.
 */
public final class DemoTourPresenter {

    public final DemoTourView view;

    public DemoTourPresenter(DemoTourView view) {
        i.b(view, "view");
        this.view = view;
    }
}
