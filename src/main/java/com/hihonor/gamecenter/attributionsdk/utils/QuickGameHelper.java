/*
 * Singleton that reads version details of the quick game package from PackageManager and launches
 * that package through deep links. Each getter lazily calls initQuickGamePlatformInfo, which fills
 * all four cached fields at once: the package version comes from PackageInfo, and the platform
 * version comes from the application metadata. startQuickGame accepts only links with the minigame
 * prefix. It strips tracking-trace segments from the pipe-separated channel info, appends the
 * result and any external JSON as query parameters, and sends a VIEW intent aimed at that package.
 */
package com.hihonor.gamecenter.attributionsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import unnamed.AppLog;
import unnamed.ExceptionLogger2;

/**
 * Utilitaire de QuickGame.
 */
@Keep
public class QuickGameHelper {
    private static final String TAG = "QuickGameHelper";
    private int mPkgVersionCode;
    private String mPkgVersionName;
    private int mPlatformVersionCode;
    private String mPlatformVersionName;
    /**
     * Deep links must start with this exact, case-sensitive prefix to be launched.
     */
    private static final String QUICK_GAME_START_PREFIX = "minigame://app/";
    private static final String KEY_TRACKINGPARAMETER = "trackingParameter";
    private static final String KEY_EXTERNALJSON = "externalJson";
    /**
     * Used both for the version lookup and as the explicit intent target.
     */
    private static final String QUICK_GAME_PKG_NAME = "com.hihonor.quickgame";
    /**
     * The trailing "=" makes only that exact key match, so a segment such as
     * "ex_item_report_info_v=1" is kept.
     */
    private static final String EX_ITEM_REPORT_INFO_EQUALS_SIGN = "ex_item_report_info=";
    private static final String ALGO_TRACE_ID_WITH_EQUALS_SIGN = "algotrace_id=";

    // Static inner class to implement the singleton pattern
    private static class InstanceHolder {
        private static final QuickGameHelper INSTANCE = new QuickGameHelper();
    }

    private QuickGameHelper() {}

    /**
     * Obtenir une instance de QuickGameHelper
     *
     * @return QuickGameHelper
     */
    public static QuickGameHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Removes the algotrace_id and ex_item_report_info segments from pipe-separated channel info,
     * e.g. "a=1|algotrace_id=9|b=2" becomes "a=1|b=2". The result is empty if every segment is
     * removed.
     */
    private String updateChannelInfo(String channelInfo) {
        //Supprimer les champs algotrace_id et ex_item_report_info des informations sur le canal
        if ((!channelInfo.contains(EX_ITEM_REPORT_INFO_EQUALS_SIGN))
                && !channelInfo.contains(ALGO_TRACE_ID_WITH_EQUALS_SIGN)) {
            return channelInfo;
        }

        // split takes a regex, so the pipe is escaped; trailing empty segments are dropped.
        String[] channelElements = channelInfo.split("\\|");
        StringBuilder channelString = new StringBuilder();
        for (String channelElemen : channelElements) {
            if (channelElemen.startsWith(ALGO_TRACE_ID_WITH_EQUALS_SIGN)
                    || channelElemen.startsWith(EX_ITEM_REPORT_INFO_EQUALS_SIGN)) {
                continue;
            }
            // Adds a separator only before a segment that follows a kept one, so the output never
            // starts with "|" and a leading empty segment disappears.
            if (channelString.length() > 0) {
                channelString.append("|");
            }
            channelString.append(channelElemen);
        }

        return channelString.toString();
    }

    /**
     * Obtenir le code de version du package d'applications rapides
     *
     * @param context app context
     * @return versionCode
     */
    public int getPkgVersionCode(Context context) {
        // Zero means not loaded yet. If the package is missing or reports 0, every call queries
        // PackageManager again.
        if (mPkgVersionCode == 0) {
            initQuickGamePlatformInfo(context);
        }
        return mPkgVersionCode;
    }

    /**
     * Obtenir le nom de version du package d'applications rapides
     *
     * @param context app context
     * @return versionName
     */
    public String getPkgVersionName(Context context) {
        if (TextUtils.isEmpty(mPkgVersionName)) {
            initQuickGamePlatformInfo(context);
        }
        return mPkgVersionName;
    }

    /**
     * Obtenir le code de version de la plateforme
     *
     * @param context app context
     * @return int
     */
    public int getPlatformVersionCode(Context context) {
        // Stays 0 when the metadata lacks platformVersion or holds an unparsable value, so each
        // call then reloads.
        if (mPlatformVersionCode == 0) {
            initQuickGamePlatformInfo(context);
        }
        return mPlatformVersionCode;
    }

    /**
     * Obtenir le nom de version de la plateforme
     *
     * @param context app context
     * @return String
     */
    public String getPlatformVersionName(Context context) {
        if (TextUtils.isEmpty(mPlatformVersionName)) {
            initQuickGamePlatformInfo(context);
        }
        return mPlatformVersionName;
    }

    /**
     * Initialiser les informations de version du package et de la plateforme QuickGame.
     *
     * @param context contexte
     */
    public void initQuickGamePlatformInfo(Context context) {
        PackageInfo packageInfo = null;
        if (context == null) {
            AppLog.e(TAG, "initQuickGamePlatformInfo Null of Context.");
            // Returns before touching any field, so cached values stay as they were.
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            AppLog.e(TAG, "Null of PackageManager.");
        } else {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled.
                packageInfo = packageManager.getPackageInfo(QUICK_GAME_PKG_NAME, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // Thrown when the quick game package is not installed; packageInfo stays null and
                // only a log is written.
                AppLog.e(TAG, "initQuickGamePlatformInfo: NameNotFoundException: " + e.getMessage());
            } catch (RuntimeException e) {
                AppLog.e(TAG, "initQuickGamePlatformInfo: RuntimeException: " + e.getMessage());
            }
        }

        if (packageInfo == null) {
            AppLog.e(TAG, "Null of PackageInfo.");
        } else {
            mPkgVersionName = packageInfo.versionName;
            mPkgVersionCode = packageInfo.versionCode;
            AppLog.i(TAG, "initQuickGamePlatformInfo pkg: name-" + mPkgVersionName + " code-" + mPkgVersionCode);
            BaseBundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                Object platformVersionCode = metaData.get("platformVersion");
                Object platformVersionName = metaData.get("platformVersionName");
                if (platformVersionCode != null) {
                    try {
                        // The metadata value may be stored as a number or a string, so it is
                        // parsed from toString. For example, 1100 gives 1100, while "1.1" throws
                        // and the previous code is kept.
                        mPlatformVersionCode = Integer.parseInt(platformVersionCode.toString());
                    } catch (NumberFormatException e) {
                        AppLog.e(TAG, ExceptionLogger2.concat(platformVersionCode, "Invalid platform version: "));
                    }
                }
                if (platformVersionName != null) {
                    mPlatformVersionName = platformVersionName.toString();
                }
                AppLog.i(TAG, "initQuickGamePlatformInfo Platform: name-"
                        + mPlatformVersionName + " code-" + mPlatformVersionCode);
            }
        }
    }

    public boolean isQuickGameDeepLink(String deepLink) {
        // A null link returns false.
        return deepLink != null && deepLink.startsWith(QUICK_GAME_START_PREFIX);
    }

    /**
     * Startquickgame deeplink
     *
     * @param context app context
     * @param deepLink link thru:minigame deeplink
     * @param channelInfo channelInfo
     * @param externalJson externalJson
     */
    public void startQuickGame(Context context, String deepLink, String channelInfo, String externalJson) {
        if (isQuickGameDeepLink(deepLink)) {
            //Ajout des paramètres de suivi au deep link
            try {
                // With null channel info, an empty trackingParameter is still appended.
                String channelInfoToApk = "";
                if (channelInfo != null) {
                    channelInfoToApk = updateChannelInfo(channelInfo);
                }
                // Uri.Builder percent-encodes the value, so "a=1|b=2" is sent as a%3D1%7Cb%3D2.
                Uri.Builder mapBuilder = Uri.parse(deepLink).buildUpon()
                        .appendQueryParameter(KEY_TRACKINGPARAMETER, channelInfoToApk);
                //propagation externalJson information
                if (!TextUtils.isEmpty(externalJson)) {
                    mapBuilder.appendQueryParameter(KEY_EXTERNALJSON, externalJson);
                }
                AppLog.i(TAG, "startQuickGame trackingParameter: "
                        + channelInfoToApk + " externalJson: " + externalJson);
                Intent intent = new Intent("android.intent.action.VIEW");
                // Restricts resolution to the quick game package so that no other app handles the
                // link.
                intent.setPackage(QUICK_GAME_PKG_NAME);
                intent.setData(mapBuilder.build());
                // Required when context is not an Activity, such as an application context;
                // otherwise startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure, including no activity handling the intent, is logged and not
                // rethrown.
                AppLog.e(TAG,
                        e.getMessage() != null ? e.getMessage() : "Start quick game center failed");
            }
        } else {
            // The link is ignored and only logged.
            AppLog.e(TAG, "startQuickGame wrong deepLink");
        }
    }
}
