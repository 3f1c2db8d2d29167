package com.belravan.realm;

import io.realm.RealmObject;

/**
 * A row of today's table, identified by its local id.
 */
public class RealmTableTodayModel extends RealmObject {
    private long local_id;

    public long getLocal_id() { return local_id; }
    public void setLocal_id(long local_id) { this.local_id = local_id; }
}
