/*
 * Base for preferences edited in an AlertDialog, giving subclasses a builder already set with
 * their icon, title and OK and Cancel buttons.
 */
package ab.androidcommons.ui.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

public abstract class DialogPreference<T> extends BasePreference<T> {

    public DialogPreference(Context context) {
        super(context);
    }

    /**
     * Only OK gets the listener; Cancel has none, so it just dismisses. Callers add the body, then
     * create and show.
     */
    protected AlertDialog.Builder createDialogBuilder(DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(getContext())
                .setIcon(getIcon())
                .setTitle(getTitle())
                .setPositiveButton(getContext().getString(android.R.string.ok), listener)
                .setNegativeButton(getContext().getString(android.R.string.cancel), null);
    }

    protected abstract Drawable getIcon();

    protected abstract String getTitle();
}
