/*
 * Wraps SharedPreferences access behind static helpers that look files up by name through one
 * shared cache, opening each file on first use. Most helpers read or write the "themename" file
 * through the application context from ThemeManagerApp; overloads taking a file name reach other
 * files. When a file can't be opened, a helper returns a fixed or default value or does nothing,
 * and the caller isn't told. Value writes use apply, which returns before the disk write, while
 * removals and clears use commit, which writes before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.util.concurrent.ConcurrentHashMap;

public class PreferenceUtils {

    /**
     * Name of the default file, used by most helpers that take no file name.
     */
    public static final String THEME_NAME = "themename";
    /**
     * File name that resetSignXml clears as a whole.
     */
    public static final String THEME_XML = "theme";
    public static final String ANALYSE = "analyse";
    public static final String MONITOR = "monitor";
    public static final String TOKEN = "token";
    public static final String SP_USER_UUID = "user_uuid";
    /**
     * Maps each file name to its opened preferences. It is a ConcurrentHashMap so that the
     * unlocked first lookup in getSharedPreferences can read it safely while another thread fills
     * it under the lock.
     */
    private static final ConcurrentHashMap <String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();
    public static final String IS_SHOW_SERVICEISOCODE_CHANGE_DIALOG = "is_show_serviceisocode_change_dialog";
    /**
     * Prefix of per-app keys: the stored key is this prefix, an underscore and the upper-cased app
     * ID. For example, app "ab1" gives "get_app_menu_for_out_app_url_AB1".
     */
    public static final String GET_APP_MENU_FOR_OUT_APP_URL = "get_app_menu_for_out_app_url";
    public static final String VIP_REMIND_DIALOG_RECORD = "vip_remind_dialog_record";
    public static final String FILE_RES_SORT_TYPE = "file_res_sort_type";

    private PreferenceUtils() {
    }

    /**
     * Reads from the default file, giving false for a missing key or an unopenable file.
     */
    public static boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(key, false);
    }

    public static long readLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Delegates to the two-argument removeKey, which opens the file through the application
     * context.
     */
    public static void removeKey(Context context, String key, String sharedPreferencesName) {
        removeKey(key, sharedPreferencesName);
    }

    /**
     * Double-checked lookup: the first cache read skips the lock on the common path. The second
     * read inside the lock stops two threads that both missed from opening and caching the same
     * file twice. Returns null when opening throws.
     */
    public static SharedPreferences getSharedPreferences(Context context, String sharedPreferencesName) {
        SharedPreferences preferences = preferencesCache.get(sharedPreferencesName);
        if (preferences != null) {
            return preferences;
        }
        synchronized (preferencesCache) {
            preferences = preferencesCache.get(sharedPreferencesName);
            if (preferences == null) {
                try {
                    // The file is opened from the context that
                    // StorageContextUtils.getDeviceEncryptedContext returns, not from the one
                    // passed in.
                    Context appContext = StorageContextUtils.getDeviceEncryptedContext(context);
                    preferences = appContext.getSharedPreferences(sharedPreferencesName,
                            Context.MODE_PRIVATE);
                    // Cached only after a successful open, so a thrown exception leaves no entry
                    // and the next call tries again.
                    preferencesCache.put(sharedPreferencesName, preferences);
                }catch (IllegalArgumentException e) {
                    LogUtil2.error("SharepreferenceUtils", "getSharedPreferences " + sharedPreferencesName + " catch IllegalArgumentException");
                }
                catch (Exception e) {
                    LogUtil2.error("SharepreferenceUtils", "getSharedPreferences " + sharedPreferencesName + " catch : " + e.getClass());
                }
            }
        }
        return preferences;
    }

    /**
     * Writes to the default file with apply; does nothing if the file can't be opened.
     */
    public static void writeLong(String key, long value) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void writeString(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Uses commit, so the removal is on disk when this returns; its boolean result is dropped.
     */
    public static void removeKey(String key, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Gives 0 both for a missing key and for an unopenable file, so callers can't tell either case
     * apart from a stored 0.
     */
    public static long readLong(String key, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * defaultValue covers both a missing key and an unopenable file.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void writeLong(String key, long value, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved for this app ID or the file can't be opened. Once the
     * file is open, a null appID throws on toUpperCase.
     */
    public static String getAppMenuForOutAppURL(String appID) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString(
                PreferenceUtils.GET_APP_MENU_FOR_OUT_APP_URL + "_" + appID.toUpperCase(), null);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void writeString(String key, String value, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * True only when both the stored "iso_code" and the code from MobileInfo are non-empty and
     * differ. For example, stored "CN" and current "US" give true, while a missing stored code
     * gives false. The current code is never written back here.
     */
    public static boolean isCountryCodeChange() {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        String spIsoCode = null;
        if (sharedPreferences == null) {
            return false;
        } else {
            spIsoCode = sharedPreferences.getString("iso_code", null);
        }

        String accountIsoCode = MobileInfo.getAccountIsoCodeOrIsoCode();
        return !TextUtils.isEmpty(accountIsoCode) && !TextUtils.isEmpty(spIsoCode)
                && !TextUtils.equals(accountIsoCode, spIsoCode);
    }

    /**
     * Reads the "allow_show_Online" flag, whose key has a capital O that writers must match,
     * defaulting to false when unset or unopenable.
     */
    public static boolean isUserAllowShowOnline() {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return false;
        } else {
            return sharedPreferences.getBoolean("allow_show_Online", false);
        }
    }

    /**
     * Null for a missing key or an unopenable file.
     */
    public static String readString(String key, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, null);
        } else {
            return null;
        }
    }

    /**
     * Reads from the default file; defValue covers both a missing key and an unopenable file.
     */
    public static String readStringWithDefault(String key, String defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defValue);
        }
        return defValue;
    }

    /**
     * Clears every key in the named file and commits before returning; the cached instance stays
     * in the map.
     */
    public static void removeAll(Context context, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), sharedPreferencesName);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Same as the two-argument removeKey given THEME_NAME: one key removed with a commit.
     */
    public static void removeKeyFromThemeNameSpFile(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clears the "theme" file, not the default one, and commits before returning.
     */
    public static void resetSignXml(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_XML);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stores under the same upper-cased key that getAppMenuForOutAppURL reads, so app IDs
     * differing only in case share one entry.
     */
    public static void saveAppMenuForOutAppURL(String serviceMenuURLVo, String appID) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(GET_APP_MENU_FOR_OUT_APP_URL + "_" + appID.toUpperCase(),
                serviceMenuURLVo);
        editor.apply();
    }

    public static void writeBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void writeInt(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(ThemeManagerApp.getApp(), THEME_NAME);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }


}
