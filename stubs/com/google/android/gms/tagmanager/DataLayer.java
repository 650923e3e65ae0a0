/* Stand-in for Google Play services Tag Manager's DataLayer (see TagManager.java). */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // An odd trailing key is dropped here, while the real mapOf throws
        // IllegalArgumentException.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void pushEvent(String event, Map<String, ?> update) {
    }
}
