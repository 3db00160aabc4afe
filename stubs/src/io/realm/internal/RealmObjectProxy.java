// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm.internal;

/** Marks a managed proxy; the stand-in keeps plain objects, so nothing implements it. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
