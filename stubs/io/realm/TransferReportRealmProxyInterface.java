/* Stand-in for the interface Realm's annotation processor generates for TransferReport (see Realm.java). */
package io.realm;

import ru.valrilix.moneytransfers.model.*;

public interface TransferReportRealmProxyInterface {
    Activation realmGet$activation();
    String realmGet$cardNumber();
    Money realmGet$commissionSum();
    long realmGet$createdAt();
    long realmGet$expiresAt();
    String realmGet$rawStatus();
    Recipient realmGet$recipient();
    String realmGet$status();
    Money realmGet$sum();
    long realmGet$transactionId();
    String realmGet$type();
    void realmSet$activation(Activation activation);
    void realmSet$cardNumber(String cardNumber);
    void realmSet$commissionSum(Money commissionSum);
    void realmSet$createdAt(long createdAt);
    void realmSet$expiresAt(long expiresAt);
    void realmSet$rawStatus(String rawStatus);
    void realmSet$recipient(Recipient recipient);
    void realmSet$status(String status);
    void realmSet$sum(Money sum);
    void realmSet$transactionId(long transactionId);
    void realmSet$type(String type);
}
