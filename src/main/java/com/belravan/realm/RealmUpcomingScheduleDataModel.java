/*
 * Stores one upcoming schedule row as a database object: subject, chapter and topic ids and names,
 * plus its date, class id, content type and day number. The class has no setters, so the full
 * constructor is the only code here that fills the fields. The getters return the type, the three
 * names, the topic id and the day; _id, date, class_id, subject_id and chapter_id have no getter.
 */
package com.belravan.realm;

import io.realm.RealmObject;

/**
 * One schedule row (type, subject, chapter, topic) of a class day that is still to be reported.
 */
public class RealmUpcomingScheduleDataModel extends RealmObject {
    private String _id;
    private String date;
    private String class_id;
    private Integer type;
    private String subject_id;
    private String subject_name;
    private String chapter_id;
    private String chapter_name;
    private String topic_id;
    private String topic_name;
    private Integer day;

    public RealmUpcomingScheduleDataModel() {
    }

    /**
     * Takes type as a primitive int, so a null type cannot be passed here, while day stays a
     * nullable Integer.
     */
    public RealmUpcomingScheduleDataModel(String _id, String date, String class_id, int type, String subject_id,
                                          String subject_name, String chapter_id, String chapter_name,
                                          String topic_id, String topic_name, Integer day) {
        this._id = _id;
        this.date = date;
        this.class_id = class_id;
        this.type = type;
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.topic_id = topic_id;
        this.topic_name = topic_name;
        this.day = day;
    }

    public Integer getType() { return type; }
    public String getSubject_name() { return subject_name; }
    public String getChapter_name() { return chapter_name; }
    public String getTopic_id() { return topic_id; }
    public String getTopic_name() { return topic_name; }
    public Integer getDay() { return day; }
}
