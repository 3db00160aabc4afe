// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY, REQUIRED
}
