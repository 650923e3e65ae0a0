/*
 * Immutable holder of the three values used to cancel a transfer: a user id, a payment number and
 * an amount kept as text. They are fixed in the constructor and read back only through getters.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Отмена перевода
 */

public final class CancelTransferBody {
    private final String userId;
    private final long userPaymentId;
    private final String sumAmount;

    public CancelTransferBody(String userId, long userPaymentId, String sumAmount) {
        // Both strings are checked for null before any field is assigned; the long payment id
        // needs no check.
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(sumAmount, "sumAmount");
        this.userId = userId;
        this.userPaymentId = userPaymentId;
        this.sumAmount = sumAmount;
    }

    /**
     * Получить сумму
     * @return Сумма
     */
    public final String getSumAmount() {
        return sumAmount;
    }

    /**
     * Получить ID пользователя
     * @return ID пользователя
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * Получить номер транзакции
     * @return Номер транзакции
     */
    public final long getUserPaymentId() {
        return userPaymentId;
    }
}
