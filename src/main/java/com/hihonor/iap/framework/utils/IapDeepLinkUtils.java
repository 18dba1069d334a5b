/*
 * Opens deep links and maps failed links to an error category. deeplinkOpen builds an ACTION_VIEW
 * intent and serialises it to an intent: URI. checkIntentComponent parses that URI again, clears
 * its component and selector, and asks PackageManager whether any activity can take it.
 * startActivity is called only when that check finds one. parseErrorMessage chooses an Error value
 * from the URI scheme alone.
 */
package com.hihonor.iap.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;

import java.util.List;

/**
 * DeepLink工具类
 */
public class IapDeepLinkUtils {
    /**
     * 检查是否有可处理该deepLink的Activity
     *
     * @param context context
     * @param uri     deepLink url
     * @return whether deeplink is correct
     */
    public static boolean checkIntentComponent(Context context, String uri) {
        IapLogUtils.printlnDebug("IapDeepLinkUtils", "checkIntent uri " + uri);
        try {
            // A malformed URI makes parseUri throw; the catch below turns that into a false
            // result.
            Intent intent = Intent.parseUri(uri, 0);
            // 清除所有限定符，用于匹配查找任意的一个
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the component and selector means matching relies only on action, data and
            // categories; the added BROWSABLE category limits matches to activities that declare
            // it.
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 applies no MATCH_DEFAULT_ONLY filter. The first entry with activityInfo
            // returns true, and an empty list falls through to false.
            List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo info : infoList) {
                if (info.activityInfo != null) {
                    IapLogUtils.printlnInfo("IapDeepLinkUtils", "checkIntent find component " + info.activityInfo.packageName + "," + info.activityInfo.targetActivity);
                    return true;
                }
            }
        } catch (Exception e) {
            IapLogUtils.printlnError("IapDeepLinkUtils", "checkIntent error = " + e.getMessage());
        }
        return false;
    }

    /**
     * @param context     参数
     * @param deepLinkUrl 跳转URL 为空，不拉起应用市场
     * @return is success deeplink home page
     */
    public static boolean deeplinkOpen(Context context, String deepLinkUrl) {
        IapLogUtils.printlnDebug("IapDeepLinkUtils", context + ", deepLinkUrl = " + deepLinkUrl);
        if (context == null) {
            IapLogUtils.printlnError("IapDeepLinkUtils", "deeplink error null context");
            return false;
        }
        if (TextUtils.isEmpty(deepLinkUrl)) {
            IapLogUtils.printlnError("IapDeepLinkUtils", "deeplink error empty deepLinkUrl");
            return false;
        }
        try {
            // 打开第三方App
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deepLinkUrl));
            // CLEAR_TOP is set on every launch, before the context type is checked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!(context instanceof Activity)) {
                // A non-Activity context needs a new task to start an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The intent is converted to an intent: URI and checked as such, so the check sees the
            // same action, data and flags that will be launched.
            boolean checkResult = checkIntentComponent(context, intent.toUri(Intent.URI_INTENT_SCHEME));
            if (!checkResult) {
                IapLogUtils.printlnWarn("IapDeepLinkUtils", "deeplink checkIntentComponent result false");
                return false;
            }
            // If the launch still throws, for example with no activity found, the catch returns
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            IapLogUtils.printlnError("IapDeepLinkUtils", "deeplinkOpen startActivity Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 错误提示
     *
     * @param url Jump to the link URL
     * @return error pop
     */
    public static Error parseErrorMessage(String url) {
        // Scheme matching is case-sensitive, and a URL with no scheme falls through to
        // OTHER_APP_FAILED.
        Uri uri = Uri.parse(url);
        if ("market".equals(uri.getScheme())) {
            return Error.APP_MARKET_FAILED;
        } else if ("gamecenter".equals(uri.getScheme())) {
            return Error.GAME_CENTER_FAILED;
        } else if ("hnt".equals(uri.getScheme())) {
            return Error.HONOR_THEME_FAILED;
        } else {
            return Error.OTHER_APP_FAILED;
        }
    }

    public enum Error {
        /**
         * App market error prompt
         */
        APP_MARKET_FAILED,
        /**
         * GAME center error prompt
         */
        GAME_CENTER_FAILED,
        /**
         * Honor theme error prompt
         */
        HONOR_THEME_FAILED,
        /**
         * Other error prompts
         */
        OTHER_APP_FAILED,
    }
}
