/*
 * RxJava function that turns a loaded user into a cancel-transfer call. It pairs the user's phone
 * with the held report's transaction id and sum, and returns the cancelTransfer call made through
 * the edge service's API object.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.CancelTransferBody;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.SharingLinkRepository;

public final class CancelTransferMapper implements Function {
    final TransferDetailsByPhonePresenter presenter;
    final TransferReport transferReport;

    public CancelTransferMapper(TransferDetailsByPhonePresenter transferDetailsByPhonePresenter, TransferReport transferReport) {
        this.presenter = transferDetailsByPhonePresenter;
        this.transferReport = transferReport;
    }

    @Override
    public final Object apply(Object obj) {
        User user = (User) obj;
        TransferReport transferReport = this.transferReport;
        // The incoming item must be the User; a null user fails the Kotlin null check here before
        // any request is built.
        Intrinsics.checkExpressionValueIsNotNull(user, "user");
        SharingLinkRepository edgeService = ApiClients.getEdgeService();
        long transactionId = transferReport.getTransactionId();
        String phone = user.getPhone();
        // The sum goes into the request body in its String.valueOf form, not as a number.
        String sumAmount = String.valueOf(transferReport.getSum().getAmount());
        Intrinsics.checkParameterIsNotNull(phone, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(sumAmount, "sumAmount");
        return edgeService.edgeApi.cancelTransfer(new CancelTransferBody(phone, transactionId, sumAmount));
    }
}
