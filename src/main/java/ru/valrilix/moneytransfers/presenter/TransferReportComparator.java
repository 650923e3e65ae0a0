/*
 * Sorts reports by createdAt in reverse: for createdAt values 200 and 100, Intrinsics.compare
 * returns 1 and the negation gives -1, so the report at 200 comes first.
 */
package ru.valrilix.moneytransfers.presenter;

import java.util.Comparator;

import ru.valrilix.moneytransfers.model.TransferReport;

// Newest reports first
final class TransferReportComparator<T> implements Comparator<TransferReport> {

    public static final TransferReportComparator INSTANCE = new TransferReportComparator<>();

    @Override
    public final int compare(TransferReport first, TransferReport second) {

        return(-kotlin.jvm.internal.Intrinsics.compare(first.getCreatedAt(), second.getCreatedAt()));

    }
}
