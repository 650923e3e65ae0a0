/*
 * Each generateKey call returns a new 64-byte array filled by a new SecureRandom, alongside a
 * fixed alias string.
 */
package ru.valrilix.moneytransfers.repository;

import java.security.SecureRandom;

public final class RealmKeyProvider {
    public static RealmKeyProvider instance = null;
    public static final String REALM_KEY_ALIAS = "Realm Key";

    static {
        new RealmKeyProvider();
    }

    private RealmKeyProvider() {
        instance = (RealmKeyProvider) this;
    }

    public static byte[] generateKey() {
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
