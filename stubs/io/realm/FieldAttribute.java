/* Stand-in for Realm's FieldAttribute (see Realm.java). */
package io.realm;

public enum FieldAttribute {
    /**
     * Realm also has INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
