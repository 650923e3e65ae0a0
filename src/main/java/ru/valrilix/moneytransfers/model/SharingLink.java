/*
 * Persists a shareable link for one transaction as a Realm object keyed by transactionId, together
 * with the link text and an expiry time. The public getters and setters go through the
 * realmGet$/realmSet$ accessors of SharingLinkRealmProxyInterface instead of touching the fields
 * directly. Realm's managed proxies work by overriding those accessors. The no-argument
 * constructor yields id 0, an empty url and expiry 0.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmObject;
import io.realm.SharingLinkRealmProxyInterface;

public class SharingLink extends RealmObject implements SharingLinkRealmProxyInterface {
    private long expiresAt;
    /**
     * As the primary key, transactionId is unique among stored SharingLink rows, so at most one
     * link is kept per transaction.
     */
    @io.realm.annotations.PrimaryKey
    private long transactionId;
    private String url;

    public SharingLink() {
        // Mask 7 sets bits 1, 2 and 4, so every argument is replaced by its default. The null url
        // therefore becomes "" before the main constructor's null check runs.
        this(0L, null, 0L, 7, null);
    }

    public SharingLink(long transactionId, String url, long expiresAt) {
        super();
        Intrinsics.checkParameterIsNotNull(url, "url");
        realmSet$transactionId(transactionId);
        realmSet$url(url);
        realmSet$expiresAt(expiresAt);
    }

    // Default-argument constructor: each bit set in mask replaces the matching value with its default
    public SharingLink(long transactionId, String url, long expiresAt, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps transactionId and expiresAt as passed and replaces only url with
        // "".
        this((mask & 1) != 0 ? 0 : transactionId, (mask & 2) != 0 ? "" : url, (mask & 4) == 0 ? expiresAt : 0L);
    }

    public long getExpiresAt() {
        return realmGet$expiresAt();
    }

    public long getTransactionId() {
        return realmGet$transactionId();
    }

    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public long realmGet$expiresAt() {
        return this.expiresAt;
    }

    @Override
    public long realmGet$transactionId() {
        return this.transactionId;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$expiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public void realmSet$transactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    public void setExpiresAt(long expiresAt) {
        realmSet$expiresAt(expiresAt);
    }

    public void setTransactionId(long transactionId) {
        realmSet$transactionId(transactionId);
    }

    public void setUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        realmSet$url(url);
    }
}
