/*
 * Abstract task that asks for confirmation before it runs. The subclass fills the dialog in
 * setupDialog, and OK calls its start().
 */
package ab.androidcommons.ui.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import ab.androidcommons.ui.listeners.ResultListener;

/**
 * Task that asks first: the constructor shows a confirm dialog built by setupDialog, and OK calls
 * start(). Callers only construct it. Each progress value can be handed to the listener.
 */
public abstract class BaseProgressTask<P, G, R> extends BaseTask<P, G, R> {

    /**
     * Left for subclasses to set and use for progress values of type G.
     */
    protected ResultListener<G> listener;

    public BaseProgressTask(Context context, View loadingView) {
        super(context, loadingView);
        // showConfirmDialog runs inside this constructor, so setupDialog runs before the subclass
        // constructor body and its field initializers. It can use only what BaseTask already
        // holds, such as getContext(). The context must also be able to show a dialog.
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        setupDialog(builder);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                start();
            }
        });
        // Cancel has no listener, so it only closes the dialog and start() is never called.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Runs the task once the user has confirmed.
     */
    protected abstract void start();

    /**
     * Sets icon, title and message of the confirm dialog; the buttons are added here.
     */
    protected abstract void setupDialog(AlertDialog.Builder builder);
}
