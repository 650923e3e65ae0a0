package ru.valrilix.moneytransfers.model;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import org.junit.Test;

public class TransferReportFactoryTest {

    @Test
    public void phoneLinkAndCardItemsBecomeReportsWithStatusAndType() {
        // Each history item fills in only one side, byPhone or card2Card, and the factory chooses
        // the report type by which side is set.
        ByPhoneReport byPhone = new ByPhoneReport();
        byPhone.setTransactionId(10L);
        // The raw status "ActivationSucceeded" becomes RECEIVED, and "Accepted" becomes ACCEPTED.
        byPhone.setStatus("ActivationSucceeded");
        byPhone.setCreatedAt(new Date(1000L));
        byPhone.setExpiresAt(new Date(2000L));
        byPhone.setNetSum(new Money());
        byPhone.setCommissionSum(new Money());
        byPhone.setRecipient(new Recipient());
        TransferHistoryItem phoneItem = new TransferHistoryItem();
        phoneItem.setByPhone(byPhone);

        ByCardReport byCard = new ByCardReport();
        byCard.setTransactionId(11L);
        byCard.setStatus("Accepted");
        byCard.setCardNumber("5469********1234");
        byCard.createdAt = new Date(3000L);
        byCard.netSum = new Money();
        byCard.commissionSum = new Money();
        TransferHistoryItem cardItem = new TransferHistoryItem();
        cardItem.setCard2Card(byCard);

        TransferReport phone = TransferReportFactory.INSTANCE.toTransferReport(phoneItem);
        TransferReport card = TransferReportFactory.INSTANCE.toTransferReport(cardItem);

        assertEquals(TransfersType.BY_PHONE, phone.getTransfersType());
        assertEquals(TransferStatus.RECEIVED, phone.getTransferStatus());
        // The expiry comes out as epoch milliseconds: new Date(2000L) gives 2000.
        assertEquals(2000L, phone.getExpiresAt());
        assertEquals(TransfersType.BY_CARD, card.getTransfersType());
        assertEquals(TransferStatus.ACCEPTED, card.getTransferStatus());
        assertEquals("5469********1234", card.getCardNumber());
    }

    @Test
    public void rawStatusesMapByMeaning() {
        assertEquals(TransferStatus.WAITING, TransferStatus.Companion.fromRaw("Initial"));
        assertEquals(TransferStatus.FAILED, TransferStatus.Companion.fromRaw("ActivationFailed"));
        assertEquals(TransferStatus.SUCCEEDED, TransferStatus.Companion.fromRaw("Succeeded"));
        // An unknown raw status, and a null name, both give UNKNOWN instead of an exception.
        assertEquals(TransferStatus.UNKNOWN, TransferStatus.Companion.fromRaw("Whatever"));
        assertEquals(TransferStatus.UNKNOWN, TransferStatus.Companion.fromName(null));
    }
}
