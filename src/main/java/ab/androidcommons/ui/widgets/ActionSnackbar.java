/*
 * Shows a long snackbar with a fixed hint text on the activity's content view, with an Iconify
 * icon drawn at the text's start. The logger is optional and only records the case where there is
 * no content view.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.logging.BaseLogger;
import ab.androidcommons.util.DimensionUtils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot_pro.R;

/**
 * A hint: a snackbar with an icon on the activity's content view.
 */
public class ActionSnackbar {
    private final Activity activity;
    private final Icon icon;
    /**
     * Optional; set through setLogger, which returns this so calls can be chained after create.
     */
    private BaseLogger logger;

    private ActionSnackbar(Activity activity, Icon icon) {
        this.activity = activity;
        this.icon = icon;
    }

    public static ActionSnackbar create(Activity activity, Icon icon) {
        return new ActionSnackbar(activity, icon);
    }

    public ActionSnackbar setLogger(BaseLogger logger) {
        this.logger = logger;
        return this;
    }

    public void show() {
        // Returns null when the activity has no content view yet, for example before
        // setContentView, so nothing is shown in that case.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            if (logger != null) {
                logger.log("ActionSnackbar.show(): content view is null");
            }
            return;
        }

        Snackbar snackbar = Snackbar.make(contentView, R.string.action_snackbar_hint,
                Snackbar.LENGTH_LONG);
        // Looks up the support library's own text view inside the snackbar to add the icon. If
        // that id isn't found, the snackbar is shown without the icon.
        TextView textView = (TextView) snackbar.getView().findViewById(
                android.support.design.R.id.snackbar_text);
        if (textView != null) {
            // The icon is white and 24 dp, placed at the start of the text, with padding from
            // DimensionUtils.dpToPx(8.0f) cast to int between icon and text.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable(activity, icon).colorRes(R.color.white).sizeDp(24), null,
                    null, null);
            textView.setCompoundDrawablePadding((int) DimensionUtils.dpToPx(8.0f, activity));
        }
        snackbar.show();
    }
}
