package com.belravan.model;

/**
 * OMR upload response; s3key names the stored file.
 */
public class OMRUploadModel {
    public String s3key;

    public String getS3key() {
        return s3key;
    }
}
