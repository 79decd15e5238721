/*
 * Formats epoch milliseconds as a medium date or a short time, using the device's default locale,
 * which is read again on every call.
 */
package com.tools.screenshot.capture2;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times in the style of the default locale.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * e.g. "Apr 4, 2016" in English.
     */
    public static String formatDate(long millis) {
        // A new formatter is made on each call, so callers share no formatter state, and the
        // default time zone applies.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * e.g. "11:42 PM" in English.
     */
    public static String formatTime(long millis) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(millis));
    }
}
