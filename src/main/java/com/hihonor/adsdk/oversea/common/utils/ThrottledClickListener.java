/*
 * Base click listener that drops repeated clicks on a view within 800 ms, tracked by view id, and
 * passes the rest to onDebouncedClick. onClick is final and wraps the dispatch in instrumentation
 * enter and exit calls.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.os.SystemClock;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public abstract class ThrottledClickListener implements View.OnClickListener {

    final int minIntervalMillis = 800;
    /**
     * One entry per view id, never removed; views that share an id share one throttle window.
     */
    private final Map<Integer, Long> lastClickTimes = new HashMap<>();

    protected abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id != View.NO_ID) {
            long now = SystemClock.elapsedRealtime();
            Long lastTime = lastClickTimes.get(id);
            // Ignore repeated clicks on the same view within the interval
            if (lastTime == null || Math.abs(now - lastTime) > minIntervalMillis) {
                lastClickTimes.put(id, now);
                onDebouncedClick(view);
            }
        } else {
            // A view without an id cannot be tracked, so every click on it passes through.
            onDebouncedClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
