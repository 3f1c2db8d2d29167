// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm.exceptions;

/** Exists so callers can catch it; the in-memory stand-in never throws it. */
public class RealmMigrationNeededException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
