/*
 * Immutable amount and comment, both as text, for a transfer to a phone. They are set at
 * construction and exposed only through getters.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Данные для перевода телефон
 */
public final class CredentialsToPhone {
    private final String amount;
    private final String comment;


    public CredentialsToPhone(String amount, String comment) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(comment, "comment");
        this.amount = amount;
        this.comment = comment;
    }

    public CredentialsToPhone(String amount, String comment, int mask, DefaultConstructorMarker marker) {
        // Only mask bit 2 is honoured, and it replaces comment with "". Amount is passed through
        // as given, so a null amount still fails the check in the main constructor.
        this(amount, (mask & 2) != 0 ? "" : comment);
    }

    /**
     * Получить сумму
     * @return Сумма
     */
    public final String getAmount() {
        return amount;
    }

    /**
     * Получить комментарий
     * @return Комментарий
     */
    public final String getComment() {
        return comment;
    }
}
