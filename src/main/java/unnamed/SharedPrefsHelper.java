/*
 * Wraps Android SharedPreferences for one private preferences file, named by the caller or by a
 * fixed default. It offers typed put and get helpers, removal of a key, clearing, and a dump of
 * all entries. The typed helpers box their value and go through put and get, which open the file
 * on each call. Those two choose the storage call from the runtime type of the value or the
 * default. Every write uses apply, so it is committed in the background and no failure is
 * reported.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsHelper {

    private final String prefsName;
    private final Context context;

    public SharedPrefsHelper(Context context) {
        // Every helper built with this constructor shares the same file.
        this(context, "h5_container_cache_sp");
    }

    public SharedPrefsHelper(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    public void putLong(String key, long value) {
        put(context, this.prefsName, key, Long.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        put(context, this.prefsName, key, Boolean.valueOf(value));
    }

    public void putString(String key, String value) {
        put(context, this.prefsName, key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return ((Boolean) get(context, this.prefsName, key, Boolean.valueOf(defValue))).booleanValue();
    }

    public String getString(String key, String defValue) {
        // get chooses the getter from the default's type, and a null default matches no branch, so
        // get would return null. Using the empty string instead makes a missing key yield "".
        if (defValue == null) {
            defValue = "";
        }
        return (String) get(context, this.prefsName, key, defValue);
    }

    public long getLong(String key, long defValue) {
        return ((Long) get(context, this.prefsName, key, Long.valueOf(defValue))).longValue();
    }

    public void clear() {
        // Removes every key in this helper's file, including keys written by other code.
        SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * put and get take the context and file name as parameters rather than reading the fields.
     * This lets them address any preferences file; the wrappers pass this instance's own values.
     */
    public void put(Context context, String prefsName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            // A Double is stored as a float parsed from its string form, so precision is lost. For
            // example, 0.1 is saved as 0.1f, and 1e300 becomes Infinity.
            editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        }
        // A value of any other type, or null, matches no branch. Nothing is written for the key,
        // and apply commits an empty edit.
        editor.apply();
    }

    public Object get(Context context, String prefsName, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The default's runtime type decides which typed getter is used. It must therefore match
        // the type stored under the key, or SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Double) {
            // A Double default reads a float and returns a Float, not a Double, which matches how
            // put stores doubles.
            return Float.valueOf(
                    sharedPreferences.getFloat(key, Float.parseFloat(String.valueOf(defaultObject))));
        }
        // A default that is none of the six handled types, including null, returns null.
        return defaultObject instanceof Long ? Long.valueOf(
                sharedPreferences.getLong(key, ((Long) defaultObject).longValue())) : null;
    }

    public Map<String, ?> getAll() {
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).getAll();
    }
}
