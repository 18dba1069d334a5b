/*
 * Preference listener that disables the measurement bridge's path resolver when a changed key and
 * its value both appear in the rules map.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

final class PreferenceChangeHandler implements PreferenceChangeListener {
    private final Map rules;

    PreferenceChangeHandler(Map map) {
        this.rules = map;
    }

    @Override
    public final void onPreferenceChanged(SharedPreferences sharedPreferences, String str, String str2) {
        Map map = this.rules;
        // rules maps a key to the set of values that trigger this. A key missing from the map is
        // ignored, and the only effect is setting enabled to false, never back to true.
        if (map.containsKey(str) && ((Set) map.get(str)).contains(str2)) {
            ServiceLocator4.getMeasurementBridge().getPathResolver().setEnabled(false);
        }
    }
}
