package com.hihonor.adsdk.oversea.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * The device and host facts the SDK's reports carry: the media's (host app's) version name, the
 * device form and the phone's total memory. Each is read once and kept.
 */
public final class DeviceInfo2 {
    private static final String TAG = "DeviceInfo2";

    private static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    private volatile String mediaVersion;

    private volatile long phoneMemorySize = -1L;

    private DeviceInfo2() {
    }

    public static DeviceInfo2 getInstance() {
        return INSTANCE;
    }

    /**
     * The host app's version name; "" while the SDK has no context or the package can't be read.
     */
    public String getMediaVersion() {
        if (mediaVersion != null) {
            return mediaVersion;
        }
        Context context = HnAds.get().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mediaVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Logger2.error(TAG, "getMediaVersion error: " + e.getMessage());
            return "";
        }
        return mediaVersion;
    }

    public String getDeviceType() {
        return unnamed.DeviceInfo2.getDeviceType();
    }

    /**
     * Total memory in bytes, 0 while the SDK has no context.
     */
    public long getPhoneMemorySize() {
        if (phoneMemorySize >= 0) {
            return phoneMemorySize;
        }
        Context context = HnAds.get().getContext();
        if (context == null) {
            return 0L;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        phoneMemorySize = memoryInfo.totalMem;
        return phoneMemorySize;
    }
}
