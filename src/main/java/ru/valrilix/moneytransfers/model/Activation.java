/*
 * Realm-persisted record of one activation, holding a date as a long, the ActivationMethod used
 * and a payment id. The public getters and setters never touch the fields directly. They go
 * through the realmGet$/realmSet$ accessors from the proxy interface, so a managed Realm proxy can
 * override those accessors and read or write the database instead of these plain fields.
 */
package ru.valrilix.moneytransfers.model;

import io.realm.RealmObject;
import io.realm.ActivationRealmProxyInterface;

public class Activation extends RealmObject implements ActivationRealmProxyInterface {
  private long date;
  /**
   * A link to another Realm object, so it can be null until setMethod is called.
   */
  private ActivationMethod method;
  private long paymentId;

  /**
   * Routed through realmGet$date so a managed proxy's override, not the field, supplies the value.
   */
  public long getDate() {
    return realmGet$date();
  }

  public ActivationMethod getMethod() {
    return realmGet$method();
  }

  public long getPaymentId() {
    return realmGet$paymentId();
  }

  @Override
  public long realmGet$date() {
    return date;
  }

  @Override
  public ActivationMethod realmGet$method() {
    return method;
  }

  @Override
  public long realmGet$paymentId() {
    return paymentId;
  }

  @Override
  public void realmSet$date(long date) {
    this.date = date;
  }

  @Override
  public void realmSet$method(ActivationMethod method) {
    this.method = method;
  }

  @Override
  public void realmSet$paymentId(long paymentId) {
    this.paymentId = paymentId;
  }

  /**
   * Routed through realmSet$date for the same reason, so writes reach the database on managed
   * objects.
   */
  public void setDate(long value) {
    realmSet$date(value);
  }

  public void setMethod(ActivationMethod method) {
    realmSet$method(method);
  }

  public void setPaymentId(long paymentId) {
    realmSet$paymentId(paymentId);
  }
}
