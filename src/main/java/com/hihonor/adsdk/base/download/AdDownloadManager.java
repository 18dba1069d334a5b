package com.hihonor.adsdk.base.download;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.dlinstall.DownloadInstallClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download and install of the app an ad promotes, through the app market's download-install
 * service: forAd(ad).withMode(mode).start(...) hands the app to the market; register lets a
 * listener hear the download state of the ad's app until it is unregistered.
 */
public final class AdDownloadManager {
    private static final String TAG = "AdDownloadManager";

    /**
     * A start that could not be handed to the market (no app package, SDK not initialized).
     */
    private static final int CODE_START_FAILED = 30031;

    /**
     * The listeners of each app package, with the ad scene each registered with. GAP: the market
     * service here reports no task state (DownloadInstallClient has no listener API), so nothing
     * tells them a status change yet.
     */
    private static final Map<String, Map<DownloadStateListener, Integer>> LISTENERS = new ConcurrentHashMap<>();

    private AdDownloadManager() {
    }

    public static Request forAd(BaseAd baseAd) {
        return new Request(baseAd);
    }

    /**
     * One ad's download: the app it promotes and the download mode.
     */
    public static final class Request {
        private final BaseAd baseAd;

        private int mode;

        private Request(BaseAd baseAd) {
            this.baseAd = baseAd;
        }

        public Request withMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Registers the listener and hands the app to the market; clickSubType is the clicked area.
         * A start that can't be handed on is told to the listener as a start failure.
         */
        public void start(DownloadStateListener listener, int scene, int clickSubType) {
            register(listener, scene);
            String appPackage = baseAd == null ? null : baseAd.getAppPackage();
            Context context = HnAds.get().getContext();
            if (TextUtils.isEmpty(appPackage) || context == null) {
                AdLogger.warn(TAG, "start, no app package or sdk not initialized");
                if (listener != null) {
                    listener.onStartDownloadFail(CODE_START_FAILED, "app package is empty or sdk not init");
                }
                return;
            }
            AdLogger.info(TAG, "start " + appPackage + ", mode " + mode + ", scene " + scene + ", clickSubType "
                    + clickSubType);
            DownloadInstallClient.newTaskBuilder(context, appPackage)
                    .setDownloadType(mode)
                    .build()
                    .start();
        }

        public void register(DownloadStateListener listener, int scene) {
            String appPackage = baseAd == null ? null : baseAd.getAppPackage();
            if (listener == null || TextUtils.isEmpty(appPackage)) {
                return;
            }
            LISTENERS.compute(appPackage, (k, v) -> {
                Map<DownloadStateListener, Integer> map = v == null ? new ConcurrentHashMap<>() : v;
                map.put(listener, scene);
                return map;
            });
        }

        public void unregister(DownloadStateListener listener) {
            String appPackage = baseAd == null ? null : baseAd.getAppPackage();
            if (listener == null || TextUtils.isEmpty(appPackage)) {
                return;
            }
            LISTENERS.computeIfPresent(appPackage, (k, listeners) -> {
                listeners.remove(listener);
                return listeners.isEmpty() ? null : listeners;
            });
        }
    }
}
