package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Учетные данные карты
 */
public final class CredentialsFromCard {
    private final String cardNumber;
    private final String cvv;
    private final String date;
    /**
     * Only requestForAttach is mutable; it starts false and is not set by any constructor.
     */
    private boolean requestForAttach;
    private final boolean isAttached;


    /**
     * Mask 15 sets all four bits: the three strings become empty and isAttached becomes false.
     */
    public CredentialsFromCard() {
        this(null, null, null, false, 15, null);
    }

    public CredentialsFromCard(String cardNumber, String date, String cvv, boolean isAttached) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(cvv, "cvv");
        this.cardNumber = cardNumber;
        this.date = date;
        this.cvv = cvv;
        this.isAttached = isAttached;
    }

    /**
     * Bits 1, 2, 4 and 8 select defaults for cardNumber, date, cvv and isAttached respectively.
     */
    public CredentialsFromCard(String cardNumber, String date, String cvv, boolean isAttached, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : cardNumber, (mask & 2) != 0 ? "" : date, (mask & 4) != 0 ? "" : cvv, (mask & 8) != 0 ? false : isAttached);
    }

    /**
     * Получить номер карты
     * @return Номер карты
     */
    public final String getCardNumber() {
        return cardNumber;
    }

    /**
     * Получить CVV
     * @return CVV
     */    public final String getCvv() {
        return cvv;
    }

    /**
     * Получить дату
     * @return Дата
     */
    public final String getDate() {
        return date;
    }

    /**
     * Получить запрос на добавление карты
     * @return Запрос на добавление карты
     */
    public final boolean getRequestForAttach() {
        return requestForAttach;
    }

    /**
     * Привязана ли карта
     * @return Привязана ли карта
     */
    public final boolean isAttached() {
        return isAttached;
    }

    /**
     * Установить запрос на добавление карты
     * @param requestForAttach Запрос на добавление карты
     */
    public final void setRequestForAttach(boolean requestForAttach) {
        this.requestForAttach = requestForAttach;
    }
}
