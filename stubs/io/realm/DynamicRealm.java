/* Stand-in for Realm's DynamicRealm (see Realm.java): holds the schema a migration edits. */
package io.realm;

public class DynamicRealm {

    /**
     * Starts empty here; Realm's holds the classes already in the file.
     */
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
