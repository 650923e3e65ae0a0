/*
 * Realm-persisted description of how an activation was made: a card string, optional card extras
 * and a wallet number. The card starts as an empty string and setCard rejects null. The extras and
 * the wallet number have no default and accept null. As in the other Realm models, every getter
 * and setter goes through the realmGet$/realmSet$ accessors that a managed proxy can override.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmObject;
import io.realm.ActivationMethodRealmProxyInterface;

public class ActivationMethod extends RealmObject implements ActivationMethodRealmProxyInterface {
  private String card;
  private ActivationMethodExtras extras;
  private String walletNumber;

  public ActivationMethod() {
    // Set through the accessor rather than the field, so a new object reads "" for the card
    // instead of null.
    realmSet$card("");
  }

  public String getCard() {
    return realmGet$card();
  }

  public ActivationMethodExtras getExtras() {
    return realmGet$extras();
  }

  public String getWalletNumber() {
    return realmGet$walletNumber();
  }

  @Override
  public String realmGet$card() {
    return card;
  }

  @Override
  public ActivationMethodExtras realmGet$extras() {
    return extras;
  }

  @Override
  public String realmGet$walletNumber() {
    return walletNumber;
  }

  @Override
  public void realmSet$card(String card) {
    this.card = card;
  }

  @Override
  public void realmSet$extras(ActivationMethodExtras extras) {
    this.extras = extras;
  }

  @Override
  public void realmSet$walletNumber(String walletNumber) {
    this.walletNumber = walletNumber;
  }

  public void setCard(String card) {
    // The Kotlin null check throws on a null card, which keeps the "" default from being replaced
    // by null through this setter.
    Intrinsics.checkParameterIsNotNull(card, "<set-?>");
    realmSet$card(card);
  }

  public void setExtras(ActivationMethodExtras activationMethodExtras) {
    // No null check here, so extras may be cleared to null.
    realmSet$extras(activationMethodExtras);
  }

  public void setWalletNumber(String walletNumber) {
    realmSet$walletNumber(walletNumber);
  }
}
