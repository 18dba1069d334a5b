/*
 * Static key-value store backed by one multi-process MMKV instance opened with a key from
 * MagicData, with an in-memory map as fallback while MMKV is not set up. Every getter and setter
 * first calls init with the app context. It then uses MMKV if it exists, or else the map. init
 * retries on every call until MMKV opens, and at that point it clears the map, so values written
 * only to memory are dropped, not moved over.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.misadex.magic.MagicData;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.tencent.mmkv.MMKV;
import com.wx.desktop.core.util.ContextUtil;

import java.util.concurrent.ConcurrentHashMap;

public class PreferenceUtil {

    public static final String MMKV_ID = "app_pref";

    /**
     * Volatile so the unlocked null check in init sees an instance fully published by another
     * thread.
     */
    public static volatile MMKV mSharedPreferences;

    /**
     * Lock guarding the double-checked setup in init.
     */
    public static final Object LOOK = new Object();

    // Holds values while MMKV could not be initialized.
    private static final ConcurrentHashMap memoryCache = new ConcurrentHashMap<>();

    /**
     * The sp argument is ignored, so every name reads from the single app_pref store.
     */
    public static int getInt(final String sp, final String keyName, final int defaultValue) {
        return getInt(keyName, defaultValue);
    }

    public static int getInt(final String keyName, final int defaultValue) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.getInt(keyName, defaultValue);
        } else {
            // A cached value is returned only if it was stored as an Integer. For example, a key
            // written with commitLong while in memory gives back defaultValue here.
            Object cache = memoryCache.get(keyName);
            if (cache instanceof Integer) {
                return (int) cache;
            } else {
                return defaultValue;
            }
        }
    }

    public static void commitBoolean(final String keyName, final boolean value) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.putBoolean(keyName, value);
        } else {
            // While MMKV is unavailable, writes live only in the map. They are lost when the
            // process ends or when a later init succeeds and clears the map.
            memoryCache.put(keyName, value);
        }
    }

    public static void commitFloat(final String keyName, final float value) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.putFloat(keyName, value);
        } else {
            memoryCache.put(keyName, value);
        }
    }

    public static void commitInt(final String keyName, final int value) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.putInt(keyName, value);
        } else {
            memoryCache.put(keyName, value);
        }
    }

    public static void commitLong(final String keyName, final long value) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.putLong(keyName, value);
        } else {
            memoryCache.put(keyName, value);
        }
    }

    public static void commitString(final String keyName, final String value) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.putString(keyName, value);
        } else {
            memoryCache.put(keyName, value);
        }
    }

    /**
     * Checks MMKV or the map, never both, so a key held only in memory is not seen once MMKV
     * exists.
     */
    public static boolean containKey(final String keyName) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.contains(keyName);
        } else {
            return memoryCache.containsKey(keyName);
        }
    }

    /**
     * Both branches yield a primitive boolean, so the boxed result is never null.
     */
    public static Boolean getBoolean(final String keyName, final boolean defaultValue) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(keyName, defaultValue);
        } else {
            Object cache = memoryCache.get(keyName);
            if (cache instanceof Boolean) {
                return (boolean) cache;
            } else {
                return defaultValue;
            }
        }
    }

    public static float getFloat(final String keyName, final float defaultValue) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.getFloat(keyName, defaultValue);
        } else {
            Object cache = memoryCache.get(keyName);
            if (cache instanceof Float) {
                return (float) cache;
            } else {
                return defaultValue;
            }
        }
    }

    public static long getLong(final String keyName, final long defaultValue) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(keyName, defaultValue);
        } else {
            Object cache = memoryCache.get(keyName);
            if (cache instanceof Long) {
                return (long) cache;
            } else {
                return defaultValue;
            }
        }
    }

    public static String getString(final String keyName, final String defaultValue) {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString(keyName, defaultValue);
        } else {
            Object cache = memoryCache.get(keyName);
            if (cache instanceof String) {
                return (String) cache;
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * The MMKV store itself, for callers that read and write it directly; null while storage is
     * unavailable.
     */
    public static MMKV getSharedPreferences() {
        init(ContextUtil.getContext());
        return mSharedPreferences;
    }

    /**
     * Fast path without the lock once MMKV exists. Inside the lock the null check is repeated, so
     * only one thread opens MMKV.
     */
    public static void init(Context context) {
        if (mSharedPreferences != null) {
            return;
        }
        synchronized (LOOK) {
            if (mSharedPreferences == null) {
                try {
                    // When storage is unavailable nothing is assigned, so every later call repeats
                    // this check and data stays in memory.
                    if (FileUtils6.externalStorageIsAvailable()) {
                        Log.i("Hd_PreferenceUtil", "init MMKV");
                        MMKV.initialize(context);
                        // MULTI_PROCESS_MODE lets other processes of the app open the same store.
                        mSharedPreferences = MMKV.mmkvWithID(
                                MMKV_ID, MMKV.MULTI_PROCESS_MODE, MagicData.getMmkvCryptKey());
                        // Memory values are discarded, not copied into MMKV, so the two stores
                        // never both hold data.
                        memoryCache.clear();
                    } else {
                        Log.w("Hd_PreferenceUtil", "Storage not mounted, using memory cache");
                    }
                } catch (Throwable th) {
                    Log.e("Hd_PreferenceUtil", "init MMKV error", th);
                    ModuleSharedComponents.issueReporter.report("Hd_PreferenceUtil init error", th, null);
                }
            }
        }
    }

    /**
     * Unlike the other methods, this clears both MMKV and the map.
     */
    public static void removeAll() {
        init(ContextUtil.getContext());
        if (mSharedPreferences != null) {
            mSharedPreferences.clearAll();
        }
        memoryCache.clear();
    }

    /**
     * Removes only from the store in use. The map is already empty once MMKV is set.
     */
    public static void removeKey(String keyName) {
        init(ContextUtil.getContext());

        if (mSharedPreferences != null) {
            mSharedPreferences.removeValueForKey(keyName);
        } else {
            memoryCache.remove(keyName);
        }
    }
}
