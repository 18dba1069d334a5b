/*
 * Estimates device-wide network throughput from TrafficStats byte counters, through a lazily
 * created process-wide singleton. startMeasure records the received and sent totals and a
 * wall-clock timestamp as a baseline. updateSpeed diffs the current totals against that baseline
 * to get average KB/s, and the getters return those rates as truncated ints. updateSpeed never
 * moves the baseline, so each reading averages over the whole span since the last startMeasure.
 * getTxSpeed does not refresh, so call getRxSpeed or updateSpeed first.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.net.TrafficStats;

import com.hihonor.adsdk.oversea.common.log.Logger2;

public class NetworkSpeedUtils {

    private static final String TAG = "NetworkSpeedUtils";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NetworkSpeedUtils instance;

    /**
     * Baseline set by startMeasure; all three stay zero until it runs.
     */
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private long lastTime = 0;

    /**
     * Last computed rates in KB/s; they keep their previous values when timeDiff is not positive
     * or reading the counters throws.
     */
    private float rxSpeed;
    private float txSpeed;

    public static NetworkSpeedUtils getInstance() {
        if (instance == null) {
            synchronized (NetworkSpeedUtils.class) {
                if (instance == null) {
                    instance = new NetworkSpeedUtils();
                }
            }
        }
        return instance;
    }

    public void updateSpeed() {
        try {
            long currentRxBytes = TrafficStats.getTotalRxBytes();
            long currentTxBytes = TrafficStats.getTotalTxBytes();
            long currentTime = System.currentTimeMillis();

            long rxBytesDiff = currentRxBytes - lastRxBytes;
            long txBytesDiff = currentTxBytes - lastTxBytes;
            long timeDiff = currentTime - lastTime;

            // Speeds in KB/s since the last startMeasure() call
            if (timeDiff > 0) {
                // Example: 2,048,000 bytes over 2000 ms gives 2,048,000*1000/2000 = 1,024,000
                // bytes per second, and dividing by 1024 gives 1000 KB/s.
                rxSpeed = (rxBytesDiff * 1000f / timeDiff) / 1024f;
                txSpeed = (txBytesDiff * 1000f / timeDiff) / 1024f;
            }
        } catch (Exception e) {
            Logger2.error(TAG,"endGetSpeed error");
        }
    }

    public int getRxSpeed() {
        updateSpeed();
        // The cast truncates toward zero, so 0.9 KB/s reports as 0.
        return (int) rxSpeed;
    }

    public int getTxSpeed() {
        // Returns whatever the most recent updateSpeed stored, without measuring again.
        return (int) txSpeed;
    }

    public void startMeasure() {
        try {
            lastRxBytes = TrafficStats.getTotalRxBytes();
            lastTxBytes = TrafficStats.getTotalTxBytes();
            lastTime = System.currentTimeMillis();
        } catch (Exception e) {
            Logger2.error(TAG,"startGetSpeed error");
        }
    }
}
