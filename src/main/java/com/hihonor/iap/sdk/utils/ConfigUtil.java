/*
 * Reads manifest meta-data and signing certificates through PackageManager for the IAP SDK.
 * getAppMetaData is the base lookup that the other meta-data readers use, either for the host
 * package or for a fixed package, and callers treat a null or empty value as absent. The app and
 * developer ids fall back from the caller's value to two manifest keys in turn, keeping only
 * digits. A process-wide trace id is also held in a static field.
 */
package com.hihonor.iap.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigUtil {

    /**
     * Starts empty and is replaced as a whole by setTRACEID; every caller in the process shares
     * this one value.
     */
    public static String TRACEID = "";


    public static String getTRACEID() {
        return TRACEID;
    }

    public static void setTRACEID(String traceId) {
        ConfigUtil.TRACEID = traceId;
    }

    public static @Nullable String getAppMetaData(@NonNull Context context,
        @NonNull String packageName, @NonNull String metadata) {
        String result = null;
        try {
            ApplicationInfo info;
            // GET_META_DATA is needed for info.metaData to be filled in; an unknown package is
            // caught below and yields null.
            info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(metadata);
                if (value != null) {
                    // Non-string meta-data is turned into text here, so an integer value 5 comes
                    // back as "5".
                    result = String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            IapLogUtils.printlnError("IAP", "NotFoundException:" + e.getMessage());
        }
        return result;
    }

    /**
     * 判断内置IAP内核是否存在
     *
     * @param hostCtx 应用上下文
     */
    public static boolean isInsideCoreExist(Context hostCtx) {
        // Looks in a different installed package, com.hihonor.id, not the host app; if that
        // package is missing, the lookup logs and returns null, so this returns false.
        String version = getAppMetaData(hostCtx, "com.hihonor.id",
            "com.hihonor.iap.core.version_code");
        return !TextUtils.isEmpty(version);
    }

    /**
     * 判断IAP开发者集成内核是否存在
     *
     * @param hostCtx 应用上下文
     */
    public static boolean isOutsideCoreExist(Context hostCtx) {
        String version = getAppMetaData(hostCtx, hostCtx.getPackageName(),
            "com.hihonor.iap.core.version_code");
        return !TextUtils.isEmpty(version);
    }

    /**
     * 获取Sdk版本号的code
     *
     * @param context 应用上下文
     */
    public static int getIapSdkVersionCode(Context context) {
        String sdkVersionCode = getSelfMetaData(context,
            "com.hihonor.iap.sdk.version_code");
        // The version code meta-data must be present and numeric; a null or non-digit value makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(sdkVersionCode);
    }

    /**
     * 获取Sdk版本号的name
     *
     * @param context 应用上下文
     */
    public static String getIapSdkVersionName(Context context) {
        return getSelfMetaData(context, "com.hihonor.iap.sdk.version_name");
    }

    /**
     * 获取自己应用的METADATA
     *
     * @param context 应用上下文
     * @param metadata 元数据键名
     */
    public static String getSelfMetaData(Context context, String metadata) {
        return getAppMetaData(context, context.getPackageName(), metadata);
    }

    /**
     * 获取开发者应用标识
     *
     * @param context 应用上下文
     * @param appId 用户传入的appId
     */
    public static String getSdkAppid(Context context, String appId) {
        // A non-empty caller value always wins; otherwise the mcs key is tried first, then the iap
        // key, and null comes back if neither yields a value.
        if (TextUtils.isEmpty(appId)) {
            String mcsAppId = getSdkId(context, "com.hihonor.mcs.client.appid");
            if (!TextUtils.isEmpty(mcsAppId)) {
                appId = mcsAppId;
            } else {
                appId = getSdkId(context, "com.hihonor.iap.sdk.appid");
            }
        }
        return appId;
    }

    /**
     * 获取开发者标识
     *
     * @param context 应用上下文
     * @param cpId 用户传入的cpId
     */
    public static String getSdkCpid(Context context, String cpId) {
        // Same order as getSdkAppid: caller value, then the mcs developer id key, then the iap
        // cpid key.
        if (TextUtils.isEmpty(cpId)) {
            String sdkDevelopId = getSdkId(context, "com.hihonor.mcs.client.developerid");
            if (!TextUtils.isEmpty(sdkDevelopId)) {
                cpId = sdkDevelopId;
            } else {
                cpId = getSdkId(context, "com.hihonor.iap.sdk.cpid");
            }
        }
        return cpId;
    }

    /**
     * 从自身METADATA读取标识，只保留其中的数字
     */
    public static String getSdkId(Context context, String metadataKey) {
        try {
            String sdkId = getSelfMetaData(context, metadataKey);
            if (!TextUtils.isEmpty(sdkId)) {
                // Every non-digit character is removed, so "appid10086 " becomes "10086"; a value
                // with no digits gives an empty string rather than null.
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(sdkId);
                return matcher.replaceAll("").trim();
            }
        } catch (Exception e) {
            // Any exception during the lookup or the digit stripping lands here, and null is
            // returned.
            IapLogUtils.printlnError("IAP", "Please check if the cpid and appid are"
                + " configured in the manifest");
        }
        return null;
    }

    /**
     * 获取应用包签名指纹
     *
     * @param context 应用上下文
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getCertFingerprint(Context context, String packageName) {
        try {
            PackageInfo pkgInfo;
            pkgInfo = context.getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_SIGNING_CERTIFICATES);
            String sha256 = "SHA256";
            MessageDigest digest = MessageDigest.getInstance(sha256);
            byte[] bytes;
            // Only the first APK content signer is hashed; signingInfo and
            // GET_SIGNING_CERTIFICATES need API level 28 or later, and any failure on the way
            // returns null from the catch.
            bytes = digest.digest(pkgInfo.signingInfo.getApkContentsSigners()[0]
                .toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension, so byte -1 becomes "FF" and not
                // "FFFFFFFF"; one-digit values get a leading zero, so 0x0A becomes "0A", giving 64
                // uppercase hex characters for the 32-byte SHA-256 digest.
                String string = Integer.toHexString(b & 0xff)
                    .toUpperCase(Locale.US);
                if (string.length() == 1) {
                    sb.append("0");
                }
                sb.append(string);
            }
            return sb.toString();
        } catch (Exception e) {
            IapLogUtils.printlnError("IAP", "Exception:" + e.getMessage());
            return null;
        }
    }
}
