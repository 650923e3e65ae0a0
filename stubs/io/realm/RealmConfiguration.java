/* Stand-in for Realm's RealmConfiguration (see Realm.java): names the store and holds its key. */
package io.realm;

import io.realm.rx.RxObservableFactory;

public class RealmConfiguration {

    final String name;
    final byte[] encryptionKey;

    RealmConfiguration(Builder builder) {
        name = builder.name;
        encryptionKey = builder.encryptionKey;
    }

    public static class Builder {
        String name = "default.realm";
        byte[] encryptionKey;
        RealmMigration migration;
        RxObservableFactory rxFactory;

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes.");
            }
            encryptionKey = key.clone();
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder rxFactory(RxObservableFactory factory) {
            rxFactory = factory;
            return this;
        }

        /**
         * Ignored here; Realm deletes the file when the schema needs migrating.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
