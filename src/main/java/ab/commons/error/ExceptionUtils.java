/*
 * Turns a throwable's printed stack trace, causes included, into one string.
 */
package ab.commons.error;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Throwable helpers.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // The whole trace goes into the StringWriter, whose text is returned.
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }
}
