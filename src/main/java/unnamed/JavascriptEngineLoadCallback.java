/*
 * Handles an engine-loaded callback by recording the load latency, logging it, and then posting a
 * DispatchRunnable11 on the shared handler after a delay set in config. The latencies list is
 * shared by reference with whoever created this callback and with the posted runnable.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

final class JavascriptEngineLoadCallback implements RequestInfo {
    private final long startTimeMs;
    private final ArrayList latencies;
    private final EngineLoader engineLoader;
    private final JsEngineFactory listener;
    private final EngineTracker engineTracker;

    JavascriptEngineLoadCallback(EngineLoader engineLoader, ArrayList latencies, long startTimeMs, JsEngineFactory listener, EngineTracker engineTracker) {
        this.engineLoader = engineLoader;
        this.latencies = latencies;
        this.startTimeMs = startTimeMs;
        this.listener = listener;
        this.engineTracker = engineTracker;
    }

    @Override
    public final void onEngineLoaded() {
        long endTimeMs = ServiceLocator4.getSettingsHolder().currentTimeMillis();
        // Appends the time elapsed since startTimeMs. For example, a start of 1000 and an end of
        // 1250 adds 250.
        this.latencies.add(endTimeMs - this.startTimeMs);
        // Logs element 0, not the entry just added. If the list already held a value, the logged
        // latency is that earlier one.
        String latencyStr = String.valueOf(this.latencies.get(0));
        // The builder capacity is the digit count plus 52, enough for the fixed text around it.
        AdLog.log(new StringBuilder(latencyStr.length() + 52).append("LoadNewJavascriptEngine(onEngLoaded) latency is ").append(latencyStr).append(" ms.").toString());
        Handler handler = DeviceUtils2.handler;
        EngineTracker tracker = this.engineTracker;
        EngineLoader loader = this.engineLoader;
        JsEngineFactory factory = this.listener;
        long startTime = this.startTimeMs;
        // Passes the original startTimeMs and the same list instance, not copies.
        DispatchRunnable11 dispatchRunnable = new DispatchRunnable11(loader, factory, tracker, this.latencies, startTime);
        // The delay is read on each load, unboxed from Integer and widened to long for
        // postDelayed.
        int delayMs = ((Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.jsEngineLoadDelayMs)).intValue();
        handler.postDelayed(dispatchRunnable, (long) delayMs);
    }
}
