/* Stand-in for Realm's RealmResults (see Realm.java): a plain list of the matching objects. */
package io.realm;

import java.util.ArrayList;

/**
 * A fixed list here; Realm's results follow later commits and reject add.
 */
public class RealmResults<E> extends ArrayList<E> {
}
