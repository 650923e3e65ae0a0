/*
 * Runs reads against the default Realm inside Rx sources built with defer, so each subscription
 * opens its own Realm on the subscribing thread. There it runs the caller's function in a
 * transaction, copies the results out with copyFromRealm, commits and closes. Only detached copies
 * are emitted, so subscribers can use them after the Realm is closed. queryFromRealm emits zero or
 * one object and queryListFromRealm emits one list. A failure in the function cancels the
 * transaction and is emitted as an error wrapping the cause.
 */
package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;
import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.RealmModel;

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

    public static Realm getDefaultRealm() {
        Realm realm = Realm.getDefaultInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(realm, "Realm.getDefaultInstance()");
        return realm;
    }

    public static <T extends RealmModel> Observable<T> queryFromRealm(kotlin.jvm.functions.Function1<? super Realm, ? extends T> func) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(func, "func");
        Observable observable = Observable.defer((Callable) new Callable() {
            private io.reactivex.ObservableSource<? extends T> buildObservable() {
                Realm defaultRealm = RealmProvider.getDefaultRealm();
                try {
                    defaultRealm.beginTransaction();
                    RealmModel result = (RealmModel) func.invoke(defaultRealm);
                    RealmModel copy;
                    // When the result fails isValid, no copy is made and the Observable completes
                    // without items, which a caller's singleOrError turns into an error.
                    if (RealmObject.isValid(result)) {
                        copy = defaultRealm.copyFromRealm(result);
                    } else {
                        copy = null;
                    }
                    // Copies are taken before commit and close, because managed objects cannot be
                    // read once the finally block has closed the Realm.
                    defaultRealm.commitTransaction();
                    if (copy == null) {
                        return (io.reactivex.ObservableSource) Observable.empty();
                    }
                    return (io.reactivex.ObservableSource) Observable.just(copy);
                } catch (Exception e) {
                    // The original exception is kept as the cause under a generic message, and the
                    // error is returned as a source rather than thrown, so defer delivers it to
                    // the subscriber.
                    defaultRealm.cancelTransaction();
                    return (io.reactivex.ObservableSource) Observable.error(new Exception("Something went wrong", e));
                } finally {
                    defaultRealm.close();
                }
            }

            @Override
            public final Object call() {
                return buildObservable();
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.defer<T> {\n  \u2026)\n            }\n        }");
        return observable;
    }

    public static <T extends RealmModel> io.reactivex.Single<List<T>> queryListFromRealm(kotlin.jvm.functions.Function1<? super Realm, ? extends List<? extends T>> func) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(func, "func");
        io.reactivex.Single single = io.reactivex.Single.defer((Callable) new Callable() {
            private io.reactivex.Single<List<T>> buildSingle() {
                Realm defaultRealm = RealmProvider.getDefaultRealm();
                try {
                    defaultRealm.beginTransaction();
                    Iterable iterable = (Iterable) (List) func.invoke(defaultRealm);
                    // Initial capacity is the list's size when it is a Collection, else 10; an
                    // empty result gives an empty list, which still succeeds.
                    Collection copies = (Collection) new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (RealmModel item : (Iterable<RealmModel>) iterable) {
                        // Each element is copied on its own, so the emitted list is an ArrayList
                        // of detached objects, not Realm's live list.
                        copies.add(defaultRealm.copyFromRealm(item));
                    }
                    List list = (List) copies;
                    defaultRealm.commitTransaction();
                    return io.reactivex.Single.just(list);
                } catch (Exception e) {
                    defaultRealm.cancelTransaction();
                    return io.reactivex.Single.error(new Exception("Something went wrong", e));
                } finally {
                    defaultRealm.close();
                }
            }

            @Override
            public final Object call() {
                return buildSingle();
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.defer<List<T>> {\n\u2026)\n            }\n        }");
        return single;
    }
}
