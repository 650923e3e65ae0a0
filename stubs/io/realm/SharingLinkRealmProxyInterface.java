/* Stand-in for the interface Realm's annotation processor generates for SharingLink (see Realm.java). */
package io.realm;

public interface SharingLinkRealmProxyInterface {
    long realmGet$expiresAt();
    long realmGet$transactionId();
    String realmGet$url();
    void realmSet$expiresAt(long expiresAt);
    void realmSet$transactionId(long transactionId);
    void realmSet$url(String url);
}
