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
}
