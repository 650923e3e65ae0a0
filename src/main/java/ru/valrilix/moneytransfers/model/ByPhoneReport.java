package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * Перевод на телефон
 */
public final class ByPhoneReport {

    /**
     * The status names are private static but not final, so they can only be read through the
     * Companion getters and nothing shown ever reassigns them.
     */
    public static final Companion Companion = new Companion(null);
    private static String STATUS_ACTIVATING = "Activating";
    private static String STATUS_ACTIVATION_FAILED = "ActivationFailed";
    private static String STATUS_ACTIVATION_SUCCEEDED = "ActivationSucceeded";
    private static String STATUS_EXPIRED = "Expired";
    private static String STATUS_INITIAL = "Initial";
    private static String STATUS_NOTIFICATION_FAILED = "NotificationFailed";
    private static String STATUS_NOTIFICATION_SUCCEEDED = "NotificationSucceeded";

    private Activation activation;

    public Money commissionSum;

    public Date createdAt;

    public Date expiresAt;

    public Money netSum;

    public Recipient recipient;

    /**
     * Status starts as an empty string rather than null, so getStatus never returns null even
     * before the report is filled.
     */
    private String status = "";

    private long transactionId;

    /**
     * Получить данные об активации
     * @return Активация
     */
    public final Activation getActivation() {
        return activation;
    }

    /**
     * Установить данные об активации
     * @param activation Активация
     */
    public final void setActivation(Activation activation) {
        this.activation = activation;
    }

    /**
     * Получить сумму коммиссии
     * @return Сумма коммиссии
     */
    public final Money getCommissionSum() {
        // The lateinit-style getters below throw when the field was never set; the public fields
        // let a deserializer bypass the setters and leave them null.
        Money money = commissionSum;
        if (money == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commissionSum");
        }
        return money;
    }

    /**
     * Установить сумму коммисии
     * @param commissionSum Сумма коммисии
     */
    public final void setCommissionSum(Money commissionSum) {
        // Setters reject null, so once a property is assigned through a setter its getter can no
        // longer throw.
        Intrinsics.checkParameterIsNotNull(commissionSum, "<set-?>");
        this.commissionSum = commissionSum;
    }

    /**
     * Получить дату создания переаода
     * @return Дата
     */
    public final Date getCreatedAt() {
        Date date = createdAt;
        if (date == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createdAt");
        }
        return date;
    }

    /**
     * Установить дату создания перевода
     * @param date Дата
     */
    public final void setCreatedAt(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        createdAt = date;
    }

    /**
     * Получить дату истечения срока активации
     * @return Дата
     */
    public final Date getExpiresAt() {
        Date date = expiresAt;
        if (date == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expiresAt");
        }
        return date;
    }

    /**
     * Установить дату истечения срока активации
     * @param date Дата
     */
    public final void setExpiresAt(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        expiresAt = date;
    }

    /**
     * Получить итогову сумму перевода
     * @return Сумма
     */
    public final Money getNetSum() {
        Money money = netSum;
        if (money == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netSum");
        }
        return money;
    }

    /**
     * Установить итоговую сумму перевода
     * @param money Сумма
     */
    public final void setNetSum(Money money) {
        Intrinsics.checkParameterIsNotNull(money, "<set-?>");
        netSum = money;
    }

    /**
     * Получить получателя
     * @return Получатель
     */
    public final Recipient getRecipient() {
        Recipient recipient = this.recipient;
        if (recipient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipient");
        }
        return recipient;
    }

    /**
     * Установить получателя
     * @param recipient Получатель
     */
    public final void setRecipient(Recipient recipient) {
        Intrinsics.checkParameterIsNotNull(recipient, "<set-?>");
        this.recipient = recipient;
    }

    /**
     * Получить статус активации
     * @return Статус активации
     */
    public final String getStatus() {
        return status;
    }

    /**
     * Установить статус активации
     * @param status Статус активации
     */
    public final void setStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.status = status;
    }

    /**
     * Получить номер транзакции
     * @return Номер транзакции
     */
    public final long getTransactionId() {
        return transactionId;
    }

    /**
     * Установить номер транзакции
     * @param transactionId Номер транзакции
     */
    public final void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }


    public static final class Companion {

        private Companion() {
        }

        /**
         * Synthetic constructor used only by the static Companion initializer; the marker argument
         * is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getSTATUS_INITIAL() {
            return STATUS_INITIAL;
        }

        public final String getSTATUS_NOTIFICATION_SUCCEEDED() {
            return STATUS_NOTIFICATION_SUCCEEDED;
        }

        public final String getSTATUS_NOTIFICATION_FAILED() {
            return STATUS_NOTIFICATION_FAILED;
        }

        public final String getSTATUS_ACTIVATING() {
            return STATUS_ACTIVATING;
        }

        public final String getSTATUS_ACTIVATION_SUCCEEDED() {
            return STATUS_ACTIVATION_SUCCEEDED;
        }

        public final String getSTATUS_ACTIVATION_FAILED() {
            return STATUS_ACTIVATION_FAILED;
        }

        public final String getSTATUS_EXPIRED() {
            return STATUS_EXPIRED;
        }
    }
}
