/* Stand-in for the interface Realm's annotation processor generates for ActivationMethodExtras (see Realm.java). */
package io.realm;

public interface ActivationMethodExtrasRealmProxyInterface {
    String realmGet$cardholder();
    String realmGet$expiry();
    void realmSet$cardholder(String cardholder);
    void realmSet$expiry(String expiry);
}
