/*
 * Shared-preference listener that reacts to any change the same way. It calls
 * settingsHelper.refresh with the context and key captured at construction and ignores both the
 * preferences object and the changed key passed in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final String key;
    private final DeviceUtils2 settingsHelper;
    private final Context context;

    PreferenceChangeListener2(DeviceUtils2 settingsHelper, Context context, String key) {
        this.settingsHelper = settingsHelper;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        settingsHelper.refresh(context, key);
    }
}
