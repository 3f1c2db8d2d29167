package com.belravan.model;

/**
 * A content type (e.g. video lecture, weekly test) shown in the type picker.
 */
public class ContentTypeModel {
    public String id;
    public String contentType;

    public ContentTypeModel(String id, String contentType) {
        this.id = id;
        this.contentType = contentType;
    }
}
