package com.tools.screenshot.ui.settings;

import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import ab.androidcommons.ui.preference.SingleChoiceDialogPreference;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Notification priority setting stored by its label text rather than by the priority number.
 */
public class NotificationPriorityPreference extends SingleChoiceDialogPreference {

    /**
     * This map is static and refilled on every construction. Putting an existing key keeps its
     * first insertion place, so the order stays maximum to minimum and the labels follow the
     * latest Context.
     */
    private static final Map<Integer, String> PRIORITY_LABELS = new LinkedHashMap<>();

    /** The labels' ids in the map's order, to find a label stored under another language. */
    private static final int[] LABEL_IDS = {R.string.maximum, R.string.high, R.string.default_str, R.string.low, R.string.minimum};

    public NotificationPriorityPreference(Context context) {
        super(context);
        PRIORITY_LABELS.put(Notification.PRIORITY_MAX, context.getString(R.string.maximum));
        PRIORITY_LABELS.put(Notification.PRIORITY_HIGH, context.getString(R.string.high));
        PRIORITY_LABELS.put(Notification.PRIORITY_DEFAULT, context.getString(R.string.default_str));
        PRIORITY_LABELS.put(Notification.PRIORITY_LOW, context.getString(R.string.low));
        PRIORITY_LABELS.put(Notification.PRIORITY_MIN, context.getString(R.string.minimum));
    }

    public String getLabel(Integer priority) {
        return PRIORITY_LABELS.get(priority);
    }

    @Override
    protected String[] getChoices() {
        Collection<String> values = PRIORITY_LABELS.values();
        String[] array = new String[values.size()];
        return values.toArray(array);
    }

    @Override
    protected Drawable getIcon() {
        return new IconDrawable(getContext(), MaterialIcons.md_notifications);
    }

    @Override
    public String serialize(Object value) {
        return getLabel((Integer)value);
    }

    @Override
    public Object deserialize(String value) {
        return parsePriority(value);
    }

    /**
     * The stored label in the current language, so the summary and the dialog show it.
     */
    @Override
    public String getStoredString() {
        return getLabel(parsePriority(super.getStoredString()));
    }

    /**
     * Reverse lookup by position, which relies on keys and values sharing insertion order. A label
     * not in the map, stored under another language, is looked up among the labels of each of the
     * app's languages; a label in none of them gives -1, and get then throws
     * IndexOutOfBoundsException.
     */
    public Integer parsePriority(String value) {
        List<Integer> keys = new ArrayList<>(PRIORITY_LABELS.keySet());
        List<String> values = new ArrayList<>(PRIORITY_LABELS.values());
        int index = values.indexOf(value);
        String[] languages = getContext().getResources().getStringArray(R.array.locales);
        for (int l = 0; index < 0 && l < languages.length; l++) {
            Configuration config = new Configuration(getContext().getResources().getConfiguration());
            config.setLocale(new Locale(languages[l]));
            Context labels = getContext().createConfigurationContext(config);
            for (int i = 0; index < 0 && i < LABEL_IDS.length; i++) {
                index = labels.getString(LABEL_IDS[i]).equals(value) ? i : -1;
            }
        }
        return keys.get(index);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.not_priority);
    }

    @Override
    protected String getKey() {
        return "notification_priority";
    }

    @Override
    public String getDefaultValue() {
        // The default is the PRIORITY_MAX label, so the constructor must have filled the map
        // first.
        return PRIORITY_LABELS.get(Notification.PRIORITY_MAX);
    }
}
