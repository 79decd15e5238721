/*
 * Named logger type for the library, with the same behaviour as BaseLogger.
 */
package ab.androidcommons.logging;

/** The library's logger. */
public class Logger extends BaseLogger {

    public Logger(String tag) {
        super(tag);
    }
}
