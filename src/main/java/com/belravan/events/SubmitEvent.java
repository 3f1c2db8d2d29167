package com.belravan.events;

/**
 * Posted when a report submission job ends; status as in RealmJobReportSubmitSuccessModel.
 */
public class SubmitEvent {
    public SubmitEvent(String classId, int status) {
    }
}
