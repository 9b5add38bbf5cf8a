/*
 * Formats epoch milliseconds or a Date with a caller's pattern in the Chinese locale, and gives
 * the current time as a string of milliseconds.
 */
package com.lornevio.shipper_app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String format(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
