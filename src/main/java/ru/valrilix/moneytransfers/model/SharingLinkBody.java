package ru.valrilix.moneytransfers.model;

import b.c.b.i;

/**
 * Immutable request body; userId and sumAmount must be non-null, and the amount is carried as a
 * string.
 */
public final class SharingLinkBody {
    private final String sumAmount;
    private final String userId;
    private final long userPaymentId;

    public SharingLinkBody(String userId, long userPaymentId, String sumAmount) {
        i.b(userId, "userId");
        i.b(sumAmount, "sumAmount");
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
