// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm.exceptions;

/** Exists so callers can catch it; the in-memory stand-in never throws it. */
public class RealmMigrationNeededException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final String path;

    public RealmMigrationNeededException(String path, String message) {
        super(message);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
