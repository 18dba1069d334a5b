package com.hihonor.adsdk.oversea.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.InstalledAppInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the package manager says of the media (its icon and name) and of other apps (installed or
 * not, their versions, the list of installed apps).
 */
public final class MediaResourceUtils {
    private static final String TAG = "MediaResourceUtils";

    private MediaResourceUtils() {
    }

    @Nullable
    public static Drawable getMediaIcon(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(TAG, "getMediaIcon, package not found");
            return null;
        }
    }

    public static CharSequence getMediaName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? "" : context.getPackageManager().getApplicationLabel(info);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * The app's version code, "" when it is not installed.
     */
    public static String getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    /**
     * The app's version name, "" when it is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The installed apps, in lists of at most batchSize.
     */
    public static List<List<InstalledAppInfo>> getInstalledAppBatches(Context context, int batchSize) {
        List<List<InstalledAppInfo>> batches = new ArrayList<>();
        if (context == null || batchSize <= 0) {
            return batches;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<InstalledAppInfo> batch = new ArrayList<>();
        for (PackageInfo info : packages) {
            batch.add(new InstalledAppInfo(info.packageName, info.versionName, info.getLongVersionCode()));
            if (batch.size() == batchSize) {
                batches.add(batch);
                batch = new ArrayList<>();
            }
        }
        if (!batch.isEmpty()) {
            batches.add(batch);
        }
        return batches;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
