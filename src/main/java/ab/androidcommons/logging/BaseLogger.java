/*
 * Writes formatted messages to the Android log under one fixed tag, with one method for each log
 * level.
 */
package ab.androidcommons.logging;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to the Android log under one tag. A message is used as a format string only when
 * arguments follow it, so text that was formatted already is written as it is.
 */
public class BaseLogger {
    private final String tag;

    public BaseLogger(String tag) {
        this.tag = tag;
    }

    private static String format(String message, Object... args) {
        // Locale.US keeps numbers the same on every device. For example, debug("50% done") is
        // written as it is, while debug("%d%% done", 50) gives "50% done".
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void info(String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    /**
     * Writes at info level, exactly like info.
     */
    public void log(String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void error(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    /**
     * Passing the throwable on to Log.e adds its stack trace to the log entry.
     */
    public void error(Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }
}
