/*
 * Static helpers that read and write Android SharedPreferences files opened by name in private
 * mode, reopening the file through Context.getSharedPreferences on every call. The short getters
 * delegate to overloads with fixed defaults: false, 0, 0L, an empty string or an empty set.
 * Writers get a fresh editor from editor() and either apply() it asynchronously or, in the Now
 * variants, commit() it synchronously and return its success flag. put and putNow choose the typed
 * writer from the runtime type of an Object value and copy any Set into a HashSet of strings
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrefsHelper {

    public static boolean getBoolean(@NonNull Context ctx, String spName, String key) {
        return getBoolean(ctx, spName, key, false);
    }

    public static float getFloat(@NonNull Context ctx, String spName, String key) {
        return getFloat(ctx, spName, key, 0.0f);
    }

    public static int getInt(@NonNull Context ctx, String spName, String key) {
        return getInt(ctx, spName, key, 0);
    }

    public static long getLong(@NonNull Context ctx, String spName, String key) {
        return getLong(ctx, spName, key, 0L);
    }

    public static String getString(@NonNull Context ctx, String spName, String key) {
        return getString(ctx, spName, key, "");
    }

    /**
     * The default is an immutable empty set, so a caller must not add to the result when the key
     * is absent.
     */
    public static Set<String> getStringSet(@NonNull Context ctx, String spName, String key) {
        return getStringSet(ctx, spName, key, Collections.<String>emptySet());
    }

    public static boolean getBoolean(@NonNull Context ctx, String spName, String key, boolean defValue) {
        // A key stored under another type makes SharedPreferences throw ClassCastException instead
        // of returning the default.
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static float getFloat(@NonNull Context ctx, String spName, String key, float defValue) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static int getInt(@NonNull Context ctx, String spName, String key, int defValue) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static long getLong(@NonNull Context ctx, String spName, String key, long defValue) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static String getString(@NonNull Context ctx, String spName, String key, String defValue) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static Set<String> getStringSet(@NonNull Context ctx, String spName, String key, Set<String> defValue) {
        // Per the SharedPreferences contract, the returned set must not be modified, whether it is
        // the stored set or the default.
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getStringSet(key, defValue);
    }

    public static SharedPreferences.Editor editor(@NonNull Context ctx, String spName) {
        // Each call creates a separate editor, so edits made through two editor() calls are
        // committed or applied as separate transactions.
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
    }

    public static Map<String, ?> getAll(@NonNull Context ctx, String spName) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getAll();
    }

    @NonNull
    public static Set<String> getAllKeys(@NonNull Context ctx, String spName) {
        // The key set comes from the map returned by getAll, which SharedPreferences says must not
        // be modified, so this set must not be changed either.
        return getAll(ctx, spName).keySet();
    }

    /**
     * The instanceof checks are disjoint, so their order does not matter. Types outside String,
     * Boolean, Integer, Float, Long and Set are rejected: a Double 1.5 or a Short 3 throws
     * IllegalArgumentException.
     */
    public static void put(@NonNull Context ctx, @NonNull String spName, @NonNull String key, @NonNull Object value) {
        if (value instanceof String) {
            putString(ctx, spName, key, (String) value);
        } else if (value instanceof Boolean) {
            putBoolean(ctx, spName, key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(ctx, spName, key, (Integer) value);
        } else if (value instanceof Float) {
            putFloat(ctx, spName, key, (Float) value);
        } else if (value instanceof Long) {
            putLong(ctx, spName, key, (Long) value);
        } else if (value instanceof Set) {
            HashSet<String> stringSet = new HashSet<String>();
            Iterator<?> it = ((Set<?>) value).iterator();
            while (it.hasNext()) {
                // Each element is converted with String.valueOf. A set of Integers {1, 2} is
                // stored as {"1", "2"}, and a null element becomes the string "null".
                stringSet.add(String.valueOf(it.next()));
            }
            putStringSet(ctx, spName, key, stringSet);
        } else {
            throw new IllegalArgumentException("Param value is unknown type.");
        }
    }

    public static void putBoolean(Context ctx, String spName, String key, boolean value) {
        // apply updates the in-memory values at once, writes to disk in the background and reports
        // no failure to the caller.
        editor(ctx, spName).putBoolean(key, value).apply();
    }

    public static boolean putBooleanNow(Context ctx, String spName, String key, boolean value) {
        // commit blocks the calling thread until the write finishes and returns false if it could
        // not be persisted.
        return editor(ctx, spName).putBoolean(key, value).commit();
    }

    public static void putFloat(Context ctx, String spName, String key, float value) {
        editor(ctx, spName).putFloat(key, value).apply();
    }

    public static boolean putFloatNow(Context ctx, String spName, String key, float value) {
        return editor(ctx, spName).putFloat(key, value).commit();
    }

    public static void putInt(Context ctx, String spName, String key, int value) {
        editor(ctx, spName).putInt(key, value).apply();
    }

    public static boolean putIntNow(Context ctx, String spName, String key, int value) {
        return editor(ctx, spName).putInt(key, value).commit();
    }

    public static void putLong(Context ctx, String spName, String key, long value) {
        editor(ctx, spName).putLong(key, value).apply();
    }

    public static boolean putLongNow(Context ctx, String spName, String key, long value) {
        return editor(ctx, spName).putLong(key, value).commit();
    }

    /**
     * Uses the same type dispatch as put but with synchronous commits. The boolean results of the
     * typed Now writers are dropped here, so callers who need the success flag must call those
     * writers directly.
     */
    public static void putNow(@NonNull Context ctx, @NonNull String spName, @NonNull String key, @NonNull Object value) {
        if (value instanceof String) {
            putStringNow(ctx, spName, key, (String) value);
        } else if (value instanceof Boolean) {
            putBooleanNow(ctx, spName, key, (Boolean) value);
        } else if (value instanceof Integer) {
            putIntNow(ctx, spName, key, (Integer) value);
        } else if (value instanceof Float) {
            putFloatNow(ctx, spName, key, (Float) value);
        } else if (value instanceof Long) {
            putLongNow(ctx, spName, key, (Long) value);
        } else if (value instanceof Set) {
            HashSet<String> stringSet = new HashSet<String>();
            Iterator<?> it = ((Set<?>) value).iterator();
            while (it.hasNext()) {
                stringSet.add(String.valueOf(it.next()));
            }
            putStringSetNow(ctx, spName, key, stringSet);
        } else {
            throw new IllegalArgumentException("Param value is unknown type.");
        }
    }

    public static void putString(Context ctx, String spName, String key, String value) {
        editor(ctx, spName).putString(key, value).apply();
    }

    public static boolean putStringNow(Context ctx, String spName, String key, String value) {
        return editor(ctx, spName).putString(key, value).commit();
    }

    public static void putStringSet(Context ctx, String spName, String key, Set<String> value) {
        editor(ctx, spName).putStringSet(key, value).apply();
    }

    public static boolean putStringSetNow(Context ctx, String spName, String key, Set<String> value) {
        return editor(ctx, spName).putStringSet(key, value).commit();
    }

    public static void remove(Context ctx, String spName, String key) {
        // Removing a key that is not present leaves the file unchanged.
        editor(ctx, spName).remove(key).apply();
    }

    public static boolean removeNow(Context ctx, String spName, String key) {
        return editor(ctx, spName).remove(key).commit();
    }
}
