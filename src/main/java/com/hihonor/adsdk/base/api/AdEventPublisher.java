package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.report.hianalytics.event.ItemClickReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.factory.ReportParamsMapper;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad events by key (an ad key or a position id) and event code (6 reservation done, 9 trial reward
 * reached): a listener registered for a key and code hears each publish of that pair. Also reports
 * clicks that come without a touch (from the JS download button).
 */
public final class AdEventPublisher {
    private static final String TAG = "AdEventPublisher";
    private static final AdEventPublisher INSTANCE = new AdEventPublisher();
    private static final Map<String, Map<Integer, AdEventListener>> LISTENERS = new ConcurrentHashMap<>();

    /** Hears the events of one key and code. */
    public interface AdEventListener {
        void onAdEvent(String key, int event);
    }

    private AdEventPublisher() {
    }

    public static AdEventPublisher getInstance() {
        return INSTANCE;
    }

    public static void register(String key, int event, AdEventListener listener) {
        if (key == null || listener == null) {
            return;
        }
        LISTENERS.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(event, listener);
    }

    public static boolean isRegistered(String key, int event) {
        if (key == null) {
            return false;
        }
        Map<Integer, AdEventListener> events = LISTENERS.get(key);
        return events != null && events.containsKey(event);
    }

    public static void removeAdEvent(String key, int event) {
        if (key == null) {
            return;
        }
        Map<Integer, AdEventListener> events = LISTENERS.get(key);
        if (events != null) {
            events.remove(event);
            if (events.isEmpty()) {
                LISTENERS.remove(key);
            }
        }
    }

    /** Hands the event to the listener of the key and code; logged when none is registered. */
    public void publish(String key, int event) {
        Map<Integer, AdEventListener> events = key == null ? null : LISTENERS.get(key);
        AdEventListener listener = events == null ? null : events.get(event);
        if (listener == null) {
            AdLogger.info(TAG, "publish, no listener for event " + event);
            return;
        }
        listener.onAdEvent(key, event);
    }

    /** Reports a click of the ad (as the ad's button reports one) and tells the ad's listener. */
    public void reportClick(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.warn(TAG, "reportClick, ad is null");
            return;
        }
        new ItemClickReport(ReportParamsMapper.toAdParams(baseAd), baseAd.getItemPosition(), 0, 0,
            baseAd.getAdUnitId(), PrimaryEventFactory.adEvent(baseAd)).report();
        AdListener listener = baseAd.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
