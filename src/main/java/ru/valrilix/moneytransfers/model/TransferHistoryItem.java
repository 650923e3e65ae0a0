/*
 * One history entry as read by Gson, holding either a "Card2Card" report or a "Givee" report.
 * Either field may be null. TransferReportFactory.toTransferReport reads the "Givee" part first
 * when both are set.
 */
package ru.valrilix.moneytransfers.model;

import com.google.gson.annotations.SerializedName;

final public class TransferHistoryItem {
    @SerializedName(value = "Card2Card")
    private ByCardReport card2Card;
    @SerializedName(value = "Givee")
    private ByPhoneReport byPhone;

    public final ByPhoneReport getByPhone() {
        return this.byPhone;
    }

    public final ByCardReport getCard2Card() {
        return this.card2Card;
    }

    public final void setByPhone(ByPhoneReport byPhoneReport) {
        this.byPhone = byPhoneReport;
    }

    public final void setCard2Card(ByCardReport byCardReport) {
        this.card2Card = byCardReport;
    }
}
