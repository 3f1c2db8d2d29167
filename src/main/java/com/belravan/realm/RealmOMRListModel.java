/*
 * Tracks one OMR sheet image from capture to upload. It stores the local file, the class and week
 * it belongs to, its sync state and the server key returned after upload.
 */
package com.belravan.realm;

import io.realm.RealmObject;

/**
 * One OMR sheet image of a class week. syncedState: 0 local, 1 synced, 2 failed.
 */
public class RealmOMRListModel extends RealmObject {
    /**
     * local_id and timeStamp are the values OMRRetryListener passes to identify the row to retry.
     */
    private long local_id;
    private String class_id;
    private Integer week;
    private String file_name;
    private String file_local_path;
    /**
     * An unset int reads 0, so a new row counts as local until it is set.
     */
    private int syncedState;
    /**
     * Holds the key from the upload answer (OMRUploadModel.s3key), the form that the key parameter
     * of Api.fetchOMR takes.
     */
    private String s3key;
    private long timeStamp;

    public long getLocal_id() { return local_id; }
    public void setLocal_id(long local_id) { this.local_id = local_id; }
    public String getClass_id() { return class_id; }
    public void setClass_id(String class_id) { this.class_id = class_id; }
    public Integer getWeek() { return week; }
    public void setWeek(Integer week) { this.week = week; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getFile_local_path() { return file_local_path; }
    public void setFile_local_path(String file_local_path) { this.file_local_path = file_local_path; }
    public int getSyncedState() { return syncedState; }
    public void setSyncedState(int syncedState) { this.syncedState = syncedState; }
    public String getS3key() { return s3key; }
    public void setS3key(String s3key) { this.s3key = s3key; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
