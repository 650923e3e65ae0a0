/*
 * Mutable holder for one country id string; the constructor and the setter both reject null.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Дополнительно по стране
 */

public final class ExtraCountry {

    private String countryId;


    public ExtraCountry() {
        // Mask 1 makes the masked constructor swap the null argument for "", so a no-argument
        // instance starts with an empty id instead of failing the null check.
        this(null, 1, null);
    }

    public ExtraCountry(String id) {
        Intrinsics.checkParameterIsNotNull(id, "countryId");
        countryId = id;
    }

    public ExtraCountry(String id, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id);
    }

    /**
     * Получить ID страны
     * @return ID страны
     */
    public final String getCountryId() {
        return countryId;
    }

    /**
     * Установить ID страны
     * @param id ID страны
     */
    public final void setCountryId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        countryId = id;
    }
}
