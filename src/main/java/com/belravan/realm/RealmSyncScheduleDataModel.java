package com.belravan.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Schedule sync entry of one class: its details, the rows of the next day to report and the rows
 * of the days already reported.
 */
public class RealmSyncScheduleDataModel extends RealmObject {
    private String _id;
    private RealmClassModel class_detail;
    private RealmList<RealmUpcomingScheduleDataModel> upcoming_schedule;
    private RealmList<RealmBulkPreviousModel> previous_schedule;

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public RealmClassModel getClass_detail() { return class_detail; }
    public void setClass_detail(RealmClassModel class_detail) { this.class_detail = class_detail; }
    public RealmList<RealmUpcomingScheduleDataModel> getUpcoming_schedule() { return upcoming_schedule; }
    public void setUpcoming_schedule(RealmList<RealmUpcomingScheduleDataModel> upcoming_schedule) { this.upcoming_schedule = upcoming_schedule; }
    public RealmList<RealmBulkPreviousModel> getPrevious_schedule() { return previous_schedule; }
    public void setPrevious_schedule(RealmList<RealmBulkPreviousModel> previous_schedule) { this.previous_schedule = previous_schedule; }
}
