// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/** The stored objects a query found (the stored instances themselves, not copies). */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> items) {
        super(items);
        this.realm = realm;
    }

    /** Sorts in place by the field's value, nulls first in ascending order, and returns this. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> byField = (a, b) -> {
            Comparable x = (Comparable) Realm.get(a, fieldName);
            Comparable y = (Comparable) Realm.get(b, fieldName);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    /** Removes these objects from the store and empties this list. */
    public void deleteAllFromRealm() {
        realm.remove(this);
        clear();
    }
}
