/*
 * Launches a VIEW intent deep link into either the game-center package or the market package,
 * after adding query parameters to a URI the caller supplies. The two details methods each aim at
 * one fixed package and return true only after startActivity has been called. startDeeplink picks
 * one target and returns nothing. It prefers the game center, but only for B2B calls whose
 * game-center URI is set and whose app is installed, and otherwise falls back to the market. Every
 * launch adds FLAG_ACTIVITY_SINGLE_TOP, and adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. Any exception is logged rather than thrown.
 */
package com.hihonor.gamecenter.attributionsdk.download.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import unnamed.AppLog;
import unnamed.CommonHelper;
import unnamed.PriorityChecker;

@Keep
public class DeeplinkManage {
    private static final String GAMECENTER_APK_PACKAGE_NAME = "com.hihonor.gamecenter";
    private static final String MARKET_APK_PACKAGE_NAME = "com.hihonor.appmarket";
    private static final String TAG_LOG = "DeeplinkManage";

    /**
     * deeplink way to GC
     */
    public static boolean deeplinkGCDetails(Context context, String uri, String packageName, String thirdsourceid, String channelInfo, String extChannelInfo) {
        try {
            // Returns false before building anything if PriorityChecker reports the game center
            // missing or the URI is empty, although the log text only mentions the install case.
            if (!PriorityChecker.isGameCenterInstalled(context) || TextUtils.isEmpty(uri)) {
                AppLog.d(TAG_LOG, " deeplinkGCDetails not install gc");
                return false;
            }
            StringBuilder stringBuilder = new StringBuilder(uri);
            stringBuilder.append("&thirdsourceid=").append(thirdsourceid);
            if (!TextUtils.isEmpty(channelInfo)) {
                stringBuilder.append("&channelInfo=").append(channelInfo);
            }
            if (!TextUtils.isEmpty(extChannelInfo)) {
                stringBuilder.append("&extChannelInfo=").append(extChannelInfo);
            }
            AppLog.d(TAG_LOG, "deeplinkGCDetails params " + stringBuilder.toString());
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
            // Pinning the package means only the game center can resolve the intent. If it has no
            // matching activity, startActivity throws and the catch below turns that into false.
            intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Starting an activity from a non-Activity context, such as an Application or Service,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, including a failure to resolve the activity, ends here and the method
            // returns false.
            AppLog.e(TAG_LOG, CommonHelper.appendExceptionMessage(e, new StringBuilder("deeplinkGCDetails error: ")));
        }
        return false;
    }

    /**
     * deeplink way to market
     */
    public static boolean deeplinkMarketDetails(Context context, String uri, String packageName, String caller, String channelInfo, String extraJson) {
        try {
            // Same guard as the game-center path, but it checks whether the market is installed.
            if (!PriorityChecker.isMarketInstalled(context) || TextUtils.isEmpty(uri)) {
                AppLog.d(TAG_LOG, " not install mk");
                return false;
            }
            StringBuilder stringBuilder = new StringBuilder(uri);
            // The market link always gets caller, then channelInfo and extraJson only when they
            // are non-empty; none are encoded.
            stringBuilder.append("&caller=").append(caller);
            if (!TextUtils.isEmpty(channelInfo)) {
                stringBuilder.append("&channelInfo=").append(channelInfo);
            }
            if (!TextUtils.isEmpty(extraJson)) {
                stringBuilder.append("&extraJson=").append(extraJson);
            }
            AppLog.d(TAG_LOG, "deeplinkMarketDetails params " + stringBuilder.toString());
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setPackage(MARKET_APK_PACKAGE_NAME);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.e(TAG_LOG, CommonHelper.appendExceptionMessage(e, new StringBuilder("deeplinkMarketDetails error: ")));
        }
        return false;
    }

    /**
     * Launches at most one target. With isFromB2B false the game center is never chosen, even when
     * it is installed and gcUri is set.
     */
    public static void startDeeplink(Context context, String gcUri, String marketUri, String caller, boolean isFromB2B) {
        // Only when both URIs are empty does the method stop here. With one of them set, it goes
        // on to check the apps.
        if (TextUtils.isEmpty(gcUri) && TextUtils.isEmpty(marketUri)) {
            AppLog.i(TAG_LOG, "startDeeplink error by uri is empty");
            return;
        }
        try {
            Intent intent;
            // Example: with isFromB2B true and gcUri set but the game center not installed,
            // control falls to the market branch, which runs only if marketUri is set and the
            // market is installed.
            if (!TextUtils.isEmpty(gcUri) && PriorityChecker.isGameCenterInstalled(context) && isFromB2B) {
                StringBuilder stringBuilder = new StringBuilder(gcUri);
                stringBuilder.append("&thirdsourceid=").append(caller);
                AppLog.d(TAG_LOG, "startDeeplink params " + stringBuilder.toString());
                intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
            } else if (!TextUtils.isEmpty(marketUri) && PriorityChecker.isMarketInstalled(context)) {
                StringBuilder stringBuilder = new StringBuilder(marketUri);
                // The caller value is sent as "caller" to the market but as "thirdsourceid" to the
                // game center.
                stringBuilder.append("&caller=").append(caller);
                AppLog.d(TAG_LOG, "startDeeplink params " + stringBuilder.toString());
                intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(MARKET_APK_PACKAGE_NAME);
            } else {
                // Neither target qualifies, so the method logs this and returns without starting
                // anything.
                AppLog.e(TAG_LOG, "other target or Not available");
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.e(TAG_LOG, CommonHelper.appendExceptionMessage(e, new StringBuilder("deeplinkMarketDetails error: ")));
        }
    }
}
