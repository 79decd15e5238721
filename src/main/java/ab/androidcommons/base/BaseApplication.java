/*
 * Base for application classes; adds nothing to ActivityTracker's onCreate.
 */
package ab.androidcommons.base;

/** Base application class. */
public abstract class BaseApplication extends ActivityTracker {

    @Override
    public void onCreate(){
        super.onCreate();
    }
}
