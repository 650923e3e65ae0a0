package ru.valrilix.moneytransfers.repository;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.y;

import ru.valrilix.moneytransfers.model.SharingLink;
import ru.valrilix.moneytransfers.model.TransferReport;

public final class RealmMigration implements y {
    @Override
    public final void a(io.realm.m realm, long version) {
        if (realm != null) {
            RealmSchema schema = realm.k();
            if (version == 1L) {
                RealmObjectSchema sharingLinkSchema = schema.b(SharingLink.class.getSimpleName());
                sharingLinkSchema.a("transactionId", long.class, io.realm.o.b);
                sharingLinkSchema.a("url", String.class);
                version += 1L;
            }
            if (version == 2L) {
                // The version 2 step also applies to databases that just passed through the
                // version 1 step.
                schema.a(TransferReport.class.getSimpleName()).a("rawStatus", String.class);
                schema.a(SharingLink.class.getSimpleName()).a("transactionId", long.class);
            }
            b.n unit = b.n.a;
        }
    }
}
