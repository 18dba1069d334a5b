/*
 * Returns the app settings JSON string stored in SharedPreferences, or "{}", an empty JSON object,
 * when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

final class AppSettingsSource implements ValueSupplier {
    private final SharedPreferences preferences;

    AppSettingsSource(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object get() {
        return this.preferences.getString("app_settings_json", "{}");
    }
}
