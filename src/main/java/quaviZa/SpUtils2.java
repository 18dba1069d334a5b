/*
 * Static helpers that write, read and remove values in a named SharedPreferences file opened in
 * private mode. Every method first checks the context and names, then opens the file through
 * getSp. When the input is invalid or the file cannot be opened, reads return the caller's default
 * and writes or deletes do nothing, without reporting why. Writes use apply, so later reads in the
 * same process see the change at once, while saving to disk happens in the background and its
 * failures are not reported.
 */
package quaviZa;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

/**
 * SharedPreferences loading tool class
 */

public class SpUtils2 {

    private static final String TAG = "SpUtils->";

    /**
     * 保存SharedPreferences数据
     *
     * @param context   上下文
     * @param spName    SharedPreferences名
     * @param saveKey   键
     * @param saveValue 值
     */
    public static void save(final Context context, final String spName,
                            final String saveKey, final Object saveValue) {
        // Null values cannot be stored through this method, so a null value leaves any existing
        // entry unchanged. Clearing an entry goes through delete.
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(saveKey)
                || null == saveValue) {
            return;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor =  preferences.edit();
        if (null == editor) {
            return;
        }
        // Only String, Integer, Long, Boolean and Float values are written. Any other type, for
        // example a Double or a set of strings, is ignored without error or log.
        if (saveValue instanceof String) {
            // apply returns immediately and reports no result, so the caller cannot tell whether
            // saving to disk succeeded.
            editor.putString(saveKey, (String) saveValue).apply();
        } else if (saveValue instanceof Integer) {
            editor.putInt(saveKey, (Integer) saveValue).apply();
        } else if (saveValue instanceof Long) {
            editor.putLong(saveKey, (Long) saveValue).apply();
        } else if (saveValue instanceof Boolean) {
            editor.putBoolean(saveKey, (Boolean) saveValue).apply();
        } else if (saveValue instanceof Float) {
            editor.putFloat(saveKey, (Float) saveValue).apply();
        }
    }

    /**
     * 获取字符串类型的SharedPreferences数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     * @param getKey  键
     * @param defaultVal defaultVal
     */
    public static String getString(final Context context, final String spName,
                                 final String getKey, final String defaultVal) {
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(getKey)) {
            // An empty name or key returns the default without opening any file. A null default is
            // returned as is, so callers must handle null.
            return defaultVal;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return defaultVal;
        }
        // If the key holds a value of another type, for example one saved as an Integer,
        // SharedPreferences throws ClassCastException. This method does not catch it.
        return preferences.getString(getKey, defaultVal);
    }

    /**
     * 获取int类型的SharedPreferences数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     * @param getKey  键
     * @param defaultVal defaultVal
     */
    public static int getInt(final Context context, final String spName,
                           final String getKey, final int defaultVal) {
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(getKey)) {
            return defaultVal;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return defaultVal;
        }
        // Types must match exactly. For example, a value saved as Long 5 and read here throws
        // ClassCastException instead of returning 5 or the default.
        return preferences.getInt(getKey, defaultVal);
    }

    /**
     * 获取long类型的SharedPreferences数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     * @param getKey  键
     * @param defaultVal defaultVal
     */
    public static long getLong(final Context context, final String spName,
                           final String getKey, final long defaultVal) {
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(getKey)) {
            return defaultVal;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return defaultVal;
        }
        // Likewise, a value saved as Integer is not widened to long. Reading it here throws
        // ClassCastException instead of returning the default.
        return preferences.getLong(getKey, defaultVal);
    }

    /**
     * 获取boolean类型的SharedPreferences数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     * @param getKey  键
     * @param defaultVal defaultVal
     */
    public static boolean getBoolean(final Context context, final String spName,
                               final String getKey, final boolean defaultVal) {
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(getKey)) {
            return defaultVal;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return defaultVal;
        }
        // Strings such as "true" stored with save are not parsed. Reading them here throws
        // ClassCastException instead of returning the default.
        return preferences.getBoolean(getKey, defaultVal);
    }

    /**
     * 通过Key删除数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     * @param getKey  键
     */
    public static void delete(final Context context, final String spName, final String getKey) {
        if (context == null || TextUtils.isEmpty(spName)
                || TextUtils.isEmpty(getKey)) {
            return;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor =  preferences.edit();
        if (null == editor) {
            return;
        }
        // Removing a key that is not present has no effect. The removal is written with apply,
        // like save.
        editor.remove(getKey).apply();
    }

    /**
     * 清空全部数据
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     */
    public static void deleteAll(final Context context, final String spName) {
        if (context == null || TextUtils.isEmpty(spName)) {
            return;
        }
        SharedPreferences preferences = getSp(context, spName);
        if (null == preferences) {
            return;
        }
        SharedPreferences.Editor editor =  preferences.edit();
        if (null == editor) {
            return;
        }
        // Removes every key in the named file only. Other preference files of the app are left
        // untouched.
        editor.clear().apply();
    }

    /**
     * 获取SharedPreferences
     *
     * @param context 上下文
     * @param spName  SharedPreferences名
     */
    @Nullable
    private static SharedPreferences getSp(final Context context, final String spName) {
        try {
            // MODE_PRIVATE limits the file to this app, and the file is created on first use if
            // absent. Exceptions are logged and turned into null, which every caller treats as
            // "nothing to read or write".
            return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        } catch (Exception exception) {
            CloudLog.e(TAG, "getSp" + exception.getMessage());
        }
        return null;
    }
}
