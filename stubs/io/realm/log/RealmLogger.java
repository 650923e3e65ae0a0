/* Stand-in for Realm's RealmLogger (see io/realm/Realm.java). */
package io.realm.log;

public interface RealmLogger {
    void log(int level, String tag, Throwable throwable, String message);
}
