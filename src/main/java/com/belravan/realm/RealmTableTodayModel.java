package com.belravan.realm;

import io.realm.RealmObject;

/**
 * A row of today's table, identified by its local id.
 */
public class RealmTableTodayModel extends RealmObject {
    private long local_id;
}
