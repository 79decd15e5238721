/*
 * Preference whose stored text is a count of seconds and whose typed value is milliseconds:
 * deserialize turns stored "3" into 3000, and serialize turns 3000 back into "3". The dialog
 * offers only the SECONDS entries. The title, icon and key come from the overrides the base dialog
 * preference asks for.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import ab.androidcommons.ui.preference.SingleChoiceDialogPreference;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

/**
 * Screenshot delay setting: how many seconds a notification or shortcut capture waits, picked
 * from a fixed list and stored as that text. getDelay gives it in milliseconds.
 */
public class DelayPicker extends SingleChoiceDialogPreference<Long> {

    /**
     * Shown as choices and stored verbatim, so each entry must parse as a long in deserialize.
     */
    private static final String[] SECONDS = {"1", "2", "3", "5", "10"};

    public DelayPicker(Context context) {
        super(context);
    }

    /**
     * Delay in milliseconds before a delayed capture starts.
     */
    public long getDelay() {
        return getValue();
    }

    @Override
    protected String[] getChoices() {
        return SECONDS;
    }

    @Override
    protected Drawable getIcon() {
        return new IconDrawable(getContext(), MaterialIcons.md_timer);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.screenshot_delay);
    }

    @Override
    protected String getKey() {
        return "PREF_SCREENSHOT_DELAY";
    }

    @Override
    public String getDefaultValue() {
        // This is the stored form, so the value before any pick is 1000 ms.
        return "1";
    }

    @Override
    public String serialize(Long millis) {
        // Integer division drops fractions: 1500 ms would be stored as "1".
        return String.valueOf(millis / 1000);
    }

    @Override
    public Long deserialize(String seconds) {
        return Long.parseLong(seconds) * 1000;
    }

    /**
     * Shows the stored delay as a sentence ("3 seconds") rather than the bare number.
     */
    @Override
    public void setSummaryView(TextView summaryView) {
        super.setSummaryView(summaryView);
        // Runs right after binding so the view shows the current delay at once instead of waiting
        // for a change.
        updateSummary(getValue());
    }

    @Override
    protected void updateSummary(Long millis) {
        if (getSummaryView() != null) {
            // The seconds text is derived again from millis, so 5000 is shown as "5" inside the
            // formatted resource string.
            getSummaryView().setText(getContext().getString(R.string.screenshot_delay_value, serialize(millis)));
        }
    }
}
