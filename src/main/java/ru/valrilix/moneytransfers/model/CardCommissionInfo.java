/*
 * Simple XML mapping of attributes c and min to doubles; extra content is ignored.
 */
package ru.valrilix.moneytransfers.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public final class CardCommissionInfo {
  @Attribute(name = "c")
  public double commission;
  @Attribute(name = "min")
  public double minAmount;
}
