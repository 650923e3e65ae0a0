/*
 * Simple XML mapping for an "active" element whose Card children sit directly under it (inline)
 * rather than inside a wrapper list element.
 */
package ru.valrilix.moneytransfers.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "active")
public final class ActiveCard {
  @ElementList(inline = true, required = false, type = Card.class)
  private List<Card> cardList;

  public final List<Card> getCardList() {
    return this.cardList;
  }

  public final void setCardList(List<Card> cardList) {
    this.cardList = cardList;
  }
}
