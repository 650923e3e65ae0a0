package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Удаление прявзяанной карты
 */
@Root(name = "item-list")
public final class CardDropBody {

    /**
     * ID карты
     */
    @Element(name = "item")
    private int cardId;


    /**
     * The bitmask constructor with mask 1 replaces id with 0, so the no-arg constructor produces
     * cardId 0 for the XML deserializer.
     */
    public CardDropBody() {
        this(0, 1, null);
    }

    public CardDropBody(int id) {
        cardId = id;
    }

    /**
     * Bit 1 of mask selects the default 0 for id instead of the passed value.
     */
    public CardDropBody(int id, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id);
    }

    /**
     * Получить ID карты
     * @return ID карты
     */
    public final int getCardId() {
        return cardId;
    }

    /**
     * Установить ID карты
     * @param id ID карты
     */
    public final void setCardId(int id) {
        cardId = id;
    }

}
