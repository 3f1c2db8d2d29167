// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

/** Sort order for {@link RealmQuery#sort(String, Sort)}. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
