/* Stand-in for Realm's RxObservableFactory (see io/realm/Realm.java). */
package io.realm.rx;

/**
 * Realm's interface declares the from methods that build observables; this one declares none.
 */
public interface RxObservableFactory {
}
