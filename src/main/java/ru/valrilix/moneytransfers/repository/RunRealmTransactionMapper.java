/*
 * An Rx mapping function that, for each incoming list of reports, first clears the report-related
 * Realm data in a transaction on the default Realm, then wraps the same list in a Single.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import java.util.List;

public final class RunRealmTransactionMapper<T, R> implements io.reactivex.functions.Function {
	final HistoryRepository repository;

	public RunRealmTransactionMapper(HistoryRepository repository) {
		this.repository = repository;
	}

	@Override public final Object apply(Object o) {
		List reports = (List) o;
		RealmProvider instance = RealmProvider.instance;
		Realm defaultRealm = instance.getDefaultRealm();
		RealmTransactions.executeTransaction(defaultRealm, RegisterRealmClasses.INSTANCE);
		// The list is not written to Realm here; it is passed on unchanged.
		return io.reactivex.Single.just(reports);
	}
}
