/*
 * Declares one method that returns settings as a ByteString3 value.
 */
package unnamed;

public interface ConsentSettingsSource {
    ByteString3 getSettings();
}
