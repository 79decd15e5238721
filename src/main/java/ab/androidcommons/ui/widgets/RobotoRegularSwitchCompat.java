/*
 * SwitchCompat that applies the regular typeface from Typefaces unless in edit mode.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.util.Typefaces;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class RobotoRegularSwitchCompat extends SwitchCompat {

    public RobotoRegularSwitchCompat(Context context, AttributeSet attrs) {
        // Uses appcompat's switchStyle theme attribute as the default style, as SwitchCompat's own
        // two-argument constructor does.
        this(context, attrs, android.support.v7.appcompat.R.attr.switchStyle);
    }

    public RobotoRegularSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            applyTypeface();
        }
    }

    private void applyTypeface() {
        setTypeface(Typefaces.getRegular(getContext()));
    }
}
