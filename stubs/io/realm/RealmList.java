// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

import java.util.ArrayList;

/** List field type of model classes; a plain ArrayList here. */
public class RealmList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public RealmList() {
        super();
    }
}
