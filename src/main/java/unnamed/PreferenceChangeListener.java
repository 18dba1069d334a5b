/*
 * Callback for preference changes, given the SharedPreferences and two strings.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceChangeListener {
    void onPreferenceChanged(SharedPreferences sharedPreferences, String str, String str2);
}
