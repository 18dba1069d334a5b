/*
 * Sends analytics events through a HiAnalytics instance that is set up on a background thread.
 * Events tracked before setup ends are queued in pendingEvents and replayed as EventTasks once
 * setup finishes; later events go straight to the instance. Every sent event restarts a 20-second
 * timer on the main looper. When the timer fires, onReportNew is called with 0 and then 1 on a new
 * thread.
 */
package quaviZa;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HaSdkTracker implements TrackerSdkApi {
    /**
     * Quiet period after the last event before a report is sent.
     */
    public static final Long DEFAULT_REPORT_DELAY_MS = 20000L;
    /**
     * Volatile so that trackEvent can read it without the lock; it is set only while holding the
     * lock on pendingEvents.
     */
    public volatile boolean initialized = false;
    public final Queue<EventTask> pendingEvents = new ConcurrentLinkedQueue<>();
    public HiAnalyticsInstance analyticsInstance;
    public final Handler reportHandler = new ReportHandler(Looper.getMainLooper());

    private String getServiceUrl() {
        // A non-empty test-environment URL takes priority; otherwise the collect URL comes from
        // the bundled routing file and is empty if no route matches.
        String url = BaseUtil.getTEnvUrl();
        return url.isEmpty() ? GrsManager.getInstance().getLocalTrackerUrl(BaseUtil.getContext(), "com.dorbebex.cloudlink.hianalytics") : url;
    }

    private void doInitSdk() {
        String serviceUrl = getServiceUrl();
        CloudLog.d("HaSdkTrackerImpl->", "init_sdk_getServiceUrl: %s", serviceUrl);
        HiAnalyticsConfig operConf = new HiAnalyticsConfig.Builder().setCollectURL(serviceUrl).setUdid(DeviceInfoStore.getUdId()).setEnableUUID(true).build();
        HiAnalyticsConfig mainConf = new HiAnalyticsConfig.Builder().setCollectURL(serviceUrl).setUdid(DeviceInfoStore.getUdId()).setEnableUUID(true).build();
        String tag = "honor_cloud_link_tag";
        try {
            // refresh(tag) is used instead of create(tag) when getInitFlag reports the tag as
            // already initialized.
            if (HiAnalyticsManager.getInitFlag(tag)) {
                this.analyticsInstance = new HiAnalyticsInstance.Builder(BaseUtil.getContext()).setOperConf(operConf).setAppId("com.dorbebex.cloudlink").setMaintConf(mainConf).refresh(tag);
                CloudLog.i("HaSdkTrackerImpl->", "initsdk_refresh()");
            } else {
                this.analyticsInstance = new HiAnalyticsInstance.Builder(BaseUtil.getContext()).setOperConf(operConf).setAppId("com.dorbebex.cloudlink").setMaintConf(mainConf).create(tag);
                CloudLog.i("HaSdkTrackerImpl->", "initsdk_create()");
            }
        } catch (Exception exception) {
            // Setup still counts as finished after this failure; if analyticsInstance is still
            // null, trackEvent then discards new events.
            CloudLog.e("HaSdkTrackerImpl->", "mHiAnalyticsInstance Exception: %s", exception.getMessage());
        }
        // The flag is set under the same lock that queueIfNotInitialized uses, so an event is
        // either queued before this point and replayed below, or sent directly.
        synchronized (this.pendingEvents) {
            this.initialized = true;
        }
        // Replay the events tracked before initialization finished.
        try {
            // The first exception stops the replay and leaves the remaining tasks queued.
            while (!this.pendingEvents.isEmpty()) {
                EventTask poll = this.pendingEvents.poll();
                if (poll != null) {
                    poll.doWork();
                }
            }
        } catch (Exception e2) {
            CloudLog.e("HaSdkTrackerImpl->", "HaTrackEventTask Exception: %s", e2.getMessage());
        }
    }

    /**
     * Returns true when the event was queued. False means setup finished after the caller's
     * unlocked check, and the caller must send the event itself.
     */
    private boolean queueIfNotInitialized(int eventId, String eventName, LinkedHashMap<String, String> map) {
        synchronized (this.pendingEvents) {
            if (this.initialized) {
                return false;
            }
            this.pendingEvents.add(new EventTask(eventId, eventName, map, this));
            return true;
        }
    }

    @Override
    public void initSdk() {
        new Thread(() -> doInitSdk()).start();
    }

    @Override
    public void trackEvent(int eventId, String eventName, LinkedHashMap<String, String> map) {
        // The unlocked volatile read avoids the lock once setup is done. If setup finishes between
        // the two checks, the event falls through to the send branch.
        if (!this.initialized && queueIfNotInitialized(eventId, eventName, map)) {
            CloudLog.i("HaSdkTrackerImpl->", "trackEventCache eventId=%s", eventName);
        } else if (this.analyticsInstance != null && TrackerUtil.checkOnEvent(eventName) && TrackerUtil.checkMap(map)) {
            CloudLog.d("HaSdkTrackerImpl->", "trackEvent, eventId=%s, map=%s", eventName, map);
            this.analyticsInstance.onEventNew(eventId, eventName, map);
            // Removing the pending message before posting a new one makes the report fire 20000 ms
            // after the last event, so a burst of events yields one report.
            this.reportHandler.removeMessages(1);
            this.reportHandler.sendEmptyMessageDelayed(1, DEFAULT_REPORT_DELAY_MS.longValue());
        }
    }

    @NBSInstrumented
    public class ReportHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public ReportHandler(Looper looper) {
            super(looper);
        }

        private void doReport() {
            if (HaSdkTracker.this.analyticsInstance != null) {
                HaSdkTracker.this.analyticsInstance.onReportNew(0);
                HaSdkTracker.this.analyticsInstance.onReportNew(1);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (msg.what == 1) {
                CloudLog.d("HaSdkTrackerImpl->", "ReportHandler run");
                // Reporting runs on a new thread so the report calls do not hold up the main
                // looper.
                new Thread(() -> doReport()).start();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
