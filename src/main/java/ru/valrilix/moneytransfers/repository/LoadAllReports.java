/*
 * A singleton function object that queries the given Realm for every stored TransferReport and
 * returns them as RealmResults, which are empty rather than null when none exist.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import ru.valrilix.moneytransfers.model.TransferReport;

public final class LoadAllReports extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final LoadAllReports INSTANCE = new LoadAllReports();

	LoadAllReports() {
		super(1);
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		return realm.where(TransferReport.class).findAll();
	}
}
