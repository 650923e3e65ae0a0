/*
 * Names the two transfer kinds. TransferReport saves their name() strings in its type field.
 */
package ru.valrilix.moneytransfers.model;

public enum TransfersType {
    BY_PHONE,
    BY_CARD;

    private TransfersType() {
    }
}
