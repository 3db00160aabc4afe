// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

import java.util.List;
import java.util.Objects;

/** Filters a snapshot of one class's stored objects, condition by condition. */
public class RealmQuery<E> {
    private final Realm realm;
    private final List<E> items;

    RealmQuery(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        items.removeIf(item -> !same(Realm.get(item, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        items.removeIf(item -> !same(Realm.get(item, fieldName), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        items.removeIf(item -> same(Realm.get(item, fieldName), value));
        return this;
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        items.removeIf(item -> {
            Object value = Realm.get(item, fieldName);
            return value == null || value.toString().isEmpty();
        });
        return this;
    }

    /**
     * The results are a fixed copy of the list filtered so far. Realm's own results are evaluated
     * by the database and, on a looper thread, keep updating as the data changes.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, items);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
