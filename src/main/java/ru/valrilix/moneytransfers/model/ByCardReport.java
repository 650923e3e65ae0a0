/*
 * Record of one transfer to a card: the card number, commission and net sums as Money, the
 * creation date, a status string and a transaction id. The Money and Date fields start null. Their
 * getters throw UninitializedPropertyAccessException if read before a value is set, and their
 * setters reject null. The nested Companion exposes the three status strings through getters.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ByCardReport {
  public static final Companion Companion;
  /**
   * Status values exposed through Companion, so callers can compare against status without
   * repeating the literals.
   */
  private static String STATUS_ACCEPTED = "Accepted";
  private static String STATUS_FAILED = "Failed";
  private static String STATUS_SUCCEEDED = "Succeeded";
  private String cardNumber;
  /**
   * Public, so it can also be assigned directly, skipping the setter's null check; a null left
   * here makes the getter throw.
   */
  public Money commissionSum;
  public Date createdAt;
  public Money netSum;
  private String status;
  private long transactionId;

  static {
    Companion = new Companion();
    STATUS_FAILED = "Failed";
  }

  /**
   * Card number and status start as "", so their getters return empty strings before anything is
   * set.
   */
  public ByCardReport() {
    this.cardNumber = "";
    this.status = "";
  }

  public final String getCardNumber() {
    return this.cardNumber;
  }

  public final Money getCommissionSum() {
    Money commissionSum = this.commissionSum;
    // A null field here means the value was never set, for example a report built with new
    // ByCardReport() and read at once; the call throws instead of returning null.
    if (commissionSum == null) {
      Intrinsics.throwUninitializedPropertyAccessException("commissionSum");
    }

    return commissionSum;
  }

  public final Date getCreatedAt() {
    Date createdAt = this.createdAt;
    // Same guard as commissionSum: reading createdAt before setCreatedAt or a direct assignment
    // throws.
    if (createdAt == null) {
      Intrinsics.throwUninitializedPropertyAccessException("createdAt");
    }

    return createdAt;
  }

  public final Money getNetSum() {
    Money netSum = this.netSum;
    // Same guard for the net sum.
    if (netSum == null) {
      Intrinsics.throwUninitializedPropertyAccessException("netSum");
    }

    return netSum;
  }

  public final String getStatus() {
    return this.status;
  }

  public final long getTransactionId() {
    return this.transactionId;
  }

  public final void setCardNumber(String cardNumber) {
    Intrinsics.checkParameterIsNotNull(cardNumber, "<set-?>");
    this.cardNumber = cardNumber;
  }

  public final void setCommissionSum(Money commissionSum) {
    Intrinsics.checkParameterIsNotNull(commissionSum, "<set-?>");
    this.commissionSum = commissionSum;
  }

  public final void setCreatedAt(Date createdAt) {
    Intrinsics.checkParameterIsNotNull(createdAt, "<set-?>");
    this.createdAt = createdAt;
  }

  public final void setNetSum(Money netSum) {
    Intrinsics.checkParameterIsNotNull(netSum, "<set-?>");
    this.netSum = netSum;
  }

  public final void setStatus(String status) {
    Intrinsics.checkParameterIsNotNull(status, "<set-?>");
    this.status = status;
  }

  public final void setTransactionId(long transactionId) {
    this.transactionId = transactionId;
  }

  /**
   * The private constructor leaves the static Companion field as the only instance.
   */
  public static final class Companion {
    private Companion() {
    }

    public final String getSTATUS_ACCEPTED() {
      return ByCardReport.STATUS_ACCEPTED;
    }

    public final String getSTATUS_FAILED() {
      return ByCardReport.STATUS_FAILED;
    }

    public final String getSTATUS_SUCCEEDED() {
      return ByCardReport.STATUS_SUCCEEDED;
    }
  }
}
