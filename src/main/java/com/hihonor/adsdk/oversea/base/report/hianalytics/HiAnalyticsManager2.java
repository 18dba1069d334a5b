package com.hihonor.adsdk.oversea.base.report.hianalytics;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.init.HnAdConfig;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the SDK's report events to the analytics SDK: one analytics instance a channel, made on
 * first use once HnAds is initialized, collecting to the GRS analytics address. The event type is
 * the analytics type (0 operation, 1 maintenance).
 */
public final class HiAnalyticsManager2 {
    private static final String TAG = "HiAnalyticsManager";
    private static final String INSTANCE_TAG = "hnads_oversea_";
    private static final HiAnalyticsManager2 INSTANCE = new HiAnalyticsManager2();

    private final Map<Integer, HiAnalyticsInstance> instances = new HashMap<>();

    /** Set while the collect address is looked up for a new instance (on the thread holding the lock). */
    private boolean building;

    private HiAnalyticsManager2() {
    }

    public static HiAnalyticsManager2 getInstance() {
        return INSTANCE;
    }

    private synchronized HiAnalyticsInstance instanceOf(int channelType) {
        HiAnalyticsInstance instance = instances.get(channelType);
        Context context = HnAds.get().getContext();
        if (instance == null && context != null && !building) {
            // The GRS lookup reports its own failures through here: those are dropped, not re-entered.
            building = true;
            String collectUrl;
            try {
                collectUrl = GrsManager.getInstance().getAnalyticsAddress();
            } finally {
                building = false;
            }
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(collectUrl).build();
            HnAdConfig cfg = HnAds.get().getCfg();
            instance = new HiAnalyticsInstance.Builder(context).setOperConf(config).setMaintConf(config)
                    .setAppId(cfg == null ? null : cfg.getAppId()).refresh(INSTANCE_TAG + channelType);
            instances.put(channelType, instance);
        }
        return instance;
    }

    public void report(int eventType, String eventCode, LinkedHashMap<String, String> params) {
        report(0, eventType, eventCode, params);
    }

    public void report(int channelType, int eventType, String eventCode, LinkedHashMap<String, String> params) {
        HiAnalyticsInstance instance = instanceOf(channelType);
        if (instance == null) {
            Logger2.warn(TAG, "report " + eventCode + " dropped, sdk not initialized");
            return;
        }
        instance.onEvent(eventType, eventCode, params);
    }
}
