/* Stand-in for Realm's RealmQuery (see Realm.java): filters a table of the in-memory store. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final List<RealmModel> rows;

    RealmQuery(List<RealmModel> rows) {
        this.rows = new ArrayList<>(rows);
    }

    /**
     * A null value throws here; Realm matches rows where the field is null.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        List<RealmModel> kept = new ArrayList<>();
        for (RealmModel row : rows) {
            if (value.equals(read(row, fieldName))) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(kept);
    }

    private static Object read(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found");
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmModel row : rows) {
            results.add((E) row);
        }
        return results;
    }
}
