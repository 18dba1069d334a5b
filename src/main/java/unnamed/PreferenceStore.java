/*
 * Reads and writes values in the hn_rs_in_cl_data shared preferences file, opened with mode 4
 * (Context.MODE_MULTI_PROCESS). Bad input is logged under the ric tag and skipped rather than
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public final class PreferenceStore {
    public static Object getFdid(Context ctx) {
        if (ctx == null || TextUtils.isEmpty("spFdid")) {
            Log.e("ric", "get para null.");
            return null;
        }
        // Returns null only when ctx is null; otherwise it returns the stored spFdid string, or an
        // empty string if none is stored.
        return ctx.getSharedPreferences("hn_rs_in_cl_data", 4).getString("spFdid", "");
    }

    public static void putValue(Context ctx, String key, Object value) {
        if (ctx == null || TextUtils.isEmpty(key) || value == null) {
            Log.e("ric", "put para null.");
            return;
        }
        SharedPreferences sharedPrefs = ctx.getSharedPreferences("hn_rs_in_cl_data", 4);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            // Other types are stored as their toString text, so a Double 1.5 reads back only
            // through getString, as 1.5.
            edit.putString(key, value.toString());
        }
        edit.commit();
    }
}
