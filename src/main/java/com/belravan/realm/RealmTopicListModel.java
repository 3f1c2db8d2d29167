/*
 * Stores one chosen topic's id and name; the no-argument constructor serves the database library,
 * and the other sets both fields once.
 */
package com.belravan.realm;

import io.realm.RealmObject;

/**
 * A selected topic (id and name).
 */
public class RealmTopicListModel extends RealmObject {
    private String topic_id;
    private String topic_name;

    public RealmTopicListModel() {
    }

    public RealmTopicListModel(String topic_id, String topic_name) {
        this.topic_id = topic_id;
        this.topic_name = topic_name;
    }

    public String getTopic_id() { return topic_id; }
    public String getTopic_name() { return topic_name; }
}
