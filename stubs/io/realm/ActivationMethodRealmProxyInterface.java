/* Stand-in for the interface Realm's annotation processor generates for ActivationMethod (see Realm.java). */
package io.realm;

import ru.valrilix.moneytransfers.model.*;

public interface ActivationMethodRealmProxyInterface {
    String realmGet$card();
    ActivationMethodExtras realmGet$extras();
    String realmGet$walletNumber();
    void realmSet$card(String card);
    void realmSet$extras(ActivationMethodExtras extras);
    void realmSet$walletNumber(String walletNumber);
}
