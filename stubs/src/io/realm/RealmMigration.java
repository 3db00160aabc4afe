// Stand-in for Realm (io.realm; native, and no served version has this API): only the members this app calls.
package io.realm;

/** Called when the stored schema version is lower than the configured one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
