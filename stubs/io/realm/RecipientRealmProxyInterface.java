/* Stand-in for the interface Realm's annotation processor generates for Recipient (see Realm.java). */
package io.realm;

public interface RecipientRealmProxyInterface {
    String realmGet$name();
    String realmGet$number();
    void realmSet$name(String name);
    void realmSet$number(String number);
}
