/*
 * Simple XML mapping for a "bank-card" element with card link, number, cvv, expiration date,
 * holder name and type. Only cvv and type are required elements. They start as "" and their
 * setters reject null. The other four are optional, have no default and may be null.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "bank-card")
public final class BankCard {
  @Element(name = "card-link", required = false)
  private String cardLink;
  @Element(name = "number", required = false)
  private String cardNumber;
  /**
   * No required flag, so Simple's default applies and reading a bank-card element without a cvv
   * child fails.
   */
  @Element(name = "cvv")
  private String cvv;
  @Element(name = "expiration-date", required = false)
  private String expirationDate;
  @Element(name = "holder-name", required = false)
  private String ownerName;
  /**
   * Required like cvv, so a missing type element also makes reading fail.
   */
  @Element(name = "type")
  private String type;

  /**
   * Only the two required fields get a default; the optional ones stay null until set or read.
   */
  public BankCard() {
    this.type = "";
    this.cvv = "";
  }

  public final String getCardLink() {
    return this.cardLink;
  }

  public final String getCardNumber() {
    return this.cardNumber;
  }

  public final String getCvv() {
    return this.cvv;
  }

  public final String getExpirationDate() {
    return this.expirationDate;
  }

  public final String getOwnerName() {
    return this.ownerName;
  }

  public final String getType() {
    return this.type;
  }

  public final void setCardLink(String cardLink) {
    this.cardLink = cardLink;
  }

  public final void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public final void setCvv(String cvv) {
    Intrinsics.checkParameterIsNotNull(cvv, "<set-?>");
    this.cvv = cvv;
  }

  public final void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public final void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public final void setType(String type) {
    Intrinsics.checkParameterIsNotNull(type, "<set-?>");
    this.type = type;
  }
}
