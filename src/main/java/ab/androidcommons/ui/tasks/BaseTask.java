/*
 * Base for AsyncTasks that keeps a context and an optional loading view. The view is shown from
 * onPreExecute and hidden from onPostExecute or onCancelled, all of which run on the main thread.
 */
package ab.androidcommons.ui.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import ab.androidcommons.logging.BaseLogger;

/**
 * AsyncTask bound to a context. An optional loading view is shown while the task runs and hidden
 * when it ends or is cancelled.
 */
public abstract class BaseTask<P, G, R> extends AsyncTask<P, G, R> {
    private final Context context;
    /**
     * May be null. Every visibility change checks for null first, so tasks that show no loading
     * view work the same way.
     */
    private final View loadingView;

    public BaseTask(Context context) {
        this(context, null);
    }

    public BaseTask(Context context, View loadingView) {
        this.context = context;
        this.loadingView = loadingView;
    }

    public Context getContext() {
        return context;
    }

    protected abstract BaseLogger getLogger();

    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            // GONE instead of INVISIBLE, so a hidden loading view takes no space in the layout.
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setLoadingVisible(true);
    }

    @Override
    protected void onPostExecute(R result) {
        super.onPostExecute(result);
        setLoadingVisible(false);
    }

    @Override
    protected void onCancelled() {
        // The platform calls this instead of onPostExecute when the task is cancelled, so the
        // loading view is hidden on both endings.
        super.onCancelled();
        setLoadingVisible(false);
    }
}
