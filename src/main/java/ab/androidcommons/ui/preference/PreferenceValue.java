/*
 * Converts a preference value to and from its stored string and supplies the default string.
 */
package ab.androidcommons.ui.preference;

public interface PreferenceValue<T> {
    String getDefaultValue();
    String serialize(T value);
    T deserialize(String serialized);
}
