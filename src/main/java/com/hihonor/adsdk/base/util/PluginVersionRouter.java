/*
 * Resolves and caches version strings: the ads kit version comes from a router content provider
 * call, and the version of an installed package comes through PackageUtils. Ads kit lookups check
 * the static field first, then shared preferences, and only then the provider call.
 * fetchAdsKitVersionFromRouter fills both the fields and the preferences. When a getter runs on
 * the main thread, the provider call is queued on a background thread, so the first such call can
 * return null and later calls see the fetched value.
 */
package com.hihonor.adsdk.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.SharedPrefsHelper;

import unnamed.CommonHelper;
import unnamed.PackageUtils;

public class PluginVersionRouter {
    private static final String ROUTER_TAG = "PpsRouter";
    private static final String VERSION_NAME_KEY = "versionName";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String SP_KEY_ADSKIT_VER = "sp_key_adskit_ver";
    private static final String SP_KEY_ADSKIT_VER_CODE = "sp_key_adskit_ver_code";
    /**
     * In-memory caches for the installed package's version, filled on the first non-empty read and
     * never persisted.
     */
    private static String mmsVersionName;
    private static String mmsVersionCode;
    /**
     * In-memory copies of the ads kit version, written by the preference reads in the getters and
     * by fetchAdsKitVersionFromRouter; an empty value counts as unset.
     */
    private static String cachedAdsKitVersionName;
    private static String cachedAdsKitVersionCode;
    /**
     * Returns the memory value, else the preference value, else triggers a provider fetch; unlike
     * getAdsKitVersionName, a preference hit does not schedule a refresh.
     */
    public static String getAdsKitVersionCode() {
        try {
            if (!TextUtils.isEmpty(cachedAdsKitVersionCode)) {
                return cachedAdsKitVersionCode;
            }
            String localVersionCode = queryLocalAdsKitVersionCode();
            if (!TextUtils.isEmpty(localVersionCode)) {
                cachedAdsKitVersionCode = localVersionCode;
                AdLogger.info(ROUTER_TAG, "getAdsKitVersionCode from spCache, versionName is : %s",
                        localVersionCode);
            } else {
                // Off the main thread the fetch runs inline, so the return below already holds the
                // fetched value. On the main thread it is queued, and this call returns null
                // unless the field was set earlier.
                if (!TaskExecutor.isMainThread()) {
                    fetchAdsKitVersionFromRouter();
                } else {
                    TaskExecutor.runInBackground(() -> {
                        fetchAdsKitVersionFromRouter();
                    });
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the current field, possibly null, is returned.
            AdLogger.error(ROUTER_TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("getAdsKitVersionCode failed,  e: ")));
        }
        return cachedAdsKitVersionCode;
    }

    /**
     * Same lookup as getAdsKitVersionCode, but a preference hit also queues a background fetch. A
     * stale stored name is thus replaced for later calls, while this call returns the stored one.
     */
    public static String getAdsKitVersionName() {
        if (!TextUtils.isEmpty(cachedAdsKitVersionName)) {
            return cachedAdsKitVersionName;
        }

        String localVersionName = queryLocalAdsKitVersionName();
        if (!TextUtils.isEmpty(localVersionName)) {
            cachedAdsKitVersionName = localVersionName;
            AdLogger.info(ROUTER_TAG, "getAdsKitVersionName from spCache, versionName is : %s",
                    localVersionName);
            TaskExecutor.runInBackground(() -> {
                fetchAdsKitVersionFromRouter();
            });
        } else {
            if (!TaskExecutor.isMainThread()) {
                fetchAdsKitVersionFromRouter();
            } else {
                TaskExecutor.runInBackground(() -> {
                    fetchAdsKitVersionFromRouter();
                });
            }
        }
        return cachedAdsKitVersionName;
    }

    /**
     * Reads the installed package's version code once. An empty or null result leaves the field
     * unset, so the next call asks PackageUtils again.
     */
    public static String getMmsVersionCode() {
        try {
            if (!TextUtils.isEmpty(mmsVersionCode)) {
                return mmsVersionCode;
            }
            mmsVersionCode = PackageUtils.getVersionCode(HnAds.get().getContext(),
                    "com.hihonor.id");
            AdLogger.info(ROUTER_TAG, "MmsVersion versionCode is : %s", mmsVersionCode);

        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("getMmsVersionCode failed,  e: ")));

        }
        return mmsVersionCode;
    }

    /**
     * Same caching as getMmsVersionCode, applied to the version name.
     */
    public static String getMmsVersionName() {
        try {
            if (!TextUtils.isEmpty(mmsVersionName)) {
                return mmsVersionName;
            }
            mmsVersionName = PackageUtils.getVersionName(HnAds.get().getContext(),
                    "com.hihonor.id");
            AdLogger.info(ROUTER_TAG, "MmsVersion versionName is : %s", mmsVersionName);

        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("getMmsVersionName failed,  e: ")));

        }
        return mmsVersionName;
    }

    /**
     * Returns the persisted ads kit version name, or null when none was stored or the preference
     * read throws.
     */
    @Nullable
    public static String queryLocalAdsKitVersionName() {
        try {
            return SharedPrefsHelper.getInstance().getString(SP_KEY_ADSKIT_VER,
                    (String) null);
        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG,
                    CommonHelper.appendExceptionMessage(e, new StringBuilder("queryLocalAdsKitVer failed,  e: ")));
        }
        return null;
    }

    @Nullable
    public static String queryLocalAdsKitVersionCode() {
        try {
            return SharedPrefsHelper.getInstance().getString(SP_KEY_ADSKIT_VER_CODE,
                    (String) null);
        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG,
                    CommonHelper.appendExceptionMessage(e, new StringBuilder("queryLocalAdsKitVer failed,  e: ")));
        }
        return null;
    }

    /**
     * Copies non-empty versionName and versionCode from the provider response into the fields and
     * preferences. A null response or an empty value leaves the earlier value untouched.
     */
    public static void fetchAdsKitVersionFromRouter() {
        try {
            Bundle responseBundle = queryPluginVersion(HnAds.get().getContext(),
                    "com.hihonor.mms.ads");
            if (responseBundle == null) {
                AdLogger.error(ROUTER_TAG, "request failed");
                return;
            }
            String versionName = responseBundle.getString(VERSION_NAME_KEY);
            Object versionCodeObject = responseBundle.get(VERSION_CODE_KEY);
            // The code is read as Object and turned into a string, so an int, long or string value
            // in the bundle all work.
            String versionCode = versionCodeObject == null ? null : versionCodeObject.toString();
            SharedPreferences.Editor editor = SharedPrefsHelper.getInstance().getEditor();
            if (!TextUtils.isEmpty(versionName)) {
                cachedAdsKitVersionName = versionName;
                if (editor != null) {
                    editor.putString(SP_KEY_ADSKIT_VER, versionName);
                }
            }
            if (!TextUtils.isEmpty(versionCode)) {
                cachedAdsKitVersionCode = versionCode;
                if (editor != null) {
                    editor.putString(SP_KEY_ADSKIT_VER_CODE, versionCode);
                }
            }
            // One apply writes both keys together, asynchronously.
            if (editor != null) {
                editor.apply();
            }
            AdLogger.info(ROUTER_TAG, "AdsKit versionName is : %s", cachedAdsKitVersionName);
        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG, CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("getAdsKitVersionName failed,  e: ")));
        }
    }

    /**
     * Builds a content URI holding only the router authority and invokes its queryPluginVersion
     * method with the plugin name as the argument; every failure path logs and returns null.
     */
    private static Bundle queryPluginVersion(Context context, String pluginName) {
        if (context == null) {
            AdLogger.error(ROUTER_TAG, "Invalid Context for calling RouterContentProvider");
            return null;
        }
        if (TextUtils.isEmpty(pluginName)) {
            AdLogger.error(ROUTER_TAG, "Invalid pluginName for querying version");
            return null;
        }
        Uri routerUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.hihonor.id.router.routercontentprovider")
                .build();
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            AdLogger.error(ROUTER_TAG, "Unable to get valid ContentResolver");
            return null;
        }
        try {
            String queryPluginVersion = "queryPluginVersion";
            return resolver.call(routerUri, queryPluginVersion, pluginName, null);
        } catch (IllegalArgumentException e) {
            AdLogger.error(ROUTER_TAG, "Unable to find RouterContentProvider");
        } catch (Exception e) {
            AdLogger.error(ROUTER_TAG, "Unexpected error occurred when querying plugin version");
        }
        return null;
    }
}
