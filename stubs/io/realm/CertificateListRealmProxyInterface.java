/* Stand-in for the interface Realm's annotation processor generates for CertificateList (see Realm.java). */
package io.realm;

public interface CertificateListRealmProxyInterface {
    RealmList realmGet$certList();
    String realmGet$checkSum();
    void realmSet$certList(RealmList certList);
    void realmSet$checkSum(String checkSum);
}
