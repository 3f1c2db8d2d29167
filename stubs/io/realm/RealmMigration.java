// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

/** Schema migration callback; never invoked by the in-memory stand-in. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
