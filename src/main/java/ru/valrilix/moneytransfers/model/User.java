/*
 * Stores a user's phone, access token, refresh token and dueDate in Realm, with every accessor
 * routed through the realmGet$/realmSet$ methods of UserRealmProxyInterface. The constructor sets
 * the three strings to "" and each string setter rejects null, so the strings stay non-null
 * through the public API. dueDate starts at 0. No field here is marked as a primary key, so Realm
 * does not force stored User rows to be unique.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import io.realm.UserRealmProxyInterface;
import io.realm.RealmModel;

public class User implements UserRealmProxyInterface, RealmModel {
    private long dueDate;
    private String phone;
    private String refreshToken;
    private String token;

    public User() {
        realmSet$phone("");
        realmSet$token("");
        realmSet$refreshToken("");
    }

    public long getDueDate() {
        return realmGet$dueDate();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getRefreshToken() {
        return realmGet$refreshToken();
    }

    public String getToken() {
        return realmGet$token();
    }

    @Override
    public long realmGet$dueDate() {
        return this.dueDate;
    }

    @Override
    public String realmGet$phone() {
        return this.phone;
    }

    @Override
    public String realmGet$refreshToken() {
        return this.refreshToken;
    }

    @Override
    public String realmGet$token() {
        return this.token;
    }

    @Override
    public void realmSet$dueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    public void setDueDate(long dueDate) {
        realmSet$dueDate(dueDate);
    }

    public void setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
        realmSet$phone(phone);
    }

    public void setRefreshToken(String refreshToken) {
        Intrinsics.checkParameterIsNotNull(refreshToken, "<set-?>");
        realmSet$refreshToken(refreshToken);
    }

    /**
     * The token setter, like the other string setters, rejects null but accepts "". An empty token
     * can therefore be stored.
     */
    public void setToken(String token) {
        Intrinsics.checkParameterIsNotNull(token, "<set-?>");
        realmSet$token(token);
    }
}
