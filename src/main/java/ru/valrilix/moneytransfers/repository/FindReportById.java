/*
 * A function object bound to one transaction id that looks up, in the given Realm, the first
 * TransferReport whose transactionId field equals it.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import ru.valrilix.moneytransfers.model.TransferReport;

public final class FindReportById extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

	final long transactionId;

	public FindReportById(long transactionId) {
		super(1);
		this.transactionId = transactionId;
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		// When no report has that id, findFirst yields null, so this returns null.
		return (TransferReport) realm.where(TransferReport.class).equalTo(
				"transactionId", Long.valueOf(transactionId)).findFirst();
	}

}
