/*
 * Immutable key and value pair that describes one parameter attached to an analytics event.
 */
package ab.androidcommons.analytics;

/** One named parameter of an analytics event. */
public class AnalyticsParam {
    public final String key;
    public final String value;

    private AnalyticsParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The only way to build one, because the constructor is private; both strings are stored
     * exactly as given.
     */
    public static AnalyticsParam of(String key, String value) {
        return new AnalyticsParam(key, value);
    }
}
