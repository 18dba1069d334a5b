/*
 * Copies the content_vertical_opted_out entry of a received map into the settings store as a
 * boolean.
 */
package unnamed;

import java.util.Map;

public final class VerticalOptOutListener implements MapCallback {
    private final SettingsStore settingsStore;

    public VerticalOptOutListener(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    @Override // unnamed.MapCallback
    public final void handle(Map map) {
        // A missing key, or any text other than "true" in any letter case, yields false.
        boolean parseBoolean = Boolean.parseBoolean((String) map.get("content_vertical_opted_out"));
        SettingsStore settingsStore = this.settingsStore;
        settingsStore.setDarkMode(parseBoolean);
    }
}
