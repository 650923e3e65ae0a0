/*
 * Screen contract that shows one transfer report, with separate entry points for card transfers
 * and phone transfers.
 */
package ru.valrilix.moneytransfers.view;

import ru.valrilix.moneytransfers.model.TransferReport;

public interface ConcreteTransferView
{

    void showByCardReport(TransferReport transferReport);

    void showByPhoneReport(TransferReport transferReport);
}
