// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A small object store: copies of the model objects, kept per class in a JSON file in the app's
 * files dir, read and written field by field. One store per file, shared in the process; each
 * commit writes the file. A stored object matches a new one of its class when their @PrimaryKey
 * fields hold equal values, or, for a class without one, when equals says so.
 */
public class Realm implements java.io.Closeable {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> OPEN = new HashMap<>();

    private final File file;
    private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion = -1;

    private Realm(File file) {
        this.file = file;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        File file = new File(filesDir, defaultConfiguration.name);
        Realm realm = OPEN.get(file.getPath());
        if (realm == null) {
            realm = new Realm(file);
            realm.open(defaultConfiguration);
            OPEN.put(file.getPath(), realm);
        }
        return realm;
    }

    /** Loads the file and runs the migration when its schema version is lower than the configured one. */
    private synchronized void open(RealmConfiguration configuration) {
        load();
        if (schemaVersion < configuration.schemaVersion) {
            if (schemaVersion >= 0 && configuration.migration != null) {
                List<String> names = new ArrayList<>();
                for (Class<?> type : objects.keySet()) {
                    names.add(type.getSimpleName());
                }
                configuration.migration.migrate(new DynamicRealm(new RealmSchema(this, names)),
                        schemaVersion, configuration.schemaVersion);
            }
            schemaVersion = configuration.schemaVersion;
            save();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, new ArrayList<>((List<E>) (List<?>) stored(clazz)));
    }

    /** Runs the transaction on the calling thread, then calls onSuccess, or onError after a rollback. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            synchronized (this) {
                load();
            }
            writeLock.unlock();
            if (onError == null) {
                throw e;
            }
            onError.onError(e);
            return;
        }
        if (onSuccess != null) {
            // as with Realm, the callback comes later on the caller's looper, not inside this call
            android.os.Looper looper = android.os.Looper.myLooper();
            if (looper != null)
                new android.os.Handler(looper).post(onSuccess::onSuccess);
            else
                onSuccess.onSuccess();
        }
    }

    public void beginTransaction() {
        writeLock.lock();
    }

    public void commitTransaction() {
        save();
        writeLock.unlock();
    }

    /** Drops the transaction's changes: the store goes back to what the file holds. */
    public void cancelTransaction() {
        load();
        writeLock.unlock();
    }

    /** Never true: close() releases nothing and the store stays shared. */
    public boolean isClosed() {
        return false;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public synchronized void insert(RealmObject object) {
        insertOrUpdate(object);
    }

    /** Replaces the stored object that matches this one, or adds a copy of it. */
    public synchronized void insertOrUpdate(RealmObject object) {
        String key = primaryKey(object.getClass());
        List<Object> list = stored(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (key == null ? object.equals(list.get(i)) : Objects.equals(get(object, key), get(list.get(i), key))) {
                if (list.get(i) != object) {
                    list.set(i, copy(object));
                }
                return;
            }
        }
        list.add(copy(object));
    }

    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        stored(clazz).clear();
    }

    /** Nothing to release: every commit is already in the file, and the store stays shared. */
    public void close() {
    }

    /** A copy of a stored object that later writes to the store leave as it is. */
    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> E copyFromRealm(E object) {
        return (E) copy(object);
    }

    synchronized void remove(Collection<?> items) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(items);
        for (List<Object> list : objects.values()) {
            list.removeIf(gone::contains);
        }
    }

    synchronized void drop(String simpleName) {
        objects.keySet().removeIf(type -> type.getSimpleName().equals(simpleName));
    }

    private List<Object> stored(Class<?> clazz) {
        return objects.computeIfAbsent(clazz, type -> new ArrayList<>());
    }

    private synchronized void load() {
        objects.clear();
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            schemaVersion = root.getLong("schemaVersion");
            JSONObject classes = root.getJSONObject("objects");
            for (Iterator<String> it = classes.keys(); it.hasNext(); ) {
                String name = it.next();
                Class<?> type = Class.forName(name, true, Realm.class.getClassLoader());
                JSONArray rows = classes.getJSONArray(name);
                List<Object> list = stored(type);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Object object = newInstance(type);
                    for (Field field : fields(type)) {
                        if (row.has(field.getName())) {
                            field.set(object, fromJson(field.getType(), row.get(field.getName())));
                        }
                    }
                    list.add(object);
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private synchronized void save() {
        try {
            JSONObject classes = new JSONObject();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Object object : entry.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field field : fields(entry.getKey())) {
                        Object value = field.get(object);
                        row.put(field.getName(), value == null ? JSONObject.NULL
                                : value instanceof Date ? ((Date) value).getTime() : value);
                    }
                    rows.put(row);
                }
                classes.put(entry.getKey().getName(), rows);
            }
            JSONObject root = new JSONObject().put("schemaVersion", schemaVersion).put("objects", classes);
            Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static Object fromJson(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            return null;
        } else if (type == Date.class) {
            return new Date(((Number) value).longValue());
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object copy(Object object) {
        try {
            Object copy = newInstance(object.getClass());
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** The instance fields a model class and its superclasses below RealmObject declare. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The name of the field marked @PrimaryKey, or null when the class has none. */
    private static String primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        return null;
    }

    /** A field's value, read by name; an unknown name is an error, as in a query on a missing field. */
    static Object get(Object object, String fieldName) {
        try {
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(fieldName)) {
                    return field.get(object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getSimpleName());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
