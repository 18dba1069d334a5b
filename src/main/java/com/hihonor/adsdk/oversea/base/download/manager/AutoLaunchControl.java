/*
 * Keeps, per package name, a record of ads that asked to open their app automatically, and starts
 * that app once installation finishes. registerAutoLauncher stores a record only for auto-open
 * infos whose status is one of three accepted values. markInstalling flags the record, and
 * completeInstalled launches the app through AppStarter only if that flag was set, removing the
 * record first. clearAutoLauncher drops a record without launching. Records older than a
 * configured threshold are pruned on registration, at most once per configured interval.
 */
package com.hihonor.adsdk.oversea.base.download.manager;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.download.AdDownloadInfo;
import com.hihonor.adsdk.oversea.base.SdkConfig;
import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.base.startapp.AppStarter;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;

import java.util.Iterator;
import java.util.Objects;

public class AutoLaunchControl {
    private static final String TAG = "AutoLaunchControl";

    /**
     * Both limits are read once, when the single instance is built, and then stay fixed for the
     * life of the process.
     */
    private final long checkIntervalMs = SdkConfig.AUTO_LAUNCH_CHECK_INTERVAL.getValue().longValue();
    private final long outdatedThresholdMs = SdkConfig.AUTO_LAUNCH_OUTDATED_THRESHOLD.getValue().longValue();
    private final SafeMap<String, AutoOpenInfo> autoOpenInfos = new SafeMap<>();
    /**
     * Starts at construction time, so the first prune cannot happen until checkIntervalMs has
     * passed. elapsedRealtime is monotonic, so wall-clock changes do not affect the ageing.
     */
    private long lastCheckTimeMs = SystemClock.elapsedRealtime();

    private AutoLaunchControl() {

    }

    /**
     * Only these three statuses let a registration go through; every other status stops it.
     */
    private boolean isRetryableStatus(int status) {
        return status == -1 || status == 2008 || status == 2006;
    }

    private static class SingletonHolder {
        private static final AutoLaunchControl INSTANCE = new AutoLaunchControl();
    }

    /**
     * Captures scene and click sub-type at registration time, so the launch uses those values and
     * not any later state of the download info.
     */
    private static final class AutoOpenInfo {
        @NonNull
        private final AdDownloadInfo adInfo;

        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }

        private final int scene;
        private final int clickSubType;
        /**
         * Registration time that removeOutdatedItems compares against the threshold.
         */
        private final long updateTimeMs;
        private boolean installed;

        public AutoOpenInfo(@NonNull AdDownloadInfo adInfo) {
            this.adInfo = adInfo;
            installed = false;
            updateTimeMs = SystemClock.elapsedRealtime();
            scene = adInfo.getScene();
            clickSubType = adInfo.getClickSubType();
        }

        /**
         * Starts the app with the auto-open flag, the auto-launch marker and the scene and
         * sub-type captured at registration.
         */
        public void launchApp() {
            AppStarter.from(adInfo).setAutoOpen(true).fromAutoLaunch().setScene(scene)
                    .setClickSubType(clickSubType).start();

        }

        @Override
        @NonNull
        public String toString() {
            return "AutoOpenInfo{" +
                    " requestId=" + adInfo.getRequestId() +
                    ", adnId=" + adInfo.getAdId() +
                    ", packageName=" + adInfo.getPackageName() +
                    ", scene=" + scene +
                    ", clickSubType=" + clickSubType +
                    ", install=" + installed +
                    ", updateTime=" + updateTimeMs +
                    '}';
        }


    }

    private void removeOutdatedItems() {
        long currentTimeMs = SystemClock.elapsedRealtime();
        // Rate limit, for example with an interval of 60000 ms: last check at 100000 and now at
        // 150000 gives 50000 < 60000, so nothing is checked.
        if (currentTimeMs - lastCheckTimeMs < checkIntervalMs) {
            return;
        }
        // The timestamp is updated before the emptiness check, so a call that finds an empty map
        // still uses up the interval.
        lastCheckTimeMs = currentTimeMs;

        if (autoOpenInfos.isEmpty()) {
            return;
        }

        Logger2.logInfo(TAG, "checkAndRemoveOutdatedItems execute check");
        Iterator<AutoOpenInfo> iterator = autoOpenInfos.values().iterator();
        while (iterator.hasNext()) {
            AutoOpenInfo info = iterator.next();
            // The comparison is strict, so an entry exactly at the threshold age survives this
            // pass.
            if (currentTimeMs - info.updateTimeMs > outdatedThresholdMs) {
                iterator.remove();
                HonorLogger.info(TAG, "checkAndRemoveOutdatedItems remove outdated item," + info);
            }
        }
    }


    public static AutoLaunchControl getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Returns true to reject the registration: for a null info, an info without auto-open, or a
     * status outside the accepted set.
     */
    private boolean shouldInterruptRegister(AdDownloadInfo adDIInfo) {
        if (adDIInfo == null) {
            Logger2.logInfo(TAG, "interruptRegister, adDIInfo is null");
            return true;
        }
        if (!adDIInfo.isAutoOpen()) {
            Logger2.logInfo(TAG, "interruptRegister, adDIInfo is not auto open");
            return true;
        }
        int status = adDIInfo.getStatus();
        Logger2.logInfo(TAG, IndexedText.formatIndexed("interruptRegister,adDIInfo status: ",status));
        return !isRetryableStatus(status);
    }


    /**
     * Pruning runs before validation, so rejected calls can still clear stale entries. Records are
     * keyed by package, so a second registration for the same package replaces the first and
     * resets its installed flag and age.
     */
    public void registerAutoLauncher(AdDownloadInfo adDIInfo) {

        removeOutdatedItems();
        Logger2.logInfo(TAG, "registerAutoLauncher:" + describeInfo(adDIInfo));

        if (shouldInterruptRegister(adDIInfo)) {
            return;
        }

        String packageName = adDIInfo.getPackageName();

        AutoOpenInfo autoOpenInfo = new AutoOpenInfo(adDIInfo);
        autoOpenInfos.put(packageName, autoOpenInfo);

    }

    /**
     * Launches only if markInstalling ran earlier for this package. The record is removed before
     * launching, so a repeated call does not launch again; an unmarked record is left in place.
     */
    public void completeInstalled(String packageName) {
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        Logger2.logInfo(TAG, "completeInstalled,packageName = %s ; info = %s", packageName, Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null && autoOpenInfo.isInstalled()) {
            autoOpenInfos.remove(packageName);
            autoOpenInfo.launchApp();
        }
    }

    /**
     * A package with no record is only logged; no record is created here.
     */
    public void markInstalling(String packageName) {
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        Logger2.logInfo(TAG, "markInstalling,packageName = %s ; info = %s", packageName, Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null) {
            autoOpenInfo.setInstalled(true);
        }
    }

    @NonNull
    private String describeInfo(AdDownloadInfo adDIInfo) {
        // Returns an empty string for null so the registration log line can still be written
        // before validation rejects it.
        if (adDIInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("requestId=").append(adDIInfo.getRequestId())
                .append(", adId=").append(adDIInfo.getAdId())
                .append(", packageName=").append(adDIInfo.getPackageName())
                .append(", status=").append(adDIInfo.getStatus())
                .append(", autoOpen=").append(adDIInfo.isAutoOpen());
        return sb.toString();
    }

    public void clearAutoLauncher(String packageName) {
        // Removing a package with no record is harmless and logs the info as "null" through
        // Objects.toString.
        AutoOpenInfo remove = autoOpenInfos.remove(packageName);
        Logger2.logInfo(TAG, "clearAutoLauncher,packageName = %s ; info = %s", packageName, Objects.toString(remove));
    }
}
