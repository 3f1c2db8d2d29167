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

    public Boolean getSuccess() { return success; }
    public void setSuccess(Boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public RealmList<RealmSyncScheduleDataModel> getData() { return data; }
    public void setData(RealmList<RealmSyncScheduleDataModel> data) { this.data = data; }
    public RealmList<RealmSCTChapterModel> getChapters() { return chapters; }
    public void setChapters(RealmList<RealmSCTChapterModel> chapters) { this.chapters = chapters; }
    public RealmList<RealmSCTTopicModel> getTopics() { return topics; }
    public void setTopics(RealmList<RealmSCTTopicModel> topics) { this.topics = topics; }
}
