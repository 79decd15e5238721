/*
 * CheckBox that applies the regular typeface from Typefaces in every constructor, except in edit
 * mode, where the default typeface stays.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.util.Typefaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RobotoRegularCheckBox extends CheckBox {

    public RobotoRegularCheckBox(Context context) {
        // Null attrs go to the two-argument constructor, which applies the typeface, so it is not
        // set twice.
        this(context, null);
    }

    public RobotoRegularCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            applyTypeface();
        }
    }

    public RobotoRegularCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            applyTypeface();
        }
    }

    public RobotoRegularCheckBox(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            applyTypeface();
        }
    }

    private void applyTypeface() {
        setTypeface(Typefaces.getRegular(getContext()));
    }
}
