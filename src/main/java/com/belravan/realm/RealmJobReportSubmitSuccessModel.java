/*
 * Holds everything needed to rebuild and retry one report upload: the photo location, the report
 * JSON and the class, day and submission time that identify it. JobSubmitReport finds the row by
 * those three values and writes status after each attempt.
 */
package com.belravan.realm;

import io.realm.RealmObject;

/**
 * A submitted report and its upload state. status: 0 queued, 1 synced, 2 failed.
 */
public class RealmJobReportSubmitSuccessModel extends RealmObject {
    private String file_url;
    private String file_name;
    private String submitJSON;
    private boolean classHeld;
    private String classId;
    private Integer day;
    /**
     * Together with classId and day, this identifies the row, so these three must not change after
     * queuing.
     */
    private long submittedUnixDate;
    /**
     * A new row reads 0, which means queued, until status is set.
     */
    private int status;

    public String getFile_url() { return file_url; }
    public void setFile_url(String file_url) { this.file_url = file_url; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getSubmitJSON() { return submitJSON; }
    public void setSubmitJSON(String submitJSON) { this.submitJSON = submitJSON; }
    public boolean isClassHeld() { return classHeld; }
    public void setClassHeld(boolean classHeld) { this.classHeld = classHeld; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public Integer getDay() { return day; }
    public void setDay(Integer day) { this.day = day; }
    public long getSubmittedUnixDate() { return submittedUnixDate; }
    public void setSubmittedUnixDate(long submittedUnixDate) { this.submittedUnixDate = submittedUnixDate; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
