package com.belravan.realm;

import io.realm.RealmObject;

/**
 * One class of the teacher, as sent in a schedule sync. name is the class number (e.g. 5).
 */
public class RealmClassModel extends RealmObject {
    private String _id;
    private Integer name;
    private int type;
    private Boolean is_first_time;
    private String state;
    private Integer studentCount;

    public int getType() { return type; }
    public void setIs_first_time(Boolean is_first_time) { this.is_first_time = is_first_time; }

    public String get_id() { return _id; }
    public Integer getName() { return name; }
    public Boolean getIs_first_time() { return is_first_time; }
    public String getState() { return state; }
    public Integer getStudentCount() { return studentCount; }
}
