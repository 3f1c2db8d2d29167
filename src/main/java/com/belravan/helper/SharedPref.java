/*
 * Keeps the teacher's session, the current class selection, the report image and app flags in one
 * private preferences file that survives restarts. Each getter opens the file through prefs and
 * reads one key with a fixed default. Each setter opens a fresh editor, writes one or more keys
 * and commits on the calling thread. Setters that take several values, such as setTeacherInfo,
 * setCurrentClass and setEmbededImage, write them in a single commit, so readers see either all of
 * the new values or none.
 */
package com.belravan.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's preferences ("belravan_pref"). Unset strings read as "". Writes use
 * commit(), so they reach disk even when the process exits right after (MyApplication.restartApp).
 */
public class SharedPref {

    /**
     * Name of the preferences file; changing it would read a different, empty file and lose
     * everything saved under the old name.
     */
    private static final String PREF_NAME = "belravan_pref";

    /**
     * These key strings are what is stored on disk; renaming one makes values already saved under
     * it unreachable.
     */
    private static final String TOKEN = "token";
    private static final String TEACHER_NAME = "teacher_name";
    private static final String TEACHER_CONTACT = "teacher_contact";
    private static final String TEACHER_SCHOOL = "teacher_school";
    private static final String TEACHER_SCHOOL_ID = "teacher_school_id";
    private static final String SESSION_ID = "session_id";
    private static final String LOGIN_TIME = "login_time";
    private static final String AUTH = "auth";
    private static final String LOGIN_SUCCESSFUL = "login_successful";
    private static final String TOKEN_EXPIRE_RESPONSE = "token_expire_response";
    private static final String VISIT_TYPE = "visit_type";
    private static final String CURRENT_CLASS_NAME = "current_class_name";
    private static final String CURRENT_CLASS_ID = "current_class_id";
    private static final String CURRENT_CLASS_STRENGTH = "current_class_strength";
    private static final String CURRENT_DAY = "current_day";
    private static final String SELECTED_TYPE_ID = "selected_type_id";
    private static final String SELECTED_TYPE_NAME = "selected_type_name";
    private static final String EMBEDED_IMAGE_URI = "embeded_image_uri";
    private static final String EMBEDED_IMAGE_NAME = "embeded_image_name";
    private static final String SUBMITTED_DATE = "submitted_date";
    private static final String APP_UPDATE_REQUIRED = "app_update_required";
    private static final String USE_FACE_DETECTION_CAMERA = "use_face_detection_camera";

    /**
     * MODE_PRIVATE limits the file to this app; Android caches the instance per name, so reopening
     * it on every access costs little.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, so a chain of puts takes effect only through the commit at
     * its own end.
     */
    private static SharedPreferences.Editor edit(Context context) {
        return prefs(context).edit();
    }

    /**
     * Because the default is "", callers cannot tell an unset key from one that holds an empty
     * string.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static void setToken(Context context, String token) {
        // commit blocks until the value is written and returns whether it succeeded; that result
        // is ignored here and in every setter below.
        edit(context).putString(TOKEN, token).commit();
    }

    public static String getTeacherName(Context context) {
        return getString(context, TEACHER_NAME);
    }

    public static String getTeacherContact(Context context) {
        return getString(context, TEACHER_CONTACT);
    }

    public static String getTeacherSchool(Context context) {
        return getString(context, TEACHER_SCHOOL);
    }

    public static String getTeacherSchoolID(Context context) {
        return getString(context, TEACHER_SCHOOL_ID);
    }

    public static String getSessionId(Context context) {
        return getString(context, SESSION_ID);
    }

    public static void setTeacherInfo(Context context, String name, String contact, String school, String schoolId,
                                      String sessionId) {
        // All five teacher fields go in one commit, so a crash cannot leave the name of one
        // sign-in next to the session id of another.
        edit(context).putString(TEACHER_NAME, name).putString(TEACHER_CONTACT, contact)
                .putString(TEACHER_SCHOOL, school).putString(TEACHER_SCHOOL_ID, schoolId)
                .putString(SESSION_ID, sessionId).commit();
    }

    /**
     * Milliseconds since the epoch of the last sign-in; 0 when none was recorded.
     */
    public static long getLoginTime(Context context) {
        return prefs(context).getLong(LOGIN_TIME, 0);
    }

    public static void setLoginTime(Context context, long loginTime) {
        edit(context).putLong(LOGIN_TIME, loginTime).commit();
    }

    public static boolean isAuth(Context context) {
        // Reads false until setAuth stores a value.
        return prefs(context).getBoolean(AUTH, false);
    }

    public static void setAuth(Context context, boolean auth) {
        edit(context).putBoolean(AUTH, auth).commit();
    }

    public static boolean isLoginSuccessful(Context context) {
        return prefs(context).getBoolean(LOGIN_SUCCESSFUL, false);
    }

    public static void setIsLoginSuccessful(Context context, boolean loginSuccessful) {
        edit(context).putBoolean(LOGIN_SUCCESSFUL, loginSuccessful).commit();
    }

    public static boolean isTokenExpireResponse(Context context) {
        return prefs(context).getBoolean(TOKEN_EXPIRE_RESPONSE, false);
    }

    public static void setTokenExpireResponse(Context context, boolean expired) {
        edit(context).putBoolean(TOKEN_EXPIRE_RESPONSE, expired).commit();
    }

    /**
     * 111 today's checklist, 222 back-date reports, 333 OMR lists.
     */
    public static int getVisitType(Context context) {
        // With no stored value this returns 111, so a fresh install starts on today's checklist.
        return prefs(context).getInt(VISIT_TYPE, 111);
    }

    public static void setVisitType(Context context, int visitType) {
        edit(context).putInt(VISIT_TYPE, visitType).commit();
    }

    public static void setCurrentClass(Context context, String name, String id) {
        // The class name and id are written together so they always describe the same class.
        edit(context).putString(CURRENT_CLASS_NAME, name).putString(CURRENT_CLASS_ID, id).commit();
    }

    public static String getCurrentClassID(Context context) {
        return getString(context, CURRENT_CLASS_ID);
    }

    /**
     * Student count of the current class; "0" when unset.
     */
    public static String getCurrentClassStrength(Context context) {
        // Reads prefs directly because its default, "0", differs from the "" that getString gives.
        return prefs(context).getString(CURRENT_CLASS_STRENGTH, "0");
    }

    public static void setCurrentClassStrength(Context context, String strength) {
        edit(context).putString(CURRENT_CLASS_STRENGTH, strength).commit();
    }

    /**
     * Day of the current class being reported; null when unset.
     */
    public static Integer getCurrentDay(Context context) {
        SharedPreferences prefs = prefs(context);
        // The contains check is needed because getInt always returns a number: a stored 0 comes
        // back as 0, while a missing key gives null instead of the default 0.
        return prefs.contains(CURRENT_DAY) ? prefs.getInt(CURRENT_DAY, 0) : null;
    }

    public static void setCurrentDay(Context context, Integer day) {
        // A null day removes the key, so getCurrentDay returns null again; putInt could not take
        // null, because the Integer is unboxed to an int.
        if (day == null) {
            edit(context).remove(CURRENT_DAY).commit();
        } else {
            edit(context).putInt(CURRENT_DAY, day).commit();
        }
    }

    public static void setSelectedType(Context context, String id, String name) {
        edit(context).putString(SELECTED_TYPE_ID, id).putString(SELECTED_TYPE_NAME, name).commit();
    }

    public static String getSelectedTypeId(Context context) {
        return getString(context, SELECTED_TYPE_ID);
    }

    /**
     * Stores the watermarked report image.
     */
    public static void setEmbededImage(Context context, String uri, String name) {
        edit(context).putString(EMBEDED_IMAGE_URI, uri).putString(EMBEDED_IMAGE_NAME, name).commit();
    }

    public static String getEmbededImageUri(Context context) {
        return getString(context, EMBEDED_IMAGE_URI);
    }

    public static String getEmbededImageName(Context context) {
        return getString(context, EMBEDED_IMAGE_NAME);
    }

    public static void setSubmittedDate(Context context, String date) {
        // The date string is stored exactly as given.
        edit(context).putString(SUBMITTED_DATE, date).commit();
    }

    public static boolean isAppUpdateRequired(Context context) {
        return prefs(context).getBoolean(APP_UPDATE_REQUIRED, false);
    }

    public static void setAppUpdateRequired(Context context, boolean required) {
        edit(context).putBoolean(APP_UPDATE_REQUIRED, required).commit();
    }

    public static boolean isUseFaceDetectionCamera(Context context) {
        // Defaults to true, so the face-detection camera is used until it is turned off.
        return prefs(context).getBoolean(USE_FACE_DETECTION_CAMERA, true);
    }

    public static void setUseFaceDetectionCamera(Context context, boolean use) {
        edit(context).putBoolean(USE_FACE_DETECTION_CAMERA, use).commit();
    }
}
