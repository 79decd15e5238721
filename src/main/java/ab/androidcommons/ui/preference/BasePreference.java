/*
 * Keeps a preference of type T as a string in a PreferenceStore under getKey() and mirrors it into
 * an optional summary TextView. Writes run setValue → serialize → save → storeValue, which puts
 * the string and refreshes the summary, and then save logs a setting_changed analytics event with
 * the key and string. Reads run getStoredString → deserialize, passing getDefaultValue() to the
 * store as the fallback.
 */
package ab.androidcommons.ui.preference;

import android.content.Context;
import android.widget.TextView;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.prefs.PreferenceStore;

public abstract class BasePreference<T> implements PreferenceValue<T> {
    protected TextView summaryView;
    private Context context;

    public BasePreference(Context context) {
        this.context = context;
        this.prefs = new PreferenceStore(context);
    }

    protected TextView getSummaryView() {
        return summaryView;
    }

    private void setSummary(String summary) {
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    public void setSummaryView(TextView summaryView) {
        this.summaryView = summaryView;
        // Fills the new view from the stored string at once, so a view bound after earlier writes
        // still shows the current value.
        setSummary(getStoredString());
    }

    public void setValue(T value) {
        save(serialize(value));
    }

    public void save(String value) {
        // Stored before logging, so the event is sent only after the put returns without throwing.
        storeValue(value);
        AnalyticsLogger.getInstance(getContext()).logCustomEvent("setting_changed",
            AnalyticsParam.of(getKey(), value));
    }

    protected void updateSummary(T value) {
        setSummary(serialize(value));
    }

    protected void storeValue(String value) {
        prefs.put(getKey(), value);
        // The summary gets the parsed value, not the raw string, so overrides of updateSummary
        // such as BooleanPreference's work with T.
        updateSummary(deserialize(value));
    }

    protected abstract String getKey();

    public T getValue() {
        return deserialize(getStoredString());
    }

    public String getStoredString() {
        return prefs.get(getKey(), getDefaultValue());
    }

    private PreferenceStore prefs;

    protected Context getContext() {
        return context;
    }
}
