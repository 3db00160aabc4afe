// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

/** The store as the migration sees it: only its schema. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
