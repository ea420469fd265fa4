package com.garnolin.union.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times (Unix seconds as text) and local dates for display.
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm" for a time in seconds; "" for empty or unparsable text.
     */
    public static String getDateTimeFromSecondsString(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd" for a time in seconds; "" for empty or unparsable text.
     */
    public static String getDateFromSecondsString(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    public static String getTimeFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static String formatSeconds(String seconds, String pattern) {
        if (StringUtils.isNull(seconds)) {
            return "";
        }
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
