/*
 * Shows a dialog whose body is a subclass-supplied layout and saves the value read back from it
 * when OK is pressed. showLayoutDialog inflates the layout and lets bindView fill it. On OK it
 * compares readValue with the stored value and calls setValue only when they differ, then runs the
 * optional listener. Each showing logs a view-item analytics event.
 */
package ab.androidcommons.ui.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import ab.androidcommons.analytics.AnalyticsLogger;

public abstract class CustomViewDialogPreference<T> extends DialogPreference<T> {

    public CustomViewDialogPreference(Context context) {
        super(context);
    }

    private View inflateView(int layoutRes) {
        // Inflated with no parent, so the root's layout params from XML are dropped; the dialog
        // hosts it through setView.
        View layout = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        bindView(layout);
        return layout;
    }

    protected abstract void bindView(View view);

    protected abstract T readValue(View view);

    protected void showLayoutDialog(int layoutRes, DialogInterface.OnClickListener listener) {
        final View layout = inflateView(layoutRes);

        createDialogBuilder(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final T oldItem = getValue();
                    // A null from readValue, or a value equal to the stored one by T.equals, saves
                    // nothing and skips the listener.
                    final T newItem = readValue(layout);
                    if (newItem != null && !newItem.equals(oldItem)) {
                        setValue(newItem);

                        if (listener != null)
                            listener.onClick(dialog, which);
                    }
                }
            })
                    .setView(layout)
                    .create()
                    .show();

        AnalyticsLogger.getInstance(getContext()).logViewItem(getKey(), "settings_dialog", "settings");
    }
}
