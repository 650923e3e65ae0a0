package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import ru.valrilix.moneytransfers.model.TransferReport;

public final class LoadAllReports extends b.c.b.j implements b.c.a.b_2 {
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final LoadAllReports INSTANCE = new LoadAllReports();

	LoadAllReports() {
		super(1);
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		return realm.a(TransferReport.class).a();
	}
}
