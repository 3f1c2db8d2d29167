package com.belravan.events;

/**
 * Posted when a report submission job ends; status as in RealmJobReportSubmitSuccessModel.
 */
public class SubmitEvent {
    private String classId;
    private int status;

    public SubmitEvent() {
    }

    public SubmitEvent(String classId, int status) {
        this.classId = classId;
        this.status = status;
    }

    public String getClassId() {
        return classId;
    }

    public int getStatus() {
        return status;
    }
}
