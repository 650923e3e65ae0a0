/*
 * Stores one money transfer of either kind in Realm, keyed by transactionId. It holds the sums,
 * the status, the timestamps and the parts that only one kind uses: a card number for card
 * transfers, and an activation, recipient and expiry for phone transfers. Every public accessor
 * goes through the realmGet$/realmSet$ methods of TransferReportRealmProxyInterface. Status and
 * type are kept as strings: the typed overloads setStatus(TransferStatus) and
 * setType(TransfersType) write an enum name, and getTransferStatus and getTransfersType turn the
 * stored string back into an enum. TransferReportFactory creates and fills these objects from
 * history items.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import io.realm.TransferReportRealmProxyInterface;
import io.realm.RealmModel;

public class TransferReport implements TransferReportRealmProxyInterface, RealmModel {
    private Activation activation;
    private String cardNumber;
    private Money commissionSum;
    private long createdAt;
    private long expiresAt;
    /**
     * rawStatus keeps the report's status string exactly as received, while status holds the name
     * of the TransferStatus it was converted to.
     */
    private String rawStatus;
    private Recipient recipient;
    private String status;
    private Money sum;
    /**
     * As the primary key, transactionId is unique among stored TransferReport rows.
     */
    @io.realm.annotations.PrimaryKey
    private long transactionId;
    private String type;

    /**
     * Strings start as "" and both sums start as new Money objects, in line with the null checks
     * in their setters. Activation and recipient start null, and their setters accept null. The
     * longs start at 0.
     */
    public TransferReport() {
        realmSet$status("");
        realmSet$sum(new Money());
        realmSet$commissionSum(new Money());
        realmSet$type("");
        realmSet$cardNumber("");
        realmSet$rawStatus("");
    }

    public Activation getActivation() {
        return realmGet$activation();
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    public Money getCommissionSum() {
        return realmGet$commissionSum();
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public long getExpiresAt() {
        return realmGet$expiresAt();
    }

    public String getRawStatus() {
        return realmGet$rawStatus();
    }

    public Recipient getRecipient() {
        return realmGet$recipient();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public final TransferStatus getTransferStatus() {
        // Passes the stored string to TransferStatus.Companion.fromName as is, including the
        // initial "" when no status has been set.
        return TransferStatus.Companion.fromName(getStatus());
    }

    public Money getSum() {
        return realmGet$sum();
    }

    public final long getTransactionId() {
        return realmGet$transactionId();
    }

    public String getType() {
        return realmGet$type();
    }

    public final TransfersType getTransfersType() {
        // Enum.valueOf needs an exact constant name: "BY_CARD" gives BY_CARD, while the initial ""
        // or any other text throws IllegalArgumentException. A type must therefore be set before
        // this is read.
        return TransfersType.valueOf(getType());
    }

    /**
     * The realmGet$/realmSet$ pairs are the only code that reads or writes the fields. Each public
     * getter and setter calls through them, so every access passes through this pair.
     */
    @Override
    public Activation realmGet$activation() {
        return this.activation;
    }

    @Override
    public String realmGet$cardNumber() {
        return this.cardNumber;
    }

    @Override
    public Money realmGet$commissionSum() {
        return this.commissionSum;
    }

    @Override
    public long realmGet$createdAt() {
        return this.createdAt;
    }

    @Override
    public long realmGet$expiresAt() {
        return this.expiresAt;
    }

    @Override
    public String realmGet$rawStatus() {
        return this.rawStatus;
    }

    @Override
    public Recipient realmGet$recipient() {
        return this.recipient;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public Money realmGet$sum() {
        return this.sum;
    }

    @Override
    public long realmGet$transactionId() {
        return this.transactionId;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$activation(Activation activation) {
        this.activation = activation;
    }

    @Override
    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void realmSet$commissionSum(Money commissionSum) {
        this.commissionSum = commissionSum;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$expiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public void realmSet$rawStatus(String rawStatus) {
        this.rawStatus = rawStatus;
    }

    @Override
    public void realmSet$recipient(Recipient recipient) {
        this.recipient = recipient;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$sum(Money sum) {
        this.sum = sum;
    }

    @Override
    public void realmSet$transactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setActivation(Activation activation) {
        realmSet$activation(activation);
    }

    public void setCardNumber(String cardNumber) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "<set-?>");
        realmSet$cardNumber(cardNumber);
    }

    public void setCommissionSum(Money commissionSum) {
        Intrinsics.checkParameterIsNotNull(commissionSum, "<set-?>");
        realmSet$commissionSum(commissionSum);
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setExpiresAt(long expiresAt) {
        realmSet$expiresAt(expiresAt);
    }

    public void setRawStatus(String rawStatus) {
        Intrinsics.checkParameterIsNotNull(rawStatus, "<set-?>");
        realmSet$rawStatus(rawStatus);
    }

    public void setRecipient(Recipient recipient) {
        realmSet$recipient(recipient);
    }

    public void setStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        realmSet$status(status);
    }

    public final void setStatus(TransferStatus transferStatus) {
        Intrinsics.checkParameterIsNotNull(transferStatus, "transferStatus");
        // Stores the enum's name() so getTransferStatus can convert it back.
        setStatus(transferStatus.name());
    }

    public void setSum(Money sum) {
        Intrinsics.checkParameterIsNotNull(sum, "<set-?>");
        realmSet$sum(sum);
    }

    public final void setTransactionId(long transactionId) {
        realmSet$transactionId(transactionId);
    }

    public void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        realmSet$type(type);
    }

    public final void setType(TransfersType transfersType) {
        Intrinsics.checkParameterIsNotNull(transfersType, "transfersType");
        // Stores the name() so getTransfersType's valueOf round-trips; renaming an enum constant breaks
        // already-stored rows.
        setType(transfersType.name());
    }
}
