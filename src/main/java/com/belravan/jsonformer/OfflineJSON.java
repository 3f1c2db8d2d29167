/*
 * Turns one report's inputs into a JSON string with snake_case keys; Gson converts the topic and
 * mark lists into JSON arrays. Each call replaces the shared static object instead of adding to
 * it.
 */
package com.belravan.jsonformer;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the report JSON that is stored in Realm and uploaded by JobSubmitReport. The last one built
 * is kept until resetSubmitJSON.
 */
public class OfflineJSON  {
    /**
     * Static and package-visible, so every caller shares the one object that the latest call
     * built.
     */
    static JsonObject submitJSON = new JsonObject();

    public static String createSubmitReportJson(String imageUri, String imageName, boolean isClassHeld, String classId, HashMap<Integer, String> checkedTopics, List<Map<String, String>> marks, String reason, String attendance, String date, Integer day, Context context, String classStrength, long submittedUnixDate) {
        Gson gson = new Gson();
        // A new object on each call stops keys from the previous report, such as an old reason,
        // from carrying over.
        submitJSON = new JsonObject();
        submitJSON.addProperty("file_url", imageUri);
        submitJSON.addProperty("file_name", imageName);
        submitJSON.addProperty("class_held", isClassHeld);
        submitJSON.addProperty("class_id", classId);
        // Only the map's values are sent, in HashMap iteration order rather than the order of the
        // integer keys.
        submitJSON.add("topics", gson.toJsonTree(new ArrayList<>(checkedTopics.values())));
        submitJSON.add("marks", gson.toJsonTree(marks));
        submitJSON.addProperty("reason", reason);
        submitJSON.addProperty("attendance", attendance);
        submitJSON.addProperty("date", date);
        // A null day or reason becomes JSON null, which Gson leaves out of the output by default,
        // so that key does not appear.
        submitJSON.addProperty("day", day);
        submitJSON.addProperty("class_strength", classStrength);
        submitJSON.addProperty("submitted_unix_date", submittedUnixDate);
        return gson.toJson(submitJSON);
    }

    public static void resetSubmitJSON() {
        submitJSON = new JsonObject();
    }
}
