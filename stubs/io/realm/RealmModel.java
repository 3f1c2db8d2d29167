// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

/** Marker interface for classes that can be stored in a {@link Realm}. */
public interface RealmModel {
}
