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
    public void set_id(String _id) { this._id = _id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getChapter_id() { return chapter_id; }
    public void setChapter_id(String chapter_id) { this.chapter_id = chapter_id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
}
