package com.belravan.realm;

import io.realm.RealmObject;

/**
 * One schedule row of an already reported class day; date is the ISO-8601 date-time of the report.
 */
public class RealmBulkPreviousModel extends RealmObject {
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

    public String getDate() { return date; }
    public Integer getType() { return type; }
    public String getSubject_name() { return subject_name; }
    public String getChapter_name() { return chapter_name; }
    public String getTopic_name() { return topic_name; }
    public Integer getDay() { return day; }
}
