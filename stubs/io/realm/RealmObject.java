/* Stand-in for Realm's RealmObject (see Realm.java). */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Only null gives false here; Realm also gives false for deleted or closed objects.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null;
    }
}
