// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

import java.util.HashSet;
import java.util.Set;

/** Records the field names a migration adds; the store keeps whatever fields the class declares. */
public class RealmObjectSchema {
    private final Set<String> fields = new HashSet<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }
}
