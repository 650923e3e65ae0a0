/* Stand-in for the interface Realm's annotation processor generates for CertificateInfo (see Realm.java). */
package io.realm;

public interface CertificateInfoRealmProxyInterface {
    String realmGet$body();
    String realmGet$name();
    void realmSet$body(String body);
    void realmSet$name(String name);
}
