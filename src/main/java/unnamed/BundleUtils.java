/*
 * Static helpers for Bundles: build small string bundles, compare two bundles by content, encode a
 * boolean as "1" or "0", and copy a bundle into a plain map. bundlesEqual and toMap both recurse
 * into nested Bundle values, so the comparison and the conversion reach every level of nesting.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class BundleUtils {
    /** A bundle holding one string under key. */
    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A bundle holding two strings, each under its key. */
    public static Bundle createSringBundle(String key, String value, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Two nulls are equal, and one null against a bundle is not. Otherwise the bundles match only
     * when they hold the same keys and each pair of values matches under the rules below.
     */
    public static boolean bundlesEqual(@Nullable Bundle bundle1, @Nullable Bundle bundle2) {
        if (bundle1 == null || bundle2 == null) {
            if (bundle1 == null && bundle2 == null)
                return true;
            return false;
        }
        // Equal sizes plus every key of bundle1 being present in bundle2 means bundle2 cannot hold
        // extra keys, so walking bundle1's keys alone covers both bundles.
        if (bundle1.size() != bundle2.size())
            return false;
        for (String key : bundle1.keySet()) {
            if (!bundle2.containsKey(key))
                return false;
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);
            if (value1 != null && value2 != null) {
                // A nested Bundle matches only another Bundle whose contents match by the same
                // recursive rules.
                if (value1 instanceof Bundle) {
                    if (value2 instanceof Bundle && bundlesEqual((Bundle) value1, (Bundle) value2)) {
                        continue;
                    }
                    return false;
                }
                // Arrays are compared element by element, not with equals. For example, int[]{1,2}
                // against a separate int[]{1,2} passes this loop, while equals on the two arrays
                // would compare identity and fail.
                if (value1.getClass().isArray()) {
                    int length = Array.getLength(value1);
                    if (!value2.getClass().isArray() || length != Array.getLength(value2))
                        return false;
                    for (int i = 0; i < length; i++) {
                        if (!ObjectHelper.equal(Array.get(value1, i), Array.get(value2, i)))
                            return false;
                    }
                    continue;
                }
                // Any other non-null value falls back to its own equals method.
                if (!value1.equals(value2))
                    return false;
                continue;
            }
            // Both values null counts as equal; only one null does not
            if (value1 == null && value2 == null)
                continue;
            return false;
        }
        return true;
    }

    /**
     * A switch as the HOS service reads it: "1" on, "0" off.
     */
    public static String toParamValue(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * The bundle's entries as a map for a JSON request; a nested Bundle becomes a nested map.
     */
    public static Map<String, Object> toMap(Bundle bundle) {
        // Nested bundles are converted recursively. Arrays and other values go in unchanged, and
        // an empty bundle gives an empty map.
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
        }
        return map;
    }
}
