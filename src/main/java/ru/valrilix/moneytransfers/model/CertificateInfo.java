/*
 * Realm-persisted certificate entry holding a body and a name as strings. The public getters and
 * setters never touch the fields directly; they go through the realmGet$/realmSet$ accessors of
 * the proxy interface, which a Realm proxy subclass can override to read and write stored data.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmObject;
import io.realm.CertificateInfoRealmProxyInterface;

/**
 * Информация о сертификате
 */
public class CertificateInfo extends RealmObject implements CertificateInfoRealmProxyInterface {
    private String body;
    private String name;

    public CertificateInfo() {
        // Mask 3 sets bits 1 and 2, so the masked constructor turns both nulls into "" before the
        // null checks in the main constructor run.
        this(null, null, 3, null);
    }

    public CertificateInfo(String body, String name) {
        super();
        Intrinsics.checkParameterIsNotNull(body, "body");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // Assigning through the realmSet$ accessors keeps construction on the same path as the
        // setters.
        realmSet$body(body);
        realmSet$name(name);
    }

    public CertificateInfo(String body, String name, int mask, DefaultConstructorMarker marker) {
        // Each mask bit picks a default: bit 1 replaces body with "" and bit 2 replaces name. With
        // mask 2, for example, the given body is kept and name becomes "".
        this((mask & 1) != 0 ? "" : body, (mask & 2) != 0 ? "" : name);
    }

    public String getBody() {
        return realmGet$body();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String realmGet$body() {
        return this.body;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    public void setBody(String body) {
        Intrinsics.checkParameterIsNotNull(body, "<set-?>");
        realmSet$body(body);
    }

    public void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        realmSet$name(name);
    }
}
