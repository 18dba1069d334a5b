/*
 * Forwards shared preference changes for a single key to DataOwner.notifyChanged.
 */
package unnamed;

import android.content.SharedPreferences;

final class PreferenceKeyListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final DataOwner manager;
    private final String key;

    PreferenceKeyListener(DataOwner manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
        // A null changedKey counts as a match, so it notifies as well. Any other key that differs
        // is ignored.
        if (changedKey != null && !changedKey.equals(this.key)) {
            return;
        }
        this.manager.notifyChanged(this.key);
    }
}
