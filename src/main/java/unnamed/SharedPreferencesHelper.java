/*
 * Wraps one private SharedPreferences file, named loadinstall unless another name is given, with
 * typed get, put, contains and remove calls. When no preferences object is held, each reader
 * returns the caller's default, contains returns false and each writer does nothing. Every write
 * opens its own editor and commits it at once, so each put or remove is stored synchronously on
 * the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences prefs;

    public SharedPreferencesHelper(Context context) {
        this(context, "loadinstall");
    }

    public SharedPreferencesHelper(Context context, String name) {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        prefs = context.getApplicationContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defVal) {
        if (prefs == null) {
            return defVal;
        }
        // Returns defVal when the key is absent; a key stored under another type makes the
        // platform throw ClassCastException.
        return prefs.getLong(key, defVal);
    }

    public void putLong(String key, long val) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        // commit blocks until the value is written and returns whether it succeeded; that result
        // is ignored here.
        editor.commit();
    }

    public int getInt(String key, int defVal) {
        if (prefs == null) {
            return defVal;
        }
        return prefs.getInt(key, defVal);
    }

    public void putInt(String key, int val) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public String getString(String key, String defVal) {
        if (prefs == null) {
            return defVal;
        }
        return prefs.getString(key, defVal);
    }

    public void putString(String key, String val) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defVal) {
        if (prefs == null) {
            return defVal;
        }
        return prefs.getBoolean(key, defVal);
    }

    public void putBoolean(String key, boolean val) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public boolean contains(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.contains(key);
    }

    public void remove(String key) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
