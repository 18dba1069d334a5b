/*
 * Implements the cache on the app-private SharedPreferences file named by FILE_NAME. init only
 * saves the context. Every other method reopens the file from that context and reads or edits one
 * key. Edits are submitted through SharedPreferencesCompat, which uses apply when it can be found
 * and commit otherwise.
 */
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.AmsLogger;

/**
 * 使用SharedPreferences实现缓存策略类。
 */
public class SPCacheStrategy implements CacheStrategy {

    public static final String FILE_NAME = "Privacy_Ams_SDK_SP_Cache";
    private static final String TAG = "SPCacheStrategy";
    /**
     * Set by init and used by every call to reopen the preferences file.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public Object get(String key, Object defaultValue) {
        // Before init, reads return null, false or an empty map and writes are dropped with a log.
        if (mContext == null) {
            AmsLogger.e(TAG, "get: Context cannot be null");
            return null;
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The type of defaultValue picks the getter, so get("k", 0L) calls getLong with 0 as the
        // fallback. SharedPreferences throws ClassCastException when the key holds another type,
        // and a null or unsupported default returns null.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String)defaultValue);

        }

        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer)defaultValue);
        }

        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean)defaultValue);
        }

        if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float)defaultValue);
        }

        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long)defaultValue);

        }
        return null;
    }

    @Override
    public void put(String key, Object object) {
        if (mContext == null) {
            AmsLogger.e(TAG, "put: Context cannot be null");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Each put builds its own editor and submits one key, so writing several keys means
        // several submissions.
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String)object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer)object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean)object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float)object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        } else {
            // Other types are stored as their toString text; a null object throws
            // NullPointerException here.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    @Override
    public void remove(String key) {
        if (mContext == null) {
            AmsLogger.e(TAG, "remove: Context cannot be null");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);

    }

    @Override
    public void clear() {
        if (mContext == null) {
            AmsLogger.e(TAG, "clear: Context cannot be null");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);

    }

    @Override
    public Map<String, ?> getAll() {
        if (mContext == null) {
            AmsLogger.e(TAG, "getAll: Context cannot be null");
            return new HashMap<>();
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns the map from SharedPreferences as is, with every key in the file.
        return sp.getAll();
    }

    @Override
    public boolean contains(String key) {
        if (mContext == null) {
            AmsLogger.e(TAG, "get: Context cannot be null");
            return false;
        }
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    /**
     * SharedPreferencesCompat，通过反射查找apply方法，找到时用apply提交数据，否则用commit。
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class loads, so the reflection lookup runs only before the
         * first write.
         */
        private static final Method S_APPLY_METHOD = findApplyMethod();

        /**
         * 如果找到则使用apply执行，否则使用commit。
         *
         * @param editor 编辑
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Without apply, the write falls back to commit, which writes synchronously and
            // returns a result that is ignored here.
            if (S_APPLY_METHOD == null) {
                editor.commit();
                return;
            }
            try {
                // apply updates the in-memory values at once and writes to disk in the background;
                // if invoking it throws, the error is logged and the edit is not submitted.
                S_APPLY_METHOD.invoke(editor);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                AmsLogger.e(e.toString());
            }

        }

        /**
         * 反射查找apply方法。
         *
         * @return apply方法，未找到时返回null
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            // getMethod looks up the public no-argument apply; NoSuchMethodException yields null,
            // which selects commit.
            try {
                Class clazz = SharedPreferences.Editor.class;
                return clazz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                AmsLogger.e(e.toString());
            }
            return null;
        }
    }

}
