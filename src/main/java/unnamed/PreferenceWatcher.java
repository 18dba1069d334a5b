/*
 * Registers one PreferenceChangeListener per SharedPreferences name, handing each listener this
 * watcher and the name. It also collects PreferenceCallback objects in a list. notifyIfMatch calls
 * the TimestampReporter when a name-to-keys map contains the given key under the given name.
 * Registration and callback adds are synchronized on this.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class PreferenceWatcher {
    private final Context context;
    private final TimestampReporter listener;

    @GuardedBy("this")
    private final HashMap listeners = new HashMap();

    @GuardedBy("this")
    private final ArrayList callbacks = new ArrayList();

    PreferenceWatcher(Context context, TimestampReporter listener) {
        this.context = context;
        this.listener = listener;
    }

    final synchronized void addCallback(PreferenceCallback callback) {
        callbacks.add(callback);
    }

    final synchronized void watchPreferences(String preferences) {
        // Repeated calls for a name already watched do nothing, so each name gets exactly one
        // listener.
        if (!this.listeners.containsKey(preferences)) {
            SharedPreferences sp;
            // The "__default__" name selects the app's default preferences instead of a file with
            // that name.
            if (Objects.equals(preferences, "__default__")) {
                sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            } else {
                sp = this.context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
            }

            PreferenceChangeListener changeListener = new PreferenceChangeListener(this, preferences);
            // SharedPreferences does not keep a strong reference to registered listeners, so
            // holding the listener in this map keeps it alive.
            this.listeners.put(preferences, changeListener);
            sp.registerOnSharedPreferenceChangeListener(changeListener);
        }
    }

    /**
     * Uses the map passed in, not the field. With {"prefs": {"token"}}, the pair ("prefs",
     * "token") records the time, while ("prefs", "other") does not.
     */
    final void notifyIfMatch(Map listeners, String preferences, String notifyString) {
        if (listeners.containsKey(preferences) && ((Set) listeners.get(preferences)).contains(notifyString)) {
            listener.recordNow();
        }
    }

    /**
     * Returns the internal list itself, so callers see later additions.
     */
    final ArrayList getCallbacks() {
        return callbacks;
    }
}
