/*
 * Screen contract for transfer history; the wildcard list type accepts a list of any
 * TransferReport subtype.
 */
package ru.valrilix.moneytransfers.view;

import java.util.List;

import ru.valrilix.moneytransfers.model.TransferReport;

public interface HistoryView extends EmptyView, LoadingView
{

    void showHistory(List<? extends TransferReport> transferReportList);
}
