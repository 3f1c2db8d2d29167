package com.belravan.realm;

import io.realm.RealmObject;

/**
 * Catalogue topic of a chapter for one content type.
 */
public class RealmSCTTopicModel extends RealmObject {
    private String _id;
    private String name;
    private String chapter_id;
    private Integer type;

    public String get_id() { return _id; }
    public String getName() { return name; }
}
