/*
 * Realm copy of a catalogue chapter from the schedule sync; the subject id and name are stored on
 * the row itself.
 */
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
    public String getName() { return name; }
    public String getSubject_id() { return subject_id; }
    public String getSubject_name() { return subject_name; }
}
