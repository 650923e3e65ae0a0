/* Stand-in for Realm's RealmObjectSchema (see Realm.java): field names and types of one class. */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    final Map<String, Class<?>> fields = new LinkedHashMap<>();

    /**
     * Attributes are ignored here; Realm applies them, such as PRIMARY_KEY.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }
}
