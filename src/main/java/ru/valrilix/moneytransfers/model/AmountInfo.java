/*
 * Immutable minimum and maximum pair for amount limits.
 */
package ru.valrilix.moneytransfers.model;

public final class AmountInfo {
  private final double max;
  private final double min;

  /**
   * Takes min first, then max; nothing here checks that min is not above max.
   */
  public AmountInfo(double min, double max) {
    this.min = min;
    this.max = max;
  }

  public final double getMax() {
    return this.max;
  }

  public final double getMin() {
    return this.min;
  }
}
