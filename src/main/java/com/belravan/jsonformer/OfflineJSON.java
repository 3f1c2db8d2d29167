package com.belravan.jsonformer;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Skeleton: completed by its issue.
 */
public class OfflineJSON  {
    public static String createSubmitReportJson(String imageUri, String imageName, boolean isClassHeld, String classId, HashMap<Integer, String> checkedTopics, List<Map<String, String>> marks, String reason, String attendance, String date, Integer day, Context context, String classStrength, long submittedUnixDate) {
        return "{}";
    }

    public static void resetSubmitJSON() {
    }
}
