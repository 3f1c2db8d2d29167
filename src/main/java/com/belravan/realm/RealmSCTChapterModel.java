package com.belravan.realm;

import io.realm.RealmObject;

/**
 * Catalogue chapter of a subject for one content type.
 */
public class RealmSCTChapterModel extends RealmObject {
    private String _id;
    private String name;
    private String subject_id;
    private String subject_name;
    private Integer type;

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubject_id() { return subject_id; }
    public void setSubject_id(String subject_id) { this.subject_id = subject_id; }
    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
}
