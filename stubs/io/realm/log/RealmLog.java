/* Stand-in for Realm's RealmLog (see io/realm/Realm.java): hands messages to the added loggers. */
package io.realm.log;

import java.util.ArrayList;
import java.util.List;

public final class RealmLog {

    private static final List<RealmLogger> LOGGERS = new ArrayList<>();

    public static synchronized void add(RealmLogger logger) {
        // Loggers are kept but never called here; Realm sends its messages to them.
        LOGGERS.add(logger);
    }
}
