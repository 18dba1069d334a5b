/*
 * Logs the URL path and duration of each finished call and the path and exception of each failed
 * one, using the elapsed-realtime stamp that callStart leaves for callEnd.
 */
package com.hihonor.adsdk.base.net;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long each ads server call took, and its failures.
 */
public class NetworkEventListener extends EventListener {
    private static final String TAG = "NetworkEventListener";

    /**
     * Stamp of the most recent callStart in elapsed-realtime milliseconds, which moves on even
     * when the wall clock is changed; volatile so that callEnd, on whichever thread it runs, reads
     * the latest value.
     */
    private volatile long callStart;

    @Override
    public void callStart(@NonNull Call call) {
        callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(@NonNull Call call) {
        // Duration is now minus the stamp, e.g. a start at 10,000 and an end at 10,250 log "in
        // 250ms".
        AdLogger.debug(TAG, "callEnd " + call.request().url().encodedPath() + " in "
            + (SystemClock.elapsedRealtime() - callStart) + "ms");
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // No duration is logged on failure, only the path and the exception text.
        AdLogger.warn(TAG, "callFailed " + call.request().url().encodedPath() + ": " + ioe);
    }
}
