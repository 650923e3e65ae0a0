/*
 * Inner step of AmountChangeMapper. It combines the loaded user's phone with the parent's
 * transaction id and amount, asks the edge service to create a sharing link, and narrows the
 * result to a Single of one string.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;

final class PhoneAmountMapper implements Function {
    final AmountChangeMapper parent;

    PhoneAmountMapper(AmountChangeMapper amountChangeMapper) {
        this.parent = amountChangeMapper;
    }

    @Override
    public final Object apply(Object obj) {
        long transactionId = this.parent.transactionId;
        String phone = ((User) obj).getPhone();
        String amountFraction = this.parent.amount;
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(amountFraction, "amount");
        // singleOrError turns an empty result, or a second emitted item, into an error on the
        // Single instead of dropping it.
        Single<String> singleOrError = ApiClients.getEdgeService()
                .createSharingLink(transactionId, phone, amountFraction)
                .singleOrError();
        Intrinsics.checkExpressionValueIsNotNull(singleOrError, "RepositoryProvider.provi\u2026         .singleOrError()");
        return singleOrError;
    }
}
