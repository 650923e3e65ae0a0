/* Stand-in for the interface Realm's annotation processor generates for Activation (see Realm.java). */
package io.realm;

import ru.valrilix.moneytransfers.model.*;

public interface ActivationRealmProxyInterface {
    long realmGet$date();
    ActivationMethod realmGet$method();
    long realmGet$paymentId();
    void realmSet$date(long date);
    void realmSet$method(ActivationMethod method);
    void realmSet$paymentId(long paymentId);
}
