/*
 * Looks up and caches version strings for the ads kit plugin and for the "com.hihonor.id" package.
 * Ads kit values are found in three tiers: static fields first, then PrefStore entries, then a
 * ContentResolver.call to the router content provider. requestAdsKitVersion makes that provider
 * call and writes its results back to both the fields and preferences. On the main thread the
 * getters never call the provider themselves but hand a task to AdThreadPool, so an early call can
 * return null. MMS versions come from MediaResourceUtils and are kept only in memory.
 */
package com.hihonor.adsdk.oversea.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.hihonor.adsdk.oversea.common.utils.PrefStore;

import unnamed.DispatchRunnable4;
import unnamed.LogHelper2;

/**
 * Ads kit 版本路由管理
 */
public class AdsKitVersionRouter {
    /** TAG */
    private static final String TAG = "PpsRouter";

    /**
     * Bundle keys read from the provider's reply; the version code under this key may be any type
     * and is turned into text.
     */
    private static final String VERSION_NAME_KEY = "versionName";

    private static final String VERSION_CODE_KEY = "versionCode";

    /**
     * In-memory caches shared by all callers; null or empty means not yet known and triggers
     * another lookup on the next call.
     */
    private static String adsKitVersionName;

    private static String adsKitVersionCode;

    private static String mmsVersionName;

    private static String mmsVersionCode;

    /**
     * Preference keys under which the last provider result persists across process restarts.
     */
    private static final String SP_KEY_ADSKIT_VER = "sp_key_adskit_ver";

    private static final String SP_KEY_ADSKIT_VER_CODE = "sp_key_adskit_ver_code";

    /**
     * Returns the provider's reply for the given plugin, or null when the context is null, the
     * name is empty, there is no resolver, or the call throws.
     */
    private static Bundle queryPluginVersionBundle(Context context, String pluginName) {
        if (context == null) {
            Logger2.error(TAG, "Invalid Context for calling RouterContentProvider");
            return null;
        }
        if (TextUtils.isEmpty(pluginName)) {
            Logger2.error(TAG, "Invalid pluginName for querying version");
            return null;
        }
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority("com.hihonor.id.router.routercontentprovider")
                .build();
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            try {
                // ContentResolver.call throws IllegalArgumentException when no provider holds the
                // authority, which is why that case gets its own log message.
                return contentResolver.call(uri, "queryPluginVersion", pluginName, null);
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "Unable to find RouterContentProvider");
                return null;
            } catch (Exception e) {
                Logger2.error(TAG, "Unexpected error occurred when querying plugin version");
                return null;
            }
        } else {
            Logger2.error(TAG, "Unable to get valid ContentResolver");
            return null;
        }
    }

    /**
     * 获取Ads Kit Version Code
     *
     * @return Ad Version Code
     */
    public static String getAdsKitVersionCode() {
        try {
            if (!TextUtils.isEmpty(adsKitVersionCode)) {
                return adsKitVersionCode;
            }
            // The preference copy is used only when the field is empty, and a hit fills the field
            // so later calls return at once.
            String queryLocalAdsKitVersionCode = queryLocalAdsKitVersionCode();
            if (!TextUtils.isEmpty(queryLocalAdsKitVersionCode)) {
                adsKitVersionCode = queryLocalAdsKitVersionCode;
                Logger2.info(
                        TAG,
                        "getAdsKitVersionCode from spCache, versionName is : %s",
                        queryLocalAdsKitVersionCode);
            } else if (!AdThreadPool.isMainThread()) {
                // Off the main thread the provider is queried synchronously, so the field may
                // already be filled by the return below.
                requestAdsKitVersion();
            } else {
                // On the main thread the blocking provider call is avoided; this call returns
                // whatever the field holds now, usually null.
                AdThreadPool.execute(
                        new DispatchRunnable4(24));
            }
        } catch (Exception e) {
            Logger2.error(TAG, LogHelper2.exception("getAdsKitVersionCode failed,  e: ", e));
        }
        return adsKitVersionCode;
    }

    /**
     * 获取Ads Kit Version Name
     *
     * @return Ad Version Name
     */
    public static String getAdsKitVersionName() {
        if (!TextUtils.isEmpty(adsKitVersionName)) {
            return adsKitVersionName;
        }
        String queryLocalAdsKitVersionName = queryLocalAdsKitVersionName();
        if (!TextUtils.isEmpty(queryLocalAdsKitVersionName)) {
            adsKitVersionName = queryLocalAdsKitVersionName;
            Logger2.info(
                    TAG,
                    "getAdsKitVersionName from spCache, versionName is : %s",
                    queryLocalAdsKitVersionName);

            // Unlike getAdsKitVersionCode, a pool task is submitted even after the stored name was
            // found; the caller still gets the stored name right away.
            AdThreadPool.execute(
                    new DispatchRunnable4(24));
        } else if (!AdThreadPool.isMainThread()) {
            requestAdsKitVersion();
        } else {
            AdThreadPool.execute(
                    new DispatchRunnable4(24));
        }
        return adsKitVersionName;
    }

    /**
     * 获取 MMS Version Code
     *
     * @return MMS Version Code
     */
    public static String getMmsVersionCode() {
        try {
            if (!TextUtils.isEmpty(mmsVersionCode)) {
                return mmsVersionCode;
            }

            // The package version is fetched once and memoized; an empty result leaves the check
            // above failing, so the next call fetches again.
            mmsVersionCode =
                    MediaResourceUtils.getVersionCode(HnAds.get().getContext(), "com.hihonor.id");
            Logger2.info(TAG, "MmsVersion versionCode is : %s", mmsVersionCode);
            return mmsVersionCode;
        } catch (Exception e) {
            Logger2.error(TAG, LogHelper2.exception("getMmsVersionCode failed,  e: ", e));
            return mmsVersionCode;
        }
    }

    /**
     * 获取 MMS Version Name
     *
     * @return MMS Version Name
     */
    public static String getMmsVersionName() {
        try {
            if (!TextUtils.isEmpty(mmsVersionName)) {
                return mmsVersionName;
            }

            mmsVersionName =
                    MediaResourceUtils.getVersionName(HnAds.get().getContext(), "com.hihonor.id");
            Logger2.info(TAG, "MmsVersion versionName is : %s", mmsVersionName);
            return mmsVersionName;
        } catch (Exception e) {
            Logger2.error(TAG, LogHelper2.exception("getMmsVersionName failed,  e: ", e));
            return mmsVersionName;
        }
    }

    /**
     * Returns the stored name, or null if reading preferences throws.
     */
    @Nullable
    public static String queryLocalAdsKitVersionName() {
        try {
            return PrefStore.getDefault().getString(SP_KEY_ADSKIT_VER);
        } catch (Exception e) {
            Logger2.error(
                    TAG, LogHelper2.exception("queryLocalAdsKitVer failed,  e: ", e));
            return null;
        }
    }

    @Nullable
    public static String queryLocalAdsKitVersionCode() {
        try {
            return PrefStore.getDefault().getString(SP_KEY_ADSKIT_VER_CODE);
        } catch (Exception e) {
            Logger2.error(
                    TAG, LogHelper2.exception("queryLocalAdsKitVer failed,  e: ", e));
            return null;
        }
    }

    /**
     * 通过 RouterContentProvider 请求 AdsKit 版本信息并更新本地缓存
     */
    public static void requestAdsKitVersion() {
        try {

            // The provider is asked for the "com.hihonor.mms.ads" plugin; a null reply leaves both
            // caches untouched.
            Bundle bundle = queryPluginVersionBundle(HnAds.get().getContext(), "com.hihonor.mms.ads");
            if (bundle != null) {
                String versionName = bundle.getString(VERSION_NAME_KEY);
                Object obj = bundle.get(VERSION_CODE_KEY);
                String versionCode = null;
                if (obj != null) {
                    // String.valueOf turns a numeric code into text, for example an int 90001
                    // becomes "90001".
                    versionCode = String.valueOf(obj);
                }
                PrefStore spUtils = PrefStore.getDefault();
                SharedPreferences.Editor editor = spUtils.getEditor();
                // Each value is stored only when non-empty, so a reply carrying just the name
                // keeps the previously cached code, and the reverse.
                if (!TextUtils.isEmpty(versionName)) {
                    adsKitVersionName = versionName;
                    if (editor != null) {
                        editor.putString(SP_KEY_ADSKIT_VER, versionName);
                    }
                }

                if (!TextUtils.isEmpty(versionCode)) {
                    adsKitVersionCode = versionCode;
                    if (editor != null) {
                        editor.putString(SP_KEY_ADSKIT_VER_CODE, versionCode);
                    }
                }
                if (editor != null) {
                    // apply commits the preference writes asynchronously; the static fields above
                    // are already updated before this.
                    editor.apply();
                }
                Logger2.info(
                        TAG,"AdsKit versionName is : %s", adsKitVersionName);
            } else {
                Logger2.error(TAG, "request failed");
            }
        } catch (Exception e) {
            Logger2.error(TAG,
                    LogHelper2.exception("getAdsKitVersionName failed,  e: ", e));
        }
    }
}
