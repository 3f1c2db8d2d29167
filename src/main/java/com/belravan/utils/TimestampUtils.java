package com.belravan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtils {

    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Current local date-time, e.g. "2024-03-05T14:07:00".
     */
    public static String getCurrentISO8601Date() {
        return new SimpleDateFormat(ISO_8601, Locale.ENGLISH).format(new Date());
    }

    public static String getISO8601StringForCurrentDate() {
        return getCurrentISO8601Date();
    }

    /**
     * "2024-03-05T14:07:00" (or any text starting with the date) to "05 Mar 2024"; null gives "".
     */
    public static String iso8601ToStringDate(String iso) {
        return iso == null ? "" : reformat(iso, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /**
     * "2024-03-05" to "05-03-2024".
     */
    public static String getDMYofYDM(String date) {
        return reformat(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    /**
     * Parses the leading part of the text; returns the text unchanged when it does not parse.
     */
    private static String reformat(String text, String from, String to) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat parser = new SimpleDateFormat(from, Locale.ENGLISH);
        parser.setLenient(false);
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(parser.parse(text));
        } catch (ParseException e) {
            return text;
        }
    }
}
