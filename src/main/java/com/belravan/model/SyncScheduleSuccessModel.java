/*
 * Gson target for the schedule sync answer. It holds per-class entries, each with class details
 * and upcoming and previous schedule rows, plus flat chapter and topic catalogues.
 */
package com.belravan.model;

import java.util.List;

/**
 * Schedule sync response. Field names and types match the Realm models, since the response is
 * stored by turning it back into JSON with Gson.
 */
public class SyncScheduleSuccessModel {
    public Boolean success;
    public String message;
    public List<SyncScheduleDataModel> data;
    public List<SCTChapterModel> chapters;
    public List<SCTTopicModel> topics;

    public static class SyncScheduleDataModel {
        public String _id;
        public ClassModel class_detail;
        public List<ScheduleRowModel> upcoming_schedule;
        /**
         * These rows have the same fields as RealmBulkPreviousModel, which lets Gson carry them
         * over unchanged.
         */
        public List<ScheduleRowModel> previous_schedule;
    }

    public static class ClassModel {
        public String _id;
        /**
         * Boxed fields here stay null when the server leaves them out, while the primitive type
         * reads 0.
         */
        public Integer name;
        public int type;
        public Boolean is_first_time;
        public String state;
        public Integer studentCount;
    }

    public static class ScheduleRowModel {
        public String _id;
        public String date;
        public String class_id;
        public Integer type;
        public String subject_id;
        public String subject_name;
        public String chapter_id;
        public String chapter_name;
        public String topic_id;
        public String topic_name;
        public Integer day;
    }

    /**
     * Chapters link to their subject through subject_id, and topics link to their chapter through
     * chapter_id.
     */
    public static class SCTChapterModel {
        public String _id;
        public String name;
        public String subject_id;
        public String subject_name;
        public Integer type;
    }

    public static class SCTTopicModel {
        public String _id;
        public String name;
        public String chapter_id;
        public Integer type;
    }
}
