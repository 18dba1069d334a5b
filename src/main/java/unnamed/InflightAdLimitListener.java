/*
 * Takes the total_inflight_ad_limit entry from a callback map and passes its positive integer
 * value to SettingsStore.setWallpaperMode.
 */
package unnamed;

import java.util.Map;

public final class InflightAdLimitListener implements MapCallback {
    private final SettingsStore settingsStore;

    InflightAdLimitListener(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    @Override // unnamed.MapCallback
    public final void handle(Map map) {
        int intValue;
        String str = (String) map.get("total_inflight_ad_limit");
        // The value is parsed as a float and then truncated, so "2.7" gives 2, while a missing
        // entry or "0.5" (giving 0) is ignored.
        if (str == null || (intValue = Float.valueOf(str).intValue()) <= 0) {
            return;
        }
        this.settingsStore.setWallpaperMode(intValue);
    }
}
