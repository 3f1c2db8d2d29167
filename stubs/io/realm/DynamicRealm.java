// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

/** Placeholder so app classes can implement {@link RealmMigration}; the stand-in never migrates. */
public class DynamicRealm {
}
