package com.belravan.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migration hook; no schema change needs migrating yet.
 */
public class RealmMigrations implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
