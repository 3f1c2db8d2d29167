package com.belravan.events;

/**
 * Posted when a report submission job ends; status as in RealmJobReportSubmitSuccessModel.
 */
public class SubmitEvent {
    private final String classId;
    private final int status;

    public SubmitEvent(String classId, int status) {
        this.classId = classId;
        this.status = status;
    }
}
