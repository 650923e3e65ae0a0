/*
 * Click handler tied to one transfer report. On click it starts TransferDetailsActivity from the
 * clicked view's context and passes the report's transaction id as a long extra under the key from
 * getExtrasIdKey. HistoryAdapter makes a new one on each bind, so every row opens its own report.
 */
package ru.valrilix.moneytransfers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.activity.TransferDetailsActivity;
import ru.valrilix.moneytransfers.model.TransferReport;

final class TransferDetailsClickListener implements View.OnClickListener {
    final TransferReport transferReport;

    TransferDetailsClickListener(TransferReport transferReport) {
        this.transferReport = transferReport;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Context activityContext = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(activityContext, "it.context");
        // The id is read at click time from the captured report, not when the listener was
        // created.
        long transactionId = this.transferReport.getTransactionId();
        Intrinsics.checkParameterIsNotNull(activityContext, "context");
        Intent extras = new Intent(activityContext, TransferDetailsActivity.class)
                .putExtra(TransferDetailsActivity.getExtrasIdKey(), transactionId);
        Intrinsics.checkExpressionValueIsNotNull(extras, "Intent(context, Transfer\u2026 .putExtra(EXTRAS_ID, id)");
        // Launching from the view's context ties the new screen to the screen that holds the list.
        context.startActivity(extras);
    }
}
