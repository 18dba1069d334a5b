// Stand-in for the ads SDK's preferences helper (com.hihonor.adsdk.common.util.SharedPrefsHelper):
// one SharedPreferences file of the SDK, read and written with the SDK's context (HnAds); before the
// SDK is initialized reads give the defaults and the editor is null. Twin of the overseas PrefStore.
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.adsdk.base.HnAds;

public final class SharedPrefsHelper {
    private static final String PREFS_NAME = "honor_ad_pref";

    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    private SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = HnAds.get().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    /**
     * An editor of the file, null before the SDK is initialized; the caller applies it.
     */
    public SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.edit();
    }
}
