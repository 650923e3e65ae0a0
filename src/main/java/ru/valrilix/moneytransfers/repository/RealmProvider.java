package ru.valrilix.moneytransfers.repository;

import io.b.i_2;
import io.realm.aa;
import io.realm.t;
import io.realm.z;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class RealmProvider {
    public static RealmProvider instance = null;

    static {
        new RealmProvider();
    }

    private RealmProvider() {
        instance = (RealmProvider) this;
    }

    /**
     * Each call opens a Realm reference that the caller must close.
     */
    public static t getDefaultRealm() {
        t realm = t.l();
        b.c.b.i.a(realm, "Realm.getDefaultInstance()");
        return realm;
    }

    /**
     * Deferred: the query runs, inside a transaction on its own Realm instance, only when
     * subscribed, once per subscription.
     */
    public static <T extends z> i_2<T> queryFromRealm(b.c.a.b_2<? super t, ? extends T> func) {
        b.c.b.i.b(func, "func");
        i_2 observable = i_2.a((Callable) new Callable() {
            private io.b.l<? extends T> buildObservable() {
                RealmProvider realmProvider = RealmProvider.instance;
                t defaultRealm = RealmProvider.getDefaultRealm();
                try {
                    defaultRealm.b();
                    z result = (z) func.a(defaultRealm);
                    z copy;
                    // An invalid or null result gives an empty observable instead of an error.
                    if (aa.isValid(result)) {
                        // The object is copied out before the Realm closes, so the emitted value
                        // stays usable afterwards.
                        copy = defaultRealm.c(result);
                    } else {
                        copy = null;
                    }
                    defaultRealm.c();
                    if (copy == null) {
                        return (io.b.l) i_2.c();
                    }
                    return (io.b.l) i_2.b(copy);
                } catch (Exception e) {
                    // Any failure cancels the transaction and is emitted as an error wrapping the
                    // cause, not thrown.
                    defaultRealm.d();
                    return (io.b.l) i_2.b((Throwable) new Exception("Something went wrong", (Throwable) e));
                } finally {
                    defaultRealm.close();
                }
            }

            @Override
            public final Object call() {
                return buildObservable();
            }
        });
        b.c.b.i.a(observable, "Observable.defer<T> {\n  \u2026)\n            }\n        }");
        return observable;
    }

    /**
     * List counterpart of queryFromRealm; an empty query gives an empty list, never an error.
     */
    public static <T extends z> io.b.p<List<T>> queryListFromRealm(b.c.a.b_2<? super t, ? extends List<? extends T>> func) {
        b.c.b.i.b(func, "func");
        io.b.p single = io.b.p.a((Callable) new Callable() {
            private io.b.p<List<T>> buildSingle() {
                RealmProvider realmProvider = RealmProvider.instance;
                t defaultRealm = RealmProvider.getDefaultRealm();
                try {
                    defaultRealm.b();
                    Iterable iterable = (Iterable) (List) func.a(defaultRealm);
                    // Sized from the source iterable, then filled with detached copies in the same
                    // order.
                    Collection copies = (Collection) new ArrayList<>(b.a.f_2.a(iterable));
                    for (z item : (Iterable<z>) iterable) {
                        copies.add(defaultRealm.c(item));
                    }
                    List list = (List) copies;
                    defaultRealm.c();
                    return io.b.p.a(list);
                } catch (Exception e) {
                    defaultRealm.d();
                    return io.b.p.a((Throwable) new Exception("Something went wrong", (Throwable) e));
                } finally {
                    defaultRealm.close();
                }
            }

            @Override
            public final Object call() {
                return buildSingle();
            }
        });
        b.c.b.i.a(single, "Single.defer<List<T>> {\n\u2026)\n            }\n        }");
        return single;
    }
}
