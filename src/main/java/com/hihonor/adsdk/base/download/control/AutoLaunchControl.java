/*
 * Tracks, by package name, ads whose app should be opened automatically once its installation
 * finishes. registerAutoLauncher stores an AutoOpenInfo only when the download info has auto-open
 * on and its status is one of three accepted codes. markInstalling then sets that entry's
 * installed flag. completeInstalled removes and launches the entry only if the flag is set, so a
 * launch needs the order register, mark, complete. Stale entries are purged lazily during
 * registration, at most once per configured interval, using elapsed-realtime timestamps;
 * clearAutoLauncher drops an entry without launching.
 */
package com.hihonor.adsdk.base.download.control;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.AdSettings;
import com.hihonor.adsdk.base.deeplink.OpenAppTaskBuilder;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;

import java.util.Iterator;
import java.util.Objects;

/**
 * 控制广告应用安装完成后自动拉起应用的逻辑。
 */
public class AutoLaunchControl {
    private static final String TAG = "AutoLaunchControl";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static final AutoLaunchControl INSTANCE = new AutoLaunchControl();
    }

    public static AutoLaunchControl getInstance() {
        return AutoLaunchControl.SingletonHolder.INSTANCE;
    }

    /**
     * 以应用包名为key的自动拉起信息
     */
    private final SafeMap<String, AutoOpenInfo> autoOpenInfos = new SafeMap<>();
    /**
     * Both limits are read once in the private constructor, so the singleton keeps the values it
     * saw at creation for as long as it lives.
     */
    private final long checkIntervalMs;
    private final long outdatedAfterMs;

    /**
     * Starts at construction time, so the first purge can run only after one full check interval
     * has passed.
     */
    private long lastCheckTimeMs;

    private AutoLaunchControl() {
        checkIntervalMs = AdSettings.AUTO_LAUNCH_CHECK_INTERVAL.getValue();
        outdatedAfterMs = AdSettings.AUTO_LAUNCH_OUTDATED.getValue();
        lastCheckTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * 检查并移除超时项
     */
    private void removeOutdatedItems() {
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not shift
        // the interval or the age checks.
        long currentTime = SystemClock.elapsedRealtime();
        // Throttle: with an interval of 60000, a last check at 10000 and now 50000, the gap is
        // 40000, so the method returns without scanning.
        if ((currentTime - lastCheckTimeMs) < checkIntervalMs) {
            return;
        }

        // Updated before the empty check, so even a scan that finds nothing pushes the next one a
        // full interval away.
        lastCheckTimeMs = currentTime;
        if (autoOpenInfos.isEmpty()) {
            return;
        }
        AdLogger.info(TAG, "checkAndRemoveOutdatedItems execute check");

        Iterator<AutoOpenInfo> iterator = autoOpenInfos.values().iterator();
        while (iterator.hasNext()) {
            AutoOpenInfo item = iterator.next();
            // Strictly greater than: with outdatedAfterMs 300000 and an entry created at 1000, it
            // survives a check at 301000 and is removed at 301001.
            if ((currentTime - item.updateTimeMs) > outdatedAfterMs) {
                iterator.remove();
                AdLogger.info(TAG, "checkAndRemoveOutdatedItems remove outdated item," + item);
            }
        }
    }

    /**
     * 判断是否应中断自动拉起的注册。
     *
     * @param adDiInfo 要检查的下载信息对象，可能为 {@code null}
     * @return 如果对象为 {@code null}，或未开启自动打开，或状态不在可注册的状态集合中，则返回 {@code true}；否则返回 {@code false}
     */
    private boolean shouldInterruptRegister(@Nullable AdDownloadInfo adDiInfo) {
        if (adDiInfo == null) {
            AdLogger.info(TAG, "interruptRegister, adDIInfo is null");
            return true;
        }
        if (!adDiInfo.isAutoOpen()) {
            AdLogger.info(TAG, "interruptRegister, adDIInfo is not auto open");
            return true;
        }
        // Registration proceeds only when isIgnoredStatus matches; any other status stops it here.
        int status = adDiInfo.getStatus();
        AdLogger.info(TAG, "interruptRegister,adDIInfo status: "+status);
        return !isIgnoredStatus(status);
    }

    /**
     * True only for the three listed codes: -1, 2008 and 2006.
     */
    private boolean isIgnoredStatus(int status) {
        return status == -1
                || status == 2008
                || status == 2006;
    }

    @NonNull
    private static String describeAdInfo(@Nullable AdDownloadInfo adDiInfo) {
        // Returns an empty string for null so the register log line still prints.
        if (adDiInfo == null) {
            return "";
        }
        return "requestId=" + adDiInfo.getRequestId()
                + ", adId=" + adDiInfo.getAdId()
                + ", packageName=" + adDiInfo.getPackageName()
                + ", status=" + adDiInfo.getStatus()
                + ", autoOpen=" + adDiInfo.isAutoOpen();
    }

    /**
     * 注册自动拉起，会清理超时数据
     *
     * @param adDiInfo ad download item参数
     */
    public void registerAutoLauncher(@Nullable AdDownloadInfo adDiInfo) {
        // The purge runs on every call, including calls that are rejected just below.
        removeOutdatedItems();

        AdLogger.info(TAG, "registerAutoLauncher:" + describeAdInfo(adDiInfo));
        if (shouldInterruptRegister(adDiInfo)) {
            return;
        }
        // adDiInfo is non-null here because shouldInterruptRegister returns true for null.
        String packageName = adDiInfo.getPackageName();

        AutoOpenInfo autoOpenInfo = new AutoOpenInfo(adDiInfo);
        // put replaces any earlier entry for the package, resetting its installed flag to false
        // and its timestamp, so re-registering after markInstalling requires markInstalling again
        // before a launch.
        autoOpenInfos.put(packageName, autoOpenInfo);
    }

    /**
     * 完成安装，触发拉起
     *
     * @param packageName 应用包名
     */
    public void completeInstalled(String packageName) {
        // An entry not yet marked as installing is left in the map and not launched; it stays
        // until replaced, cleared or purged as outdated.
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        AdLogger.info(TAG, "completeInstalled,packageName = %s ; info = %s",
                packageName, Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null && autoOpenInfo.isInstalled()) {
            // Removed before launching, so a second completion call for the same package finds
            // nothing and cannot launch twice.
            autoOpenInfos.remove(packageName);
            autoOpenInfo.launch();
        }
    }

    /**
     * 标记正在安装中
     *
     * @param packageName 应用包名
     */
    public void markInstalling(String packageName) {
        // With no registered entry for the package, the call only logs.
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        AdLogger.info(TAG, "markInstalling,packageName = %s ; info = %s",
                packageName, Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null) {
            autoOpenInfo.setInstalled(true);
        }
    }

    /**
     * 移除自动拉起
     *
     * @param packageName 应用包名
     */
    public void clearAutoLauncher(String packageName) {
        // remove returns the dropped entry, or null if none was registered; it is logged either
        // way.
        AutoOpenInfo autoOpenInfo = autoOpenInfos.remove(packageName);
        AdLogger.info(TAG, "clearAutoLauncher,packageName = %s ; info = %s",
                packageName, Objects.toString(autoOpenInfo));
    }

    /**
     * scene and clickSubType are copied as ints when the entry is created, so launch uses those
     * values even if the download info changes later; other fields are read from adInfo at launch
     * time.
     */
    private final static class AutoOpenInfo {
        @NonNull
        private final AdDownloadInfo adInfo;
        private final long updateTimeMs;
        private boolean installed;
        private final int scene;
        private final int clickSubType;

        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }

        public AutoOpenInfo(@NonNull AdDownloadInfo info) {
            adInfo = info;
            installed = false;
            // The only place updateTimeMs is set, so markInstalling does not refresh an entry's
            // age for removeOutdatedItems.
            updateTimeMs = SystemClock.elapsedRealtime();
            scene = info.getScene();
            clickSubType = info.getClickSubType();
        }

        /**
         * Builds the open-app task marked as auto-launch, applies the saved scene and click
         * sub-type to the built task, then starts it.
         */
        public void launch() {
            OpenAppTaskBuilder.forAdInfo(adInfo)
                    .setAutoLaunch(true)
                    .build()
                    .setScene(scene)
                    .setClickSubType(clickSubType)
                    .start();
        }

        @NonNull
        @Override
        public String toString() {
            return "AutoOpenInfo{ requestId=" + adInfo.getRequestId()
                    + ", adnId=" + adInfo.getAdId()
                    + ", packageName=" + adInfo.getPackageName()
                    + ", scene=" + scene
                    + ", clickSubType=" + clickSubType
                    + ", install=" + installed
                    + ", updateTime=" + updateTimeMs +
                    '}';
        }
    }
}
