/*
 * Realm-persisted payment recipient with a name and a number, bound to the "name" and "number"
 * JSON keys for Gson. The constructor seeds number with "" but leaves name null. Since only
 * setNumber checks for null, number stays non-null through these methods while name can be null.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RecipientRealmProxyInterface;

/**
 * Получатель
 */
public class Recipient extends RealmObject implements RecipientRealmProxyInterface {

    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private String number;

    public Recipient() {
        // Seeding goes through the realmSet$ accessor, the same path the setter uses.
        realmSet$number("");
    }

    /**
     * Получаить имя получателя
     * @return Имя получателя
     */
    public final String getName() {
        return realmGet$name();
    }

    public String getNumber() {
        return realmGet$number();
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$number() {
        return this.number;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    /**
     * Установить имя получателя
     * @param name Имя получателя
     */
    public final void setName(String name) {
        // Unlike setNumber, there is no null check here, so a null name is stored as given.
        realmSet$name(name);
    }

    public void setNumber(String number) {
        Intrinsics.checkParameterIsNotNull(number, "<set-?>");
        realmSet$number(number);
    }
}
