/*
 * Forwards SharedPreferences change events to the listeners held by a ListenerRegistry, adding to
 * each call the preferences name this relay was created with.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Objects;

final class PreferenceChangeRelay implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final String prefsName;
    final ListenerRegistry owner;

    public PreferenceChangeRelay(ListenerRegistry listenerRegistry, String prefsName) {
        Objects.requireNonNull(listenerRegistry);
        this.owner = listenerRegistry;
        this.prefsName = prefsName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Holding the registry's monitor keeps the listener list from being changed mid-loop by
        // any code that also synchronizes on that registry.
        synchronized (this.owner) {
            String prefsName = this.prefsName;
            for (PreferenceChangeListener listener : (ArrayList<PreferenceChangeListener>) owner.getListeners()) {
                PreferenceChangeListener l = listener;
                l.onPreferenceChanged(prefs, prefsName, key);
            }
        }
    }
}
