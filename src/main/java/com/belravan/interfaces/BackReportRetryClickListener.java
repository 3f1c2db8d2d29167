package com.belravan.interfaces;

/**
 * Retry of a failed back-date report upload.
 */
public interface BackReportRetryClickListener {
    void onBackReportRetryClick(Integer day, String classId, long submittedUnixDate);
}
