/*
 * Reads and writes SharedPreferences by two routes. The singleton reads the app's default file
 * through ThemeManagerApp and writes to it. The static methods take a context and hand the
 * resolved file name to SharedPrefsUtil. Both routes resolve a null file name the same way, so
 * they share the default file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * Key-value store over SharedPreferences. The instance form works on the app's default file; the
 * static form takes the context and a file name (null: the default file).
 */
public final class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private static String fileName(Context context, String fileName) {
        // For package "p" the name is "p_preferences", the file PreferenceManager uses as the
        // default.
        return fileName != null ? fileName : context.getPackageName() + "_preferences";
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // The lookup goes through the application context, whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(fileName(context, fileName), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs(ThemeManagerApp.getApp(), null).getBoolean(key, defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs(ThemeManagerApp.getApp(), null).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored by their String form: a Double 1.5 becomes "1.5" and must be
            // read back as a string. A null value goes through putString(key, null), which removes
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; the new value can be read back at once.
        editor.apply();
    }

    public static void save(Context context, String fileName, String key, String value) {
        SharedPrefsUtil.putString(context, fileName(context, fileName), key, value);
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return SharedPrefsUtil.getString(context, fileName(context, fileName), key, defaultValue);
    }
}
