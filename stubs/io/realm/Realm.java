// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide in-memory database. Each configuration name maps to a store that keeps, per
 * concrete model class, the stored instances themselves (identity-based, no copies), so changes
 * made through setters are visible to later queries. Transactions are no-ops: nothing is ever
 * rolled back. All store access is synchronized on the store.
 */
public final class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(RealmList.class, (InstanceCreator<RealmList<?>>) type -> new RealmList<>())
            .create();
    private static volatile RealmConfiguration defaultConfiguration;

    private final String name;

    private Realm(RealmConfiguration configuration) {
        this.name = configuration.getRealmFileName();
    }

    public static void init(Context context) {
        // Nothing to load: the stand-in has no native core.
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Drops every object stored under the configuration's name. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getRealmFileName());
        }
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Removes all stored objects of exactly this class (no cascade into referenced objects). */
    public void delete(Class<? extends RealmModel> clazz) {
        Store store = store();
        synchronized (store) {
            store.tables.remove(clazz);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot instantiate " + clazz.getName(), e);
        }
        add(object);
        return object;
    }

    /**
     * Parses the JSON with Gson and stores the result together with every RealmModel reachable
     * from it through model fields or List/RealmList elements. Returns null for null/empty JSON.
     */
    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        E object = GSON.fromJson(json, clazz);
        if (object != null) {
            storeGraph(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        return object;
    }

    /**
     * Runs the transaction synchronously on the calling thread, then posts onSuccess or
     * onError to the main looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Throwable failure = null;
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            failure = t;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (failure == null) {
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        } else {
            final Throwable error = failure;
            handler.post(() -> onError.onError(error));
        }
    }

    @Override
    public void close() {
    }

    // ---- package-private store access used by RealmQuery and RealmResults ----

    List<Object> snapshot(Class<?> clazz) {
        Store store = store();
        synchronized (store) {
            List<Object> table = store.tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }
    }

    boolean remove(Collection<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        boolean removed = false;
        Store store = store();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                removed |= table.removeIf(doomed::contains);
            }
        }
        return removed;
    }

    private Store store() {
        synchronized (STORES) {
            return STORES.computeIfAbsent(name, key -> new Store());
        }
    }

    private void add(Object object) {
        Store store = store();
        synchronized (store) {
            store.tables.computeIfAbsent(object.getClass(), key -> new ArrayList<>()).add(object);
        }
    }

    private void storeGraph(Object object, Set<Object> visited) {
        if (!(object instanceof RealmModel) || !visited.add(object)) {
            return;
        }
        add(object);
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(object);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                if (value instanceof RealmModel) {
                    storeGraph(value, visited);
                } else if (value instanceof Collection) {
                    for (Object element : (Collection<?>) value) {
                        storeGraph(element, visited);
                    }
                }
            }
        }
    }

    private static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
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
