/*
 * TextView that applies the bold typeface from Typefaces in every constructor, except in edit
 * mode, where the default typeface stays.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.util.Typefaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldTextView extends TextView {

    public RobotoBoldTextView(Context context) {
        // Delegates so the typeface is applied once, by the two-argument constructor.
        this(context, null);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        if (!isInEditMode()) {
            this.setTypeface(Typefaces.getBold(getContext()));
        }
    }
}
