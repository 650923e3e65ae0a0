/*
 * Immutable request payload carrying a user id, a payment id and an amount held as a string. The
 * constructor rejects null for the two strings. userPaymentId is a primitive, so it cannot be
 * null.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

public final class SharingLinkBody {
    private final String sumAmount;
    private final String userId;
    private final long userPaymentId;

    public SharingLinkBody(String userId, long userPaymentId, String sumAmount) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(sumAmount, "sumAmount");
        this.userId = userId;
        this.userPaymentId = userPaymentId;
        this.sumAmount = sumAmount;
    }

    public final String getSumAmount() {
        return this.sumAmount;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final long getUserPaymentId() {
        return this.userPaymentId;
    }
}
