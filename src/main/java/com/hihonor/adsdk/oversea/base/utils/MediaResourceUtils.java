package com.hihonor.adsdk.oversea.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.PackageUtils;

/**
 * What the package manager says of the media (its icon and name) and of other apps (installed or
 * not, their versions, the list of installed apps).
 */
public final class MediaResourceUtils {
    private MediaResourceUtils() {
    }

    @Nullable
    public static Drawable getMediaIcon(Context context) {
        return context == null ? null : PackageUtils.getAppIcon(context);
    }

    public static CharSequence getMediaName(Context context) {
        return context == null ? "" : PackageUtils.getAppName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName)
            && PackageUtils.isAppInstalled(context, packageName);
    }

    /**
     * The app's version code, "" when it is not installed.
     */
    public static String getVersionCode(Context context, String packageName) {
        return isAppInstalled(context, packageName) ? PackageUtils.getVersionCode(context, packageName) : "";
    }

    /**
     * The app's version name, "" when it is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        String name = isAppInstalled(context, packageName) ? PackageUtils.getVersionName(context, packageName) : null;
        return name == null ? "" : name;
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
}
