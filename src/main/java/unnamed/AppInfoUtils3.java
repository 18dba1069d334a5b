/*
 * Decides whether an update described by an AppInfo5 is fetched as a full APK (download type 0) or
 * as a patch (type 1), and reports the matching size. updateDownloadType sets the type after
 * checking the patch info fields, the patch size against the APK size, the URL syntax and the
 * installed package signature. getDownloadSize and getSizeText read that type, so
 * updateDownloadType should run first. Any failed check falls back to type 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

/**
 * 工具类
 */

public class AppInfoUtils3 {
    private static final String TAG = "AppInfoUtils";

    /**
     * Returns 0 for null input. Otherwise it returns the patch size when the type is nonzero and
     * sign info exists, and the full APK size in every other case.
     */
    public static long getDownloadSize(AppInfo5 upDateInfo) {
        long downloadSize = 0;
        if (upDateInfo == null) {
            return downloadSize;
        }
        if (upDateInfo.getDownloadType() != 0 && upDateInfo.getSignInfo() != null) {
            downloadSize = upDateInfo.getSignInfo().getSize();
        } else {
            downloadSize = upDateInfo.getApkSize();
        }
        return downloadSize;
    }

    /**
     * True only when getForced() is exactly "Y"; null or any other value gives false. A null
     * appInfo throws NullPointerException.
     */
    public static boolean isPatchEnabled(AppInfo5 appInfo) {
        return "Y".equals(appInfo.getForced());
    }

    public static CharSequence getSizeText(final Context context, AppInfo5 upDateInfo) {
        if (upDateInfo == null) {
            return "";
        }
        // Full-download case: only the APK size is shown, as a byte count for in-market apps or as
        // a context-formatted file size otherwise.
        if (upDateInfo.getDownloadType() == 0 || upDateInfo.getSignInfo() == null) {
            if (upDateInfo.isInAppMarket()) {
                return AppUpdateUtils.formatByteSize(Long.valueOf(upDateInfo.getApkSize()));
            }
            return AppUpdateUtils.formatFileSize(context, upDateInfo.getApkSize());
        }
        String fullSize = null;
        String patchSize = null;
        if (upDateInfo.isInAppMarket()) {
            fullSize = AppUpdateUtils.formatByteSize(Long.valueOf(upDateInfo.getApkSize()));
            patchSize = AppUpdateUtils.formatByteSize(Long.valueOf(upDateInfo.getSignInfo().getSize()));
        } else {
            fullSize = AppUpdateUtils.formatFileSize(context, upDateInfo.getApkSize());
            patchSize = AppUpdateUtils.formatFileSize(context, upDateInfo.getSignInfo().getSize());
        }
        // E.g. patch "3 MB" and full "20 MB" give "3 MB 20 MB", and the full-size part is handed
        // separately to SpanUtils.format.
        String originSizeText = patchSize + " " + fullSize;
        return SpanUtils.format(originSizeText, fullSize);
    }

    public static void updateDownloadType(Context context, final AppInfo5 appInfo) {
        if (appInfo == null) {
            Logger3.info(TAG, "updateAppInfoDownloadType() appInfo is null");
            return;
        }
        if (appInfo.getSignInfo() == null) {
            appInfo.setDownloadType(0);
            return;
        }
        String packageName = appInfo.getPkgName();
        if (!isValidPathInfo2(appInfo)) {
            appInfo.setDownloadType(0);
            return;
        }
        // The patch must be strictly smaller than the APK. Sizes of 50,000,000 and 60,000,000, or
        // two equal sizes, both fall back to a full download.
        if (appInfo.getApkSize() <= appInfo.getSignInfo().getSize()) {
            Logger3.warn(TAG, "invalid patch size");
            appInfo.setDownloadType(0);
            return;
        }
        String url = appInfo.getSignInfo().getUrl();
        if (!isValidUrl(url)) {
            Logger3.warn(TAG, "invalid url");
            appInfo.setDownloadType(0);
            return;
        }
        // Objects.equals treats two nulls as equal, but isValidPathInfo2 has already required a
        // non-empty source signature. So a null installed signature never matches.
        String currentSignature = PackageUtils.getSignature(context, packageName);
        if (!Objects.equals(currentSignature, appInfo.getSignInfo().getSourceSignature())) {
            Logger3.warn(TAG, "invalid source signature");
            appInfo.setDownloadType(0);
            return;
        }
        // Reached only after every check passes.
        appInfo.setDownloadType(1);
    }

    /**
     * Checks syntax only: an empty string, or one that java.net.URL rejects (such as an unknown
     * protocol), gives false. No connection is made.
     */
    private static boolean isValidUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        try {
            new URL(url);
            return true;

        } catch (MalformedURLException e) {
            Logger3.errorWithThrowable(TAG, "isValidUrl: error ", e);
            return false;
        }
    }

    /**
     * Requires sign info with a non-empty URL, signature, source version code, source signature
     * and target signature, plus a positive size. The first missing item is logged and yields
     * false.
     */
    private static boolean isValidPathInfo2(AppInfo5 appInfo) {
        if (appInfo == null) {
            Logger3.info(TAG, "isValidPathInfo() appInfo is null");
            return false;
        }
        if (appInfo.getSignInfo() == null) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo is null");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSignInfo().getUrl())) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo url is null");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSignInfo().getSignature())) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo signature is null");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSignInfo().getSourceVersionCode())) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo sourceVersionCode is null");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSignInfo().getSourceSignature())) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo sourceSignature is null");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSignInfo().getTargetSignature())) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo targetSignature is null");
            return false;
        }
        if (appInfo.getSignInfo().getSize() <= 0) {
            Logger3.info(TAG, "isValidPathInfo() patchInfo size <= 0");
            return false;
        }
        return true;
    }

}
