/*
 * Realm-persisted sum: a double amount and an integer currency code, bound to the "amount" and
 * "currency" JSON keys for Gson. Getters and setters delegate to the realmGet$/realmSet$ accessors
 * of the proxy interface, so a Realm-managed instance can serve its stored values through them.
 */
package ru.valrilix.moneytransfers.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.MoneyRealmProxyInterface;

/**
 * Сумма
 */
public class Money extends RealmObject implements MoneyRealmProxyInterface {

    /**
     * A double holds the amount in binary floating point, so a value such as 0.1 is not stored
     * exactly.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("currency")
    private int currency;

    public double getAmount() {
        return realmGet$amount();
    }

    public int getCurrency() {
        return realmGet$currency();
    }

    @Override
    public double realmGet$amount() {
        return this.amount;
    }

    @Override
    public int realmGet$currency() {
        return this.currency;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$currency(int currency) {
        this.currency = currency;
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    public void setCurrency(int currency) {
        realmSet$currency(currency);
    }
}
