package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import ru.valrilix.moneytransfers.model.TransferReport;

public final class FindReportById extends b.c.b.j implements b.c.a.b_2 {

	final long transactionId;

	public FindReportById(long transactionId) {
		super(1);
		this.transactionId = transactionId;
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		// Matches on the field name "transactionId", which must match the model's field name
		// exactly.
		return (TransferReport) realm.a(TransferReport.class).a(
				"transactionId", Long.valueOf(transactionId)).b();
	}

}
