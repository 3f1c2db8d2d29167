/*
 * Writes info-level messages to the Android log; a null message is logged as the text "null".
 */
package com.belravan.helper;

import android.util.Log;

public class LogsHelper {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
