package com.belravan.model;

/**
 * One reported day of a class in the back-date list. status: 0 local, 1 synced, 2 failed.
 */
public class BackDateListModel {
    public String date;
    public String class_id;
    public Integer day;
    public long submittedUnixDate;
    public int status;

    public String getClass_id() { return class_id; }
    public Integer getDay() { return day; }
    public long getSubmittedUnixDate() { return submittedUnixDate; }
    public int getStatus() { return status; }
}
