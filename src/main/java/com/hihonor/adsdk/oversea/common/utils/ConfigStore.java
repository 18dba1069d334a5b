/*
 * Looks up one value in the app's manifest meta-data through the PackageManager, using the context
 * HnAds holds, and returns it as text.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hihonor.adsdk.oversea.base.HnAds;

/**
 * The media's settings of the SDK, read from the meta-data of the app's manifest; null when the app
 * sets none.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Context context = HnAds.get().getContext();
        // Before HnAds has a context, or for a null key, the result is null, the same as for an
        // absent key.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Bundle meta-data may hold numbers or booleans; String.valueOf turns an integer 5
            // into "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
