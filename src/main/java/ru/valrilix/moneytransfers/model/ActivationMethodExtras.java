/*
 * Cardholder name and expiry strings attached to an activation method. They are stored by Realm
 * and mapped by Gson from the JSON keys "cardholder" and "expiry". Both start as empty strings,
 * and both public setters reject null through Kotlin's parameter check, going through the
 * realmSet$ accessors like the other Realm models.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ActivationMethodExtrasRealmProxyInterface;

public class ActivationMethodExtras extends RealmObject implements ActivationMethodExtrasRealmProxyInterface {
  @SerializedName("cardholder")
  private String cardholder;
  @SerializedName("expiry")
  private String expiry;

  /**
   * Both values start as "", so getters on a freshly built object return empty strings, not null.
   */
  public ActivationMethodExtras() {
    realmSet$expiry("");
    realmSet$cardholder("");
  }

  public String getCardholder() {
    return realmGet$cardholder();
  }

  public String getExpiry() {
    return realmGet$expiry();
  }

  @Override
  public String realmGet$cardholder() {
    return cardholder;
  }

  @Override
  public String realmGet$expiry() {
    return expiry;
  }

  @Override
  public void realmSet$cardholder(String cardholder) {
    this.cardholder = cardholder;
  }

  @Override
  public void realmSet$expiry(String expiry) {
    this.expiry = expiry;
  }

  public void setCardholder(String value) {
    // Throws on null, so only non-null values reach the stored cardholder through this path.
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    realmSet$cardholder(value);
  }

  public void setExpiry(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    realmSet$expiry(value);
  }
}
