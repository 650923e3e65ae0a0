/*
 * Converts a TransferHistoryItem into a TransferReport. It uses the phone conversion when the
 * "Givee" part is present, otherwise the card conversion, and throws IllegalStateException when
 * neither part is set. Each conversion builds a new TransferReport and copies only the fields its
 * kind carries. The card path sets the card number but no expiry, activation or recipient; the
 * phone path does the reverse. The factory keeps no state and is reached through INSTANCE.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

public final class TransferReportFactory {
    public static final TransferReportFactory INSTANCE = new TransferReportFactory();

    private TransferReportFactory() {
    }

    private final TransferReport fromByCardReport(ByCardReport byCardReport) {
        TransferReport transferReport = new TransferReport();
        transferReport.setType(TransfersType.BY_CARD);
        transferReport.setTransactionId(byCardReport.getTransactionId());
        // getCreatedAt() must be non-null here, because getTime() is called on it without a check.
        transferReport.setCreatedAt(byCardReport.getCreatedAt().getTime());
        transferReport.setSum(byCardReport.getNetSum());
        transferReport.setCommissionSum(byCardReport.getCommissionSum());
        // The status is stored twice: once converted by TransferStatus.Companion.fromRaw into an
        // enum name, and once as the original string in rawStatus below.
        transferReport.setStatus(TransferStatus.Companion.fromRaw(byCardReport.getStatus()));
        transferReport.setCardNumber(byCardReport.getCardNumber());
        transferReport.setRawStatus(byCardReport.getStatus());
        return transferReport;
    }

    private final TransferReport fromByPhoneReport(ByPhoneReport byPhoneReport) {
        TransferReport transferReport = new TransferReport();
        transferReport.setType(TransfersType.BY_PHONE);
        transferReport.setTransactionId(byPhoneReport.getTransactionId());
        transferReport.setStatus(TransferStatus.Companion.fromRaw(byPhoneReport.getStatus()));
        transferReport.setActivation(byPhoneReport.getActivation());
        transferReport.setSum(byPhoneReport.getNetSum());
        transferReport.setCommissionSum(byPhoneReport.getCommissionSum());
        transferReport.setCreatedAt(byPhoneReport.getCreatedAt().getTime());
        // Unlike the card path, the phone path also needs a non-null getExpiresAt().
        transferReport.setExpiresAt(byPhoneReport.getExpiresAt().getTime());
        transferReport.setRecipient(byPhoneReport.getRecipient());
        transferReport.setRawStatus(byPhoneReport.getStatus());
        return transferReport;
    }

    public final TransferReport toTransferReport(TransferHistoryItem transferHistoryItem) {
        Intrinsics.checkParameterIsNotNull(transferHistoryItem, "item");
        // The phone part takes priority: an item with both parts set becomes a BY_PHONE report,
        // and its card part is ignored.
        if (transferHistoryItem.getByPhone() != null) {
            ByPhoneReport byPhone = transferHistoryItem.getByPhone();
            if (byPhone != null) {
                return fromByPhoneReport(byPhone);
            }
            // Reached only if the getter returns null on a second call; Intrinsics.throwNpe() raises the failure.
            Intrinsics.throwNpe();
            throw null;
        } else if (transferHistoryItem.getCard2Card() != null) {
            ByCardReport card2Card = transferHistoryItem.getCard2Card();
            if (card2Card != null) {
                return fromByCardReport(card2Card);
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            // When neither part is set, the message is "One of param of " followed by the fully
            // qualified class name and " must be not null".
            StringBuilder sb = new StringBuilder();
            sb.append("One of param of ");
            Class<TransferHistoryItem> cls = TransferHistoryItem.class;
            sb.append(cls.getName());
            sb.append(" must be not null");
            throw new IllegalStateException(sb.toString());
        }
    }
}
