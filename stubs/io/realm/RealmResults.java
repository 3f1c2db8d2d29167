// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Snapshot of the objects a query matched, taken at findAll() time. Unlike real Realm it is not
 * live: later inserts or deletes in the store do not change it (except deleteAllFromRealm).
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store and empties this snapshot; true if any was removed. */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) {
            return false;
        }
        boolean removed = realm.remove(items);
        items.clear();
        return removed;
    }
}
