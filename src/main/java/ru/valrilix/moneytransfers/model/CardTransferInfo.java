/*
 * Simple XML mapping of the max attribute; other XML content is ignored.
 */
package ru.valrilix.moneytransfers.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public final class CardTransferInfo {
    @Attribute(name = "max")
    public double maxAmount;
}
