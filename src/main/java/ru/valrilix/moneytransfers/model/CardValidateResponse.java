/*
 * Card validation response read from XML by Simple XML; on top of what the Response base class
 * maps, it gathers each "extra" element into a name-to-value map.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

import ru.valrilix.api.Response;

/**
 * Валидация карты
 */
@Root(name = "response")
public final class CardValidateResponse extends Response {

    /**
     * With inline = true the entries sit directly under the root with no wrapper element, and
     * attribute = true takes each key from the entry's "name" attribute.
     */
    @ElementMap(
        attribute = true, entry = "extra", inline = true, key = "name"
    )
    private Map<String, String> elementMap = (Map) new HashMap();

    public final Map<String, String> getElementMap() {
        return elementMap;
    }

    public final void setElementMap(Map<String, String> map) {
        Intrinsics.checkParameterIsNotNull(map, "<set-?>");
        elementMap = map;
    }
}
