package ru.valrilix.moneytransfers.repository;

import io.realm.t;
import io.realm.z;

import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;

public final class UpdateReportStatus extends b.c.b.j implements b.c.a.b_2 {
	final long transactionId;
	final String rawStatus;

	public UpdateReportStatus(long transactionId, String rawStatus) {
		super(1);
		this.transactionId = transactionId;
		this.rawStatus = rawStatus;
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		// Expects a stored report with this transactionId, because the result is written to with
		// no null check.
		TransferReport refresh = (TransferReport) realm.a(TransferReport.class)
				.a("transactionId", Long.valueOf(transactionId)).b();
		refresh.setRawStatus(rawStatus);
		// The status is derived from the same raw string, so both fields always change together.
		refresh.setStatus(TransferStatus.Companion.fromRaw(rawStatus));
		return (TransferReport) realm.b((z) refresh);
	}
}
