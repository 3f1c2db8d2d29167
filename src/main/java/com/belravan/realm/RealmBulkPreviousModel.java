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

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getClass_id() { return class_id; }
    public void setClass_id(String class_id) { this.class_id = class_id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getSubject_id() { return subject_id; }
    public void setSubject_id(String subject_id) { this.subject_id = subject_id; }
    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }
    public String getChapter_id() { return chapter_id; }
    public void setChapter_id(String chapter_id) { this.chapter_id = chapter_id; }
    public String getChapter_name() { return chapter_name; }
    public void setChapter_name(String chapter_name) { this.chapter_name = chapter_name; }
    public String getTopic_id() { return topic_id; }
    public void setTopic_id(String topic_id) { this.topic_id = topic_id; }
    public String getTopic_name() { return topic_name; }
    public void setTopic_name(String topic_name) { this.topic_name = topic_name; }
    public Integer getDay() { return day; }
    public void setDay(Integer day) { this.day = day; }
}
