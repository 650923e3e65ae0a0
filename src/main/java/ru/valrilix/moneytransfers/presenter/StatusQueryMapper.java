/*
 * Function that ignores its input and marks the held transfer as expired in local Realm storage,
 * using its transaction id and the expired raw status. It returns that update as a Single.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.RealmProvider;
import ru.valrilix.moneytransfers.repository.UpdateReportStatus;

public final class StatusQueryMapper implements Function {
    final TransferReport transferReport;

    public StatusQueryMapper(TransferReport transferReport) {
        this.transferReport = transferReport;
    }

    @Override
    public final Object apply(Object obj) {
        ApiClients.getHistoryService();
        long transactionId = this.transferReport.getTransactionId();
        String statusExpired = ByPhoneReport.Companion.getSTATUS_EXPIRED();
        Intrinsics.checkParameterIsNotNull(statusExpired, "rawStatus");
        // singleOrError turns an empty or multi-item result from the Realm update into an error on
        // the Single.
        Single singleOrError = RealmProvider.queryFromRealm(new UpdateReportStatus(transactionId, statusExpired)).singleOrError();
        Intrinsics.checkExpressionValueIsNotNull(singleOrError, "RealmProvider.queryFromR\u2026        }.singleOrError()");
        return singleOrError;
    }
}
