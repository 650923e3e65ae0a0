/*
 * Stand-in for Realm (io.realm:realm-android-library, not served here): a small working in-memory
 * replacement with the real names and only the members the app calls. Objects are kept per
 * configuration; writes need a transaction, one at a time per store; cancelTransaction rolls
 * back, copies are deep.
 */
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    /** The app's files directory: a store belongs to the install it was written by. */
    private static String directory = "";

    static final class Store {
        final byte[] key;
        /** One write transaction at a time: a second beginTransaction waits for the first to end. */
        final java.util.concurrent.Semaphore writer = new java.util.concurrent.Semaphore(1);
        Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

        Store(byte[] key) {
            this.key = key;
        }
    }

    private final Store store;
    private Map<Class<?>, List<RealmModel>> snapshot;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getPath();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /**
     * A null configuration is kept here; Realm throws IllegalArgumentException.
     */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Each call returns a new instance with its own transaction state; Realm returns a thread's
     * cached instance, counted down by close.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = directory + "/" + configuration.name;
        Store store = STORES.get(path);
        if (store == null) {
            store = new Store(configuration.encryptionKey);
            STORES.put(path, store);
        } else if (!Arrays.equals(store.key, configuration.encryptionKey)) {
            throw new IllegalArgumentException("Invalid format of Realm file: wrong encryption key");
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writer.acquireUninterruptibly();
        Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
            List<RealmModel> rows = new ArrayList<>();
            for (RealmModel row : table.getValue()) {
                rows.add(deepCopy(row));
            }
            copy.put(table.getKey(), rows);
        }
        snapshot = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        store.writer.release();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.tables = snapshot;
        snapshot = null;
        store.writer.release();
    }

    /**
     * Results hold the stored rows, so changing one alters the store with no transaction; Realm
     * throws.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(table(clazz));
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    /**
     * An existing primary key gives a second row here; Realm throws
     * RealmPrimaryKeyConstraintException.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        E managed = deepCopy(object);
        table(object.getClass()).add(managed);
        return managed;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key != null) {
            List<RealmModel> rows = table(object.getClass());
            Object id = get(key, object);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    return object;
                }
                if (id.equals(get(key, rows.get(i)))) {
                    E managed = deepCopy(object);
                    rows.set(i, managed);
                    return managed;
                }
            }
        }
        // A class without @PrimaryKey is inserted here; Realm throws IllegalArgumentException.
        return copyToRealm(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        return deepCopy(object);
    }

    @Override
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = store.tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.tables.put(clazz, rows);
        }
        return rows;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E deepCopy(E object) {
        if (object instanceof RealmModel) {
            try {
                java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                Object copy = constructor.newInstance();
                for (Field field : fields(object.getClass())) {
                    field.set(copy, deepCopy(field.get(object)));
                }
                return (E) copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (object instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object item : (RealmList<?>) object) {
                copy.add(deepCopy(item));
            }
            return (E) copy;
        }
        return object;
    }
}
