/*
 * Keeps the time of the last root check as a millisecond timestamp under PREF_CHECK_FOR_ROOT12,
 * stored as decimal text, and reports when that time is more than ten days old.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BasePreference;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RootCheckPreference extends BasePreference {

    public RootCheckPreference(Context context) {
        super(context);
    }

    private boolean isOlderThanTenDays() {
        // Adds ten days, 864000000 ms, to the stored time and compares the result with now; the
        // default 0 is far in the past, so a check that was never recorded counts as expired.
        Date date = new Date((Long) getValue() + TimeUnit.DAYS.toMillis(10));
        return date.before(new Date());
    }

    @Override
    public String serialize(Object value) {
        return formatTimestamp((Long) value);
    }

    public String formatTimestamp(Long value) {
        return String.valueOf(value);
    }

    @Override
    public Object deserialize(String value) {
        return parseTimestamp(value);
    }

    public Long parseTimestamp(String value) {
        return Long.parseLong(value);
    }

    public boolean isExpired() {
        return isOlderThanTenDays();
    }

    @Override
    protected String getKey() {
        return "PREF_CHECK_FOR_ROOT12";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(0L);
    }
}
