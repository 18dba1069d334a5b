/*
 * Records a timing trace of named steps, each stored as the milliseconds since begin and appended
 * as "-name offset", so a step "render" at 120 ms adds "-render 120". begin sets the tag and clock
 * and then replaces the buffer, so its own step is logged but is left out of the trace.
 * getTraceFor returns the trace only for the tag given to begin.
 */
package com.hihonor.adsdk.common.video;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;

public class PlayTrace {
    public static long startRealtime = 0;
    private static String separator = "-";
    private long startTime;
    private StringBuilder trace = new StringBuilder();
    private String tag;

    public void addStep(String tag) {
        long timeNow = SystemClock.elapsedRealtime();
        long offset = timeNow - startTime;
        AdLogger.debug("PlayTrace", tag + " (" + offset + ")");
        trace.append(separator).append(tag).append(" ").append(offset);
    }

    public String getTrace() {
        return trace.toString();
    }

    public void begin(String bTag) {
        this.tag = bTag;
        startTime = SystemClock.elapsedRealtime();
        addStep("begin");
        trace = new StringBuilder();
    }

    public String getTraceFor(String tag) {
        if (TextUtils.isEmpty(this.tag)) {
            return null;
        } else if (this.tag.equals(tag)) {
            return getTrace();
        } else {
            return null;
        }
    }
}
