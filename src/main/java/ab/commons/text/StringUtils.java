/*
 * Static string checks that count null as empty.
 */
package ab.commons.text;

/** Null-safe string checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        // A string of spaces is not empty here.
        return value == null || value.isEmpty();
    }
}
