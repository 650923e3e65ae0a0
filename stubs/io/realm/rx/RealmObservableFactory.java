/* Stand-in for Realm's RealmObservableFactory (see io/realm/Realm.java). */
package io.realm.rx;

public class RealmObservableFactory implements RxObservableFactory {
}
