/*
 * Static helpers that put a value into an Android Bundle only when it is non-null or a caller's
 * flag allows it, so optional entries stay absent instead of being written.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Bundle utils */
public final class BundleUtils2 {


    public static Bundle getOrCreateBundle(Bundle bundle, String key) {
        Bundle result = bundle.getBundle(key);
        // A missing nested bundle gives a new empty one that is not stored back in the parent, so
        // callers must put it there for changes to persist.
        if (result == null) {
            result = new Bundle();
        }
        return result;
    }

    public static void putStringIf(
            Bundle b, @Nullable String key, @Nullable String value, boolean shouldPut) {
        if (!shouldPut || value == null) return;
        b.putString(key, value);
    }

    public static void putIntIf(Bundle b, @Nullable String key, int value, boolean shouldPut) {
        if (!shouldPut) return;
        b.putInt(key, value);
    }

    public static void putBooleanIf(Bundle b, @Nullable String key, boolean value, boolean shouldPut) {
        if (!shouldPut) return;
        b.putBoolean(key, value);
    }

    public static void putString(Bundle b, @Nullable String key, @Nullable String value) {
        if (value == null) return;
        b.putString(key, value);
    }

    public static void putBundle(Bundle b, @Nullable String key, @Nullable Bundle value) {
        if (value == null) return;
        b.putBundle(key, value);
    }

    public static void putStringList(Bundle b, @Nullable String key, @Nullable List value) {
        if (value == null) return;
        // putStringArrayList needs an ArrayList, so any List is copied and its elements are taken
        // as strings.
        b.putStringArrayList(key, new ArrayList<String>(value));
    }

    public static void putInteger(Bundle b, @Nullable String key, @Nullable Integer value) {
        if (value == null) return;
        b.putInt(key, value);
    }

}
