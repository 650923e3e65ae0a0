package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Информация о провайдере
 */
public final class ProviderInfo {
    private final AmountInfo amount;
    private final CommissionInfo commission;
    private final int currency;


    /**
     * The null-check labels are commission and amount, not the parameter names.
     */
    public ProviderInfo(int currency, CommissionInfo commissionInfo, AmountInfo amountInfo) {
        Intrinsics.checkParameterIsNotNull(commissionInfo, "commission");
        Intrinsics.checkParameterIsNotNull(amountInfo, "amount");
        this.currency = currency;
        commission = commissionInfo;
        amount = amountInfo;
    }

    /**
     * Получить информацию о сумме
     * @return Информация о сумме
     */
    public final AmountInfo getAmount() {
        return amount;
    }

    /**
     * Получить информацию о коммисии
     * @return Информация о коммисии
     */
    public final CommissionInfo getCommission() {
        return commission;
    }

    /**
     * Получить данные о валюте
     * @return Данные о валюте
     */
    public final int getCurrency() {
        return currency;
    }
}
