/*
 * Typed lookup of named flags in four value types, each call taking a fallback default and
 * returning a boxed value.
 */
package unnamed;

public interface FlagProvider {
    Boolean getBooleanFlag(String flagName, boolean defaultValue);

    Long getLongFlag(String flagName, long defaultValue);

    Double getDoubleFlag(String flagName, double defaultValue);

    String getStringFlag(String flagName, String defaultValue);
}
