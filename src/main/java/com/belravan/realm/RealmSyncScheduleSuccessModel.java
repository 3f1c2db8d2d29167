package com.belravan.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Whole schedule sync response, stored from the JSON of SyncScheduleSuccessModel.
 */
public class RealmSyncScheduleSuccessModel extends RealmObject {
    private Boolean success;
    private String message;
    private RealmList<RealmSyncScheduleDataModel> data;
    private RealmList<RealmSCTChapterModel> chapters;
    private RealmList<RealmSCTTopicModel> topics;
}
