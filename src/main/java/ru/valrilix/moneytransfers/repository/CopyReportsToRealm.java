/*
 * A two-argument function object that writes a list of reports into the given Realm, inserting new
 * objects or updating those with matching primary keys, and returns the managed copies.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import java.util.List;

public final class CopyReportsToRealm extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

	public static final CopyReportsToRealm INSTANCE = new CopyReportsToRealm();

	CopyReportsToRealm() {
		super(2);
	}

	@Override public final Object invoke(Object o, Object o1) {
		List report = (List) o;
		Realm realm = (Realm) o1;
		// The list comes first and the Realm second, so callers must pass them in that order or
		// the casts above fail.
		List resolvedReport = realm.copyToRealmOrUpdate((Iterable) report);
		return resolvedReport;
	}
}
