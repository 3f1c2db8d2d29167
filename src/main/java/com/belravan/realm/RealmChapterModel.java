package com.belravan.realm;

import io.realm.RealmObject;

/**
 * Holds the size of the last chapter filter result.
 */
public class RealmChapterModel extends RealmObject {
    private int filterResult;

    public void setFilterResult(int filterResult) { this.filterResult = filterResult; }
}
