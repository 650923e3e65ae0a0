/*
 * Helpers for Realm writes. executeTransaction runs a function in a transaction on a given Realm.
 * The two Rx functions pass each upstream item into RealmProvider, so a caller's write function
 * runs inside its transaction and the stored result comes out as a detached copy.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

public final class RealmTransactions {
    /**
     * Takes ownership of realm and closes it on every path, so the caller must not use it
     * afterwards; a failure is logged under the Realm's class name and rolled back, and the method
     * returns normally either way.
     */
    public static final void executeTransaction(Realm realm, kotlin.jvm.functions.Function1<? super Realm, kotlin.Unit> transaction) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(realm, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(transaction, "transaction");
        try {
            realm.beginTransaction();
            transaction.invoke(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            timber.log.Timber.tag(realm.getClass().getSimpleName()).e(e, "Can't execute transaction");
            realm.cancelTransaction();
        } finally {
            realm.close();
        }
    }

    // Applies the given function to each emitted object together with a Realm inside a transaction
    static final class CopyToRealmFunction<T, R> implements io.reactivex.functions.Function {
        final kotlin.jvm.functions.Function2 func;

        CopyToRealmFunction(kotlin.jvm.functions.Function2 func) {
            this.func = func;
        }

        @Override
        public final Object apply(Object o) {
            RealmModel result = (RealmModel) o;
            // For flatMap: the returned Observable runs func(result, realm) in RealmProvider's
            // transaction and emits a copy of what func returns, or nothing when that object is
            // invalid.
            return RealmProvider.queryFromRealm((kotlin.jvm.functions.Function1) new ApplyToResult(result));
        }

        final class ApplyToResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            final RealmModel result;

            ApplyToResult(RealmModel result) {
                super(1);
                this.result = result;
            }

            @Override
            public final Object invoke(Object o) {
                Realm realm = (Realm) o;
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(realm, "realm");
                kotlin.jvm.functions.Function2 function = func;
                RealmModel value = result;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, "result");
                // func must return a RealmModel; otherwise the cast throws ClassCastException,
                // which RealmProvider turns into an error.
                return (RealmModel) function.invoke(value, realm);
            }
        }
    }

    // Applies the given function to each emitted list together with a Realm inside a transaction
    public static final class CopyListToRealmFunction<T, R> implements io.reactivex.functions.Function {
        final kotlin.jvm.functions.Function2 func;

        public CopyListToRealmFunction(kotlin.jvm.functions.Function2 func) {
            this.func = func;
        }

        @Override
        public final Object apply(Object o) {
            List result = (List) o;
            // The list form of the above: the Single emits detached copies of every element in the
            // list func returns.
            return RealmProvider.queryListFromRealm((kotlin.jvm.functions.Function1) new ApplyToResultList(result));
        }

        final class ApplyToResultList extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            final List result;

            ApplyToResultList(List result) {
                super(1);
                this.result = result;
            }

            @Override
            public final Object invoke(Object o) {
                Realm realm = (Realm) o;
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(realm, "realm");
                kotlin.jvm.functions.Function2 function = func;
                List value = result;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, "result");
                return (List) function.invoke(value, realm);
            }
        }
    }
}
