/* Stand-in for the interface Realm's annotation processor generates for Money (see Realm.java). */
package io.realm;

public interface MoneyRealmProxyInterface {
    double realmGet$amount();
    int realmGet$currency();
    void realmSet$amount(double amount);
    void realmSet$currency(int currency);
}
