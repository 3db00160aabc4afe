// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Class names of the store, by simple name; removing a class drops its stored objects. */
public class RealmSchema {
    private final Realm realm;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(Realm realm, Iterable<String> classNames) {
        this.realm = realm;
        for (String name : classNames) {
            classes.put(name, new RealmObjectSchema());
        }
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public void remove(String className) {
        classes.remove(className);
        realm.drop(className);
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
