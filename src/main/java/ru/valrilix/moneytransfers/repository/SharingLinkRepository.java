package ru.valrilix.moneytransfers.repository;

import io.b.i_2;
import io.realm.t;
import io.realm.z;

import ru.valrilix.moneytransfers.model.SharingLink;
import ru.valrilix.moneytransfers.model.SharingLinkBody;
import ru.valrilix.moneytransfers.model.SharingLinkResponse;

public final class SharingLinkRepository {
    public final EdgeApi edgeApi;

    static final class CopyLinkToRealmFunction extends b.c.b.j implements b.c.a.c_2 {
        public static final CopyLinkToRealmFunction INSTANCE = new CopyLinkToRealmFunction();

        CopyLinkToRealmFunction() {
            super(2);
        }

        @Override
        public final Object a(Object obj, Object obj2) {
            SharingLink sharingLink = (SharingLink) obj;
            t realm = (t) obj2;
            b.c.b.i.b(realm, "realm");
            // Inserts or updates the link, so storing it again for the same primary key replaces
            // it; the returned copy is a managed object.
            return (SharingLink) realm.b((z) sharingLink);
        }
    }

    static final class LinkUrlMapper<T, R> implements io.b.d.e_2 {
        public static final LinkUrlMapper INSTANCE = new LinkUrlMapper<>();

        LinkUrlMapper() {
        }

        @Override
        public final Object a(Object obj) {
            return ((SharingLink) obj).getUrl();
        }
    }

    static final class SharingLinkMapper<T, R> implements io.b.d.e_2 {
        final long transactionId;

        SharingLinkMapper(long transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public final Object a(Object obj) {
            SharingLinkResponse sharingLinkResponse = (SharingLinkResponse) obj;
            // The transaction id comes from the call, not from the server response, so the stored
            // link is keyed by the caller's id.
            return new SharingLink(this.transactionId, sharingLinkResponse.getActivationUrl(), sharingLinkResponse.getExpiresAt());
        }
    }

    public SharingLinkRepository(EdgeApi edgeApi) {
        b.c.b.i.b(edgeApi, "api");
        this.edgeApi = edgeApi;
    }

    /**
     * Creates the link on the server, stores it in Realm under the given transaction id, and emits
     * only its URL.
     */
    public final i_2<String> createSharingLink(long transactionId, String phoneNumber, String sumAmount) {
        b.c.b.i.b(phoneNumber, "phoneNumber");
        b.c.b.i.b(sumAmount, "sumAmount");
        SharingLinkBody sharingLinkBody = new SharingLinkBody(phoneNumber, transactionId, sumAmount);
        i_2 linkObservable = this.edgeApi.createSharingLink(sharingLinkBody).b((io.b.d.e_2) new SharingLinkMapper(transactionId));
        b.c.a.c_2 copyLinkToRealmFunction = (b.c.a.c_2) CopyLinkToRealmFunction.INSTANCE;
        b.c.b.i.b(linkObservable, "$receiver");
        b.c.b.i.b(copyLinkToRealmFunction, "func");
        i_2 storedLinkObservable = linkObservable.a((io.b.d.e_2) new RealmTransactions.CopyToRealmFunction(copyLinkToRealmFunction));
        b.c.b.i.a(storedLinkObservable, "flatMap { result -> Real\u2026> func(result, realm) } }");
        i_2 urlObservable = storedLinkObservable.b((io.b.d.e_2) LinkUrlMapper.INSTANCE);
        b.c.b.i.a(urlObservable, "api.createSharingLink(bo\u2026          .map { it.url }");
        return urlObservable;
    }

    /**
     * Emits the link stored for the transaction, or an error when there is none, since an empty
     * observable becomes an error with singleOrError.
     */
    public static io.b.p<SharingLink> findSharingLink(long transactionId) {
        RealmProvider realmProvider = RealmProvider.instance;
        final class SharingLinkQuery extends b.c.b.j implements b.c.a.b_2 {
            SharingLinkQuery() {
                super(1);
            }

            @Override
            public final Object a(Object obj) {
                t realm = (t) obj;
                b.c.b.i.b(realm, "realm");
                return (SharingLink) realm.a(SharingLink.class).a("transactionId", Long.valueOf(transactionId)).b();
            }
        }
        io.b.p single = RealmProvider.queryFromRealm((b.c.a.b_2) new SharingLinkQuery()).d();
        b.c.b.i.a(single, "RealmProvider.queryFromR\u2026        }.singleOrError()");
        return single;
    }
}
