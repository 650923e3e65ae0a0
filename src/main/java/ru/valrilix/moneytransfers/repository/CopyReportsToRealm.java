package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import java.util.List;

public final class CopyReportsToRealm extends b.c.b.j implements b.c.a.c_2 {

	public static final CopyReportsToRealm INSTANCE = new CopyReportsToRealm();

	CopyReportsToRealm() {
		super(2);
	}

	/**
	 * The report list comes first and the realm second; swapping them makes the casts throw
	 * ClassCastException.
	 */
	@Override public final Object a(Object o, Object o1) {
		List report = (List) o;
		t realm = (t) o1;
		List resolvedReport = realm.a((Iterable) report);
		return resolvedReport;
	}
}
