/*
 * Creates and stores shareable links for transfers. createSharingLink sends the phone, transaction
 * id and amount to the edge API, turns the response into a SharingLink keyed by that id with its
 * activation URL and expiry, saves it to Realm through RealmTransactions and RealmProvider, and
 * emits only the URL. findSharingLink reads a saved link back by transaction id. The writer and
 * URL mapper are stateless singletons, while SharingLinkMapper carries the id into the response
 * mapping.
 */
package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmModel;

import ru.valrilix.moneytransfers.model.SharingLink;
import ru.valrilix.moneytransfers.model.SharingLinkBody;
import ru.valrilix.moneytransfers.model.SharingLinkResponse;

public final class SharingLinkRepository {
    public final EdgeApi edgeApi;

    static final class CopyLinkToRealmFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final CopyLinkToRealmFunction INSTANCE = new CopyLinkToRealmFunction();

        CopyLinkToRealmFunction() {
            super(2);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            SharingLink sharingLink = (SharingLink) obj;
            Realm realm = (Realm) obj2;
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(realm, "realm");
            // copyToRealmOrUpdate overwrites the row with the same transactionId, the primary key
            // set up in RealmMigration, so a second link for one transfer replaces the first.
            return (SharingLink) realm.copyToRealmOrUpdate((RealmModel) sharingLink);
        }
    }

    static final class LinkUrlMapper<T, R> implements io.reactivex.functions.Function {
        public static final LinkUrlMapper INSTANCE = new LinkUrlMapper<>();

        LinkUrlMapper() {
        }

        @Override
        public final Object apply(Object obj) {
            // The link here is the detached copy emitted by RealmProvider, so reading url works
            // after the Realm is closed.
            return ((SharingLink) obj).getUrl();
        }
    }

    static final class SharingLinkMapper<T, R> implements io.reactivex.functions.Function {
        final long transactionId;

        SharingLinkMapper(long transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public final Object apply(Object obj) {
            SharingLinkResponse sharingLinkResponse = (SharingLinkResponse) obj;
            // The id comes from the request rather than the response, so the stored link is keyed
            // by what the caller passed.
            return new SharingLink(this.transactionId, sharingLinkResponse.getActivationUrl(), sharingLinkResponse.getExpiresAt());
        }
    }

    public SharingLinkRepository(EdgeApi edgeApi) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(edgeApi, "api");
        this.edgeApi = edgeApi;
    }

    public final Observable<String> createSharingLink(long transactionId, String phoneNumber, String sumAmount) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sumAmount, "sumAmount");
        SharingLinkBody sharingLinkBody = new SharingLinkBody(phoneNumber, transactionId, sumAmount);
        // The order is network call, mapping, Realm write, then URL; a failed write emits an
        // error, so no URL is emitted for a link that was not stored.
        Observable linkObservable = this.edgeApi.createSharingLink(sharingLinkBody).map((io.reactivex.functions.Function) new SharingLinkMapper(transactionId));
        kotlin.jvm.functions.Function2 copyLinkToRealmFunction = (kotlin.jvm.functions.Function2) CopyLinkToRealmFunction.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(linkObservable, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(copyLinkToRealmFunction, "func");
        Observable storedLinkObservable = linkObservable.flatMap((io.reactivex.functions.Function) new RealmTransactions.CopyToRealmFunction(copyLinkToRealmFunction));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(storedLinkObservable, "flatMap { result -> Real\u2026> func(result, realm) } }");
        Observable urlObservable = storedLinkObservable.map((io.reactivex.functions.Function) LinkUrlMapper.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(urlObservable, "api.createSharingLink(bo\u2026          .map { it.url }");
        return urlObservable;
    }

    public static io.reactivex.Single<SharingLink> findSharingLink(long transactionId) {
        final class SharingLinkQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            SharingLinkQuery() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Realm realm = (Realm) obj;
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(realm, "realm");
                // findFirst yields the row with this primary key, or null when no row matches.
                return (SharingLink) realm.where(SharingLink.class).equalTo("transactionId", Long.valueOf(transactionId)).findFirst();
            }
        }
        // singleOrError turns an empty result into a NoSuchElementException error; a second item
        // cannot arrive because queryFromRealm emits at most one.
        io.reactivex.Single single = RealmProvider.queryFromRealm((kotlin.jvm.functions.Function1) new SharingLinkQuery()).singleOrError();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "RealmProvider.queryFromR\u2026        }.singleOrError()");
        return single;
    }
}
