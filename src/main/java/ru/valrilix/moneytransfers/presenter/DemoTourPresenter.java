/*
 * Keeps a non-null demo tour view in a public field and adds no behaviour beyond that null check.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.view.DemoTourView;

public final class DemoTourPresenter {

    public final DemoTourView view;

    public DemoTourPresenter(DemoTourView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }
}
