/*
 * Realm-persisted list of CertificateInfo entries plus a checksum string. The constructor starts
 * with an empty checksum and an empty unmanaged RealmList, so a new object returns non-null values
 * from its getters. All reads and writes go through the realmGet$/realmSet$ accessors of the proxy
 * interface.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.CertificateListRealmProxyInterface;

/**
 * Список сертификатов
 */
public class CertificateList extends RealmObject implements CertificateListRealmProxyInterface {
    private RealmList<CertificateInfo> certList;
    private String checkSum;

    public CertificateList() {
        realmSet$checkSum("");
        realmSet$certList(new RealmList());
    }

    public RealmList<CertificateInfo> getCertList() {
        return realmGet$certList();
    }

    public String getCheckSum() {
        return realmGet$checkSum();
    }

    /**
     * The interface accessor works with a raw RealmList, so the typed getter hands it back without
     * an element-type check.
     */
    @Override
    public RealmList realmGet$certList() {
        return this.certList;
    }

    @Override
    public String realmGet$checkSum() {
        return this.checkSum;
    }

    @Override
    public void realmSet$certList(RealmList certList) {
        this.certList = certList;
    }

    @Override
    public void realmSet$checkSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setCertList(RealmList<CertificateInfo> certList) {
        // Null is rejected, so replacing the list cannot leave the field null.
        Intrinsics.checkParameterIsNotNull(certList, "<set-?>");
        realmSet$certList(certList);
    }

    public void setCheckSum(String checkSum) {
        Intrinsics.checkParameterIsNotNull(checkSum, "<set-?>");
        realmSet$checkSum(checkSum);
    }
}
