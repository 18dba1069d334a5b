package com.hihonor.adsdk.oversea.base.net.monitor;

import android.os.SystemClock;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the steps of each ad slot's load (1: a load starts, 14: the cache answered) with the
 * time they happened, so that a slot's load can be followed in the log.
 */
public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";

    private static final int MAX_EVENTS_PER_SLOT = 32;

    private final Map<String, List<long[]>> slotEvents = new ConcurrentHashMap<>();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Keeps the event with its elapsed-realtime stamp under the slot; a slot keeps its last 32.
     */
    public void recordEvent(String slotId, int event) {
        String key = slotId == null ? "" : slotId;
        List<long[]> events = slotEvents.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (events) {
            if (events.size() >= MAX_EVENTS_PER_SLOT) {
                events.remove(0);
            }
            events.add(new long[]{event, SystemClock.elapsedRealtime()});
        }
        Logger2.debug(TAG, "recordEvent slotId: " + key + ", event: " + event);
    }

    private static final class Holder {
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }
}
