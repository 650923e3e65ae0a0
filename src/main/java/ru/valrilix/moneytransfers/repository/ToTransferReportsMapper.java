/*
 * An Rx mapping function that converts a list of TransferHistoryItem objects into a new list of
 * reports, passing each item through TransferReportFactory.toTransferReport.
 */
package ru.valrilix.moneytransfers.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.valrilix.moneytransfers.model.TransferHistoryItem;
import ru.valrilix.moneytransfers.model.TransferReportFactory;

public final class ToTransferReportsMapper<T, R> implements io.reactivex.functions.Function {
	public static final ToTransferReportsMapper INSTANCE = new ToTransferReportsMapper();

	ToTransferReportsMapper() {
	}

	@Override public final Object apply(Object o) {
		List historyItems = (List) o;
		// Converts every history item into a report, keeping the order
		Collection reports = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(historyItems, 10));
		// The cast expects every element to be a TransferHistoryItem; any other element throws
		// ClassCastException while looping.
		for (TransferHistoryItem item : (Iterable<TransferHistoryItem>) historyItems) {
			reports.add(TransferReportFactory.INSTANCE.toTransferReport(item));
		}
		return (List) reports;
	}
}
