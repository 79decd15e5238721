/*
 * Boolean preference stored as the text from formatBoolean (by default String.valueOf) that keeps
 * an optional summary TextView and CompoundButton in step with storage. Every write through
 * setValue or toggle ends in storeValue, whose updateSummary call lands in updateViews and
 * refreshes both views. The summary labels are computed once, in the constructor.
 */
package ab.androidcommons.ui.preference;

import android.content.Context;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

public abstract class BooleanPreference extends BasePreference<Boolean> {

    private final Map<Boolean, String> labels;
    private CompoundButton checkBox;

    public BooleanPreference(Context context) {
        super(context);
        labels = new HashMap<>(2);
        // The summary shows the stored form, as setSummaryView does at first.
        labels.put(true, formatBoolean(true));
        labels.put(false, formatBoolean(false));
    }

    public String formatBoolean(Boolean newValue) {
        return String.valueOf(newValue);
    }

    public void toggle() {
        // getValue is never null here, since parseBoolean yields false for any string but "true";
        // the flipped value is saved and pushed to both views.
        setValue(!getValue());
    }

    /**
     * Only syncs the button from storage; no change listener is attached, so taps on it are saved
     * only if the caller routes them to toggle or setValue.
     */
    public void bindCheckBox(CompoundButton checkBox) {
        this.checkBox = checkBox;
        updateViews(getValue());
    }

    protected void updateViews(Boolean value) {
        if (getSummaryView() != null) {
            getSummaryView().setText(labels.get(value));
        }

        if (checkBox != null) {
            checkBox.setChecked(value);
        }
    }

    @Override
    protected void updateSummary(Boolean value) {
        updateViews(value);
    }

    public Boolean parseBoolean(String value) {
        // Ignores case and maps everything else, null included, to false: "TRUE" gives true, "yes"
        // gives false.
        return Boolean.parseBoolean(value);
    }

    @Override
    public String serialize(Boolean value) {
        return formatBoolean(value);
    }

    @Override
    public Boolean deserialize(String serialized) {
        return parseBoolean(serialized);
    }
}
