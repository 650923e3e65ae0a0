/*
 * Success consumer for a transfer report. It picks the view method by the report's transfer type,
 * using the view held by the given ConcreteTransferPresenter.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransfersType;

/**
 * Shows the report screen that matches the transfer type.
 */
public final class ReportRouter<T> implements Consumer {
    final ConcreteTransferPresenter presenter;

    public ReportRouter(ConcreteTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        TransferReport report = (TransferReport) o;
        ConcreteTransferPresenter transferPresenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(report, "it");
        Intrinsics.checkParameterIsNotNull(report, "report");

        // areEqual also accepts a null type. A report with a null type, or any type other than
        // BY_CARD and BY_PHONE, shows nothing.
        if (Intrinsics.areEqual(report.getTransfersType(), TransfersType.BY_CARD)) {
            transferPresenter.view.showByCardReport(report);
        } else if (Intrinsics.areEqual(report.getTransfersType(), TransfersType.BY_PHONE)) {
            transferPresenter.view.showByPhoneReport(report);
        }

    }
}
