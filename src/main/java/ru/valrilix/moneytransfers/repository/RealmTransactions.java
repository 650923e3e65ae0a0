package ru.valrilix.moneytransfers.repository;

import io.realm.t;
import io.realm.z;

import java.util.List;

public final class RealmTransactions {
    /**
     * Commits on success; on failure logs and cancels without rethrowing, so the caller cannot
     * tell it failed. The Realm is always closed, so it must not be used afterwards.
     */
    public static final void executeTransaction(t realm, b.c.a.b_2<? super t, b.n> transaction) {
        b.c.b.i.b(realm, "$receiver");
        b.c.b.i.b(transaction, "transaction");
        try {
            realm.b();
            transaction.a(realm);
            realm.c();
        } catch (Exception e) {
            f.a.a_2.a(realm.getClass().getSimpleName()).a((Throwable) e, "Can't execute transaction");
            realm.d();
        } finally {
            realm.close();
        }
    }

    // Applies the given function to each emitted object together with a Realm inside a transaction
    static final class CopyToRealmFunction<T, R> implements io.b.d.e_2 {
        final b.c.a.c_2 func;

        CopyToRealmFunction(b.c.a.c_2 func) {
            this.func = func;
        }

        @Override
        public final Object a(Object o) {
            z result = (z) o;
            RealmProvider realmProvider = RealmProvider.instance;
            // The function runs in its own Realm transaction; a null or invalid return gives an
            // empty result.
            return RealmProvider.queryFromRealm((b.c.a.b_2) new ApplyToResult(result));
        }

        final class ApplyToResult extends b.c.b.j implements b.c.a.b_2 {
            final z result;

            ApplyToResult(z result) {
                super(1);
                this.result = result;
            }

            @Override
            public final Object a(Object o) {
                t realm = (t) o;
                b.c.b.i.b(realm, "realm");
                b.c.a.c_2 function = func;
                z value = result;
                b.c.b.i.a(value, "result");
                return (z) function.a(value, realm);
            }
        }
    }

    // Applies the given function to each emitted list together with a Realm inside a transaction
    public static final class CopyListToRealmFunction<T, R> implements io.b.d.e_2 {
        final b.c.a.c_2 func;

        public CopyListToRealmFunction(b.c.a.c_2 func) {
            this.func = func;
        }

        @Override
        public final Object a(Object o) {
            List result = (List) o;
            RealmProvider realmProvider = RealmProvider.instance;
            // Every element goes through the function in one transaction, and the results come
            // back as detached copies.
            return RealmProvider.queryListFromRealm((b.c.a.b_2) new ApplyToResultList(result));
        }

        final class ApplyToResultList extends b.c.b.j implements b.c.a.b_2 {
            final List result;

            ApplyToResultList(List result) {
                super(1);
                this.result = result;
            }

            @Override
            public final Object a(Object o) {
                t realm = (t) o;
                b.c.b.i.b(realm, "realm");
                b.c.a.c_2 function = func;
                List value = result;
                b.c.b.i.a(value, "result");
                return (List) function.a(value, realm);
            }
        }
    }
}
