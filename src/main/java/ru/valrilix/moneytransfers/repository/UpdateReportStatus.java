/*
 * A function object bound to a transaction id and a raw status string that, given a Realm, finds
 * the matching TransferReport, sets its raw status and the TransferStatus parsed from that string,
 * and writes it back.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;
import io.realm.RealmModel;

import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;

public final class UpdateReportStatus extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	final long transactionId;
	final String rawStatus;

	public UpdateReportStatus(long transactionId, String rawStatus) {
		super(1);
		this.transactionId = transactionId;
		this.rawStatus = rawStatus;
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		// Only the first report with this transactionId is changed.
		TransferReport refresh = (TransferReport) realm.where(TransferReport.class)
				.equalTo("transactionId", Long.valueOf(transactionId)).findFirst();
		refresh.setRawStatus(rawStatus);
		// The parsed status comes from the same string as the raw status, so the two fields stay
		// in step.
		refresh.setStatus(TransferStatus.Companion.fromRaw(rawStatus));
		// Returns the managed report carrying the new status.
		return (TransferReport) realm.copyToRealmOrUpdate((RealmModel) refresh);
	}
}
