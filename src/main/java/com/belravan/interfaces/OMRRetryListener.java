package com.belravan.interfaces;

/**
 * Retry of a failed OMR upload.
 */
public interface OMRRetryListener {
    void onOMRRetryListener(long localId, long timeStamp);
}
