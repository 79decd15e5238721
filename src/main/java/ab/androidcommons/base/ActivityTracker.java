/*
 * Application base with one process-wide flag that shows whether an app activity is in front.
 * Activities must call activityResumed from onResume and activityPaused from onPause.
 */
package ab.androidcommons.base;

import android.app.Application;

/**
 * Application base that knows whether one of the app's activities is in front: activities report
 * their resume and pause here.
 */
public class ActivityTracker extends Application {
    /**
     * Static, so it belongs to the process rather than to one Application instance. When activity
     * A hands over to B, A's pause runs before B's resume, so the flag ends up true.
     */
    private static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
