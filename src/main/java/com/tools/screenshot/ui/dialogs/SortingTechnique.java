/*
 * Lists six sort orders, by last-modified time, name and size, each ascending and descending, and
 * builds their localized labels. Declaration order matters: getAllLabels lists labels by ordinal,
 * and the sort dialog maps a clicked position back through values(). Reordering the constants
 * therefore reorders the labels and the mapping together.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.Context;

import com.tools.screenshot_pro.R;

import java.util.Locale;

public enum SortingTechnique {
    LAST_MODIFIED_ASC (0),
    LAST_MODIFIED_DESC (1),
    NAME_ASC(2),
    NAME_DESC(3),
    SIZE_ASC(4),
    SIZE_DESC(5);

    public static String[] getAllLabels(Context context) {
        String[] labels = new String[values().length];
        for (int i=0; i<values().length; i++) {
            labels[i] = values()[i].getLabel(context);
        }
        return labels;
    }

    /**
     * Selects the label in getLabel; codes 0 to 5 match the ordinals, and any other code throws
     * IllegalArgumentException.
     */
    private int code;

    SortingTechnique(int code) {
        this.code = code;
    }

    public String getLabel(Context context) {
        switch (code) {
            case 0:
                // Each label has the form field (direction), for example the last-modified text
                // followed by the ascending text in parentheses, formatted with the device's
                // default locale.
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.last_modified), context.getString(R.string.ascending));
            case 1:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.last_modified), context.getString(R.string.descending));
            case 2:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.name), context.getString(R.string.ascending));
            case 3:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.name), context.getString(R.string.descending));
            case 4:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.size), context.getString(R.string.ascending));
            case 5:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.size), context.getString(R.string.descending));
            default:
                throw new IllegalArgumentException(String.format("%d value is invalid for SortingTechnique", code));
        }
    }
}
