/*
 * Success callback for loading a transfer report: it hands the report to the presenter's
 * showReport, which fills the details screen.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.TransferReport;

public final class ReportConsumer implements Consumer {
    final TransferDetailsByPhonePresenter presenter;

    public ReportConsumer(TransferDetailsByPhonePresenter transferDetailsByPhonePresenter) {
        this.presenter = transferDetailsByPhonePresenter;
    }

    @Override
    public final void accept(Object obj) {
        TransferReport transferReport = (TransferReport) obj;
        TransferDetailsByPhonePresenter transferDetailsByPhonePresenter = this.presenter;
        // A null report fails the Kotlin null check here and never reaches showReport.
        Intrinsics.checkExpressionValueIsNotNull(transferReport, "report");
        transferDetailsByPhonePresenter.showReport(transferReport);
    }
}
