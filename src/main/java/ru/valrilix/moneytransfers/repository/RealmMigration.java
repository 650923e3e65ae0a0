/*
 * Upgrades the Realm schema one step at a time from the stored version. Version 1 gains the
 * SharingLink class, keyed by transactionId, with a url field. Version 2 gains rawStatus on
 * TransferReport and expiresAt on SharingLink. A null realm changes nothing.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import ru.valrilix.moneytransfers.model.SharingLink;
import ru.valrilix.moneytransfers.model.TransferReport;

public final class RealmMigration implements io.realm.RealmMigration {
    @Override
    public final void migrate(io.realm.DynamicRealm realm, long version, long newVersion) {
        if (realm != null) {
            RealmSchema schema = realm.getSchema();
            if (version == 1L) {
                RealmObjectSchema sharingLinkSchema = schema.create(SharingLink.class.getSimpleName());
                sharingLinkSchema.addField("transactionId", long.class, io.realm.FieldAttribute.PRIMARY_KEY);
                sharingLinkSchema.addField("url", String.class);
                // Raising the local version chains the steps: a version-1 file gets the new class
                // and then the version-2 fields in the same call.
                version += 1L;
            }
            if (version == 2L) {
                schema.get(TransferReport.class.getSimpleName()).addField("rawStatus", String.class);
                schema.get(SharingLink.class.getSimpleName()).addField("expiresAt", long.class);
            }
        }
    }
}
