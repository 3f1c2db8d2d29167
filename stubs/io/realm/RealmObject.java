// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

/** Base class for the app's model classes; stored objects are plain Java objects. */
public abstract class RealmObject implements RealmModel {
}
