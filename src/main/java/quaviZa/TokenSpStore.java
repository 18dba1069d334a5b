/*
 * Reads and writes long and string values in the private SharedPreferences file named by
 * SETTING_AUTH, fetching the preferences from BaseUtil's context on each call. If that lookup
 * throws, reads return the caller's default and writes are skipped.
 */
package quaviZa;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

/**
 * TKSp
 */
public final class TokenSpStore {

    // setting for storing information about access authorization
    private static final String SETTING_AUTH = "HOSCloudLinkAuthFile";

    /**
     * The type of defValue picks the long or string overload; reading a key stored with the other
     * type makes SharedPreferences throw ClassCastException, which is not caught here.
     */
    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public void save(String key, long value) {
        saveLong(key, value);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public void save(String key, String value) {
        saveString(key, value);
    }

    private long getLong(String name, long defValue) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return defValue;
        }
        return sp.getLong(name, defValue);
    }

    @Nullable
    private static SharedPreferences getSp() {
        try {
            return BaseUtil.getContext().getSharedPreferences(SETTING_AUTH,
                    Context.MODE_PRIVATE);
        } catch (Exception ex) {
            CloudLog.e("TKSp->", "getSp error: " + ex.getMessage());
            return null;
        }
    }

    private String getString(String name, String defValue) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return defValue;
        }
        return sp.getString(name, defValue);
    }

    private void saveLong(String name, long value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (edit == null) {
            return;
        }
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following get sees the new value.
        edit.putLong(name, value).apply();
    }

    private void saveString(@Nullable String name, @Nullable String value) {
        // A null value is stored as an empty string, so reading it back returns "" instead of the
        // caller's default.
        if (value == null) {
            value = "";
        }
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (edit == null) {
            return;
        }
        edit.putString(name, value).apply();
    }

}
