package com.hihonor.adsdk.base.net.report;

import android.os.SystemClock;

import com.hihonor.adsdk.common.log.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the steps of each ad slot's load (1: a load starts, 14: the cache answered) with the
 * time they happened, so that a slot's load can be followed in the log (the overseas SDK's
 * NetworkMonitor).
 */
public class LoadEventReporter {
    private static final String TAG = "LoadEventReporter";

    private static final int MAX_EVENTS_PER_SLOT = 32;

    private final Map<String, List<long[]>> slotEvents = new ConcurrentHashMap<>();

    private LoadEventReporter() {
    }

    public static LoadEventReporter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Keeps the event with its elapsed-realtime stamp under the slot; a slot keeps its last 32.
     */
    public void report(String slotId, int event) {
        String key = slotId == null ? "" : slotId;
        List<long[]> events = slotEvents.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (events) {
            if (events.size() >= MAX_EVENTS_PER_SLOT) {
                events.remove(0);
            }
            events.add(new long[]{event, SystemClock.elapsedRealtime()});
        }
        AdLogger.debug(TAG, "report slotId: " + key + ", event: " + event);
    }

    private static final class Holder {
        private static final LoadEventReporter INSTANCE = new LoadEventReporter();
    }
}
