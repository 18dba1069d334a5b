/*
 * Uploads cached tracking events to their report URLs on a dedicated handler thread, and deletes
 * each event once the server accepts it. start records the start time, stores the store and
 * config, and queues the first pass; completion callbacks and network changes queue another pass
 * unless one is running. Each pass reads up to 10 events queried after the start time, falling
 * back to older ones. It sends them in parallel and waits on a latch until each one has succeeded
 * or used up its attempts. An event that fails every attempt is deleted and reported as a
 * maintenance event with its last error.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReportResp;
import com.hihonor.gamecenter.attributionsdk.net.NetWorkMonitor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GwEventTrackReporter implements Callback4, NetWorkMonitor.NetWorkChangeListener {
    private long startTime;
    private volatile Handler handler;
    private HnGWConfig config;
    private volatile HandlerThread handlerThread;
    private EventReportDao trackStore;
    private String sdkVersion;
    /**
     * Set while reportCache runs, and read by onComplete and onNetWorkChange so that passes do not
     * overlap.
     */
    private AtomicBoolean reporting = new AtomicBoolean(false);
    /**
     * Set by start; until then postDelayed drops every scheduled pass.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Static bridge that gives code outside this class the private event store.
     */
    public static EventReportDao getTrackStore(GwEventTrackReporter reporter) {
        return reporter.trackStore;
    }

    public static void reportCache(GwEventTrackReporter reporter) {
        reporter.reportCache();
    }

    private void reportCache() {
        try {
            // A pass already in progress makes this call return at once.
            if (this.reporting.get()) {
                return;
            }
            AppLog.i("GWEventTrackReportPoll", "reportCache start");
            this.reporting.set(true);
            // A pass needs both a connection and an existing database; otherwise it only logs and
            // clears the flag, and no retry is queued.
            if (NetworkUtils.isNetworkConnected(AppInfo.get().getContext()) && this.trackStore.databaseExists()) {
                List<ReportEvent> tracks = this.trackStore.queryEventsAfter(this.startTime, 10);
                if (tracks == null || tracks.isEmpty()) {
                    AppLog.i("GWEventTrackReportPoll", "reportCache queryAfterTime default empty");
                    // When nothing newer than start is left, events from before start are drained
                    // instead.
                    tracks = this.trackStore.queryEventsBefore(this.startTime, 10);
                }
                if (tracks != null && !tracks.isEmpty()) {
                    AppLog.i("GWEventTrackReportPoll", "reportCache#Track database count=" + tracks.size());
                    // One count per event. Each reportTrack chain counts down once, either on
                    // success or on its final give-up, so await returns when every event is
                    // settled.
                    CountDownLatch countDownLatch = new CountDownLatch(tracks.size());
                    try {
                        for (ReportEvent track : tracks) {
                            // Each event gets 4 network attempts: calls run with counts 4, 3, 2
                            // and 1, and the call with 0 gives up. The error code starts as "0000"
                            // and is replaced by each failure's code.
                            reportTrack(track, 4, countDownLatch, "0000", null);
                        }
                        // Blocks the handler thread until every event in the batch has settled.
                        countDownLatch.await();
                        AppLog.i("GWEventTrackReportPoll", "reportCache end");
                    } catch (Exception e) {
                        // release the latch and retry after a delay
                        while (countDownLatch.getCount() > 0L) {
                            countDownLatch.countDown();
                        }
                        this.reporting.set(false);
                        scheduleReport(1000L);
                        return;
                    } catch (Throwable th) {
                        // Errors are rethrown after the flag is freed and another pass is queued.
                        this.reporting.set(false);
                        scheduleReport(0L);
                        throw th;
                    }
                    // A full batch was handled, so the next pass is queued with no delay to fetch
                    // the next 10; the chain stops once both queries return nothing.
                    this.reporting.set(false);
                    scheduleReport(0L);
                    return;
                }
                // With nothing to send, no further pass is queued here; the next one waits for a
                // completion callback or a network change.
                AppLog.i("GWEventTrackReportPoll", "reportCache database default empty");
                this.reporting.set(false);
                AppLog.i("GWEventTrackReportPoll", "reportCache end");
                return;
            }
            AppLog.e("GWEventTrackReportPoll", "reportCache NetWorkUnable || db error");
            this.reporting.set(false);
        } catch (Exception e) {
            // Any other failure clears the flag so that a later trigger can start a pass; no retry
            // is queued.
            AppLog.e("GWEventTrackReportPoll", CommonHelper.appendExceptionMessage(e, new StringBuilder("reportCache e=")));
            this.reporting.set(false);
        }
    }

    @Override // unnamed.Callback4
    public void onComplete() {
        if (this.reporting.get()) {
            return;
        }
        scheduleReport(0L);
    }

    /**
     * Posts a pass through the handler; postDelayed decides whether it is dropped.
     */
    private void scheduleReport(long delayMillis) {
        postDelayed(new ReleaseRunnable2(this, 1), delayMillis);
    }

    public void setConfig(HnGWConfig hnGWConfig) {
        this.config = hnGWConfig;
    }

    /**
     * Recursive retry chain: count is the number of attempts left, and each failed response or
     * transport failure calls back in with count minus one and that failure's code and message. At
     * 0 the event is deleted without a successful upload, reported with the last error, and the
     * latch is counted down.
     */
    private void reportTrack(final ReportEvent track, final int count, final CountDownLatch countDownLatch, String errorCode, String errorMsg) {
        if (count == 0) {
            AppLog.i("GWEventTrackReportPoll", "take2Report count=0 reportHA");
            this.trackStore.deleteEvent(track);
            reportHa(track, errorCode, errorMsg);
            try {
                countDownLatch.countDown();
                return;
            } catch (Exception e) {
                AppLog.e("GWEventTrackReportPoll", CommonHelper.appendExceptionMessage(e, new StringBuilder("take2Report countDownLatch exception: ")));
                return;
            }
        }
        AppLog.i("GWEventTrackReportPoll", CompositeCallbacks.formatIntSuffix(count, "take2Report count="));
        final int remaining = count - 1;
        HnRepository.getInstance().getAdApi().report(track.getUrl()).enqueue(new Callback<ReportResp>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<ReportResp> call, Response<ReportResp> response) {
                ReportResp body = response.body();
                // Success needs an HTTP success, a non-null body and the body's own success flag.
                // For example, an HTTP 200 whose body reports failure is retried.
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    AppLog.i("GWEventTrackReportPoll", "reportCache success, delete track");
                    GwEventTrackReporter.this.trackStore.deleteEvent(track);
                    try {
                        countDownLatch.countDown();
                        return;
                    } catch (Exception e) {
                        AppLog.e("GWEventTrackReportPoll", CommonHelper.appendExceptionMessage(e, new StringBuilder("take2Report countDownLatch exception: ")));
                        return;
                    }
                }
                AppLog.e("GWEventTrackReportPoll", "reportCache fail, code=" + response.code() + ", msg=" + response.message());
                // The HTTP status becomes the error code text, so 503 becomes "503" for the next
                // attempt.
                String valueOf = String.valueOf(response.code());
                String message = response.message();
                GwEventTrackReporter reporter = GwEventTrackReporter.this;
                GwEventTrackReporter.reportTrackFrom(reporter, track, remaining, countDownLatch, valueOf, message);
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<ReportResp> call, Throwable th) {
                AppLog.e("GWEventTrackReportPoll", CompositeCallbacks.appendErrorMessage(th, new StringBuilder("reportCache fail exception: ")));
                String message = th.getMessage();
                GwEventTrackReporter reporter = GwEventTrackReporter.this;
                // With no response available, the code is the fixed text "resp is null" and the
                // message comes from the throwable.
                GwEventTrackReporter.reportTrackFrom(reporter, track, remaining, countDownLatch, "resp is null", message);
            }
        });
    }

    /**
     * Builds the failure record from the event URL as a one-element JSON array, the last error,
     * version, device and account fields from config, and a fresh random nonce. Requires config
     * and sdkVersion to be set.
     */
    private void reportHa(ReportEvent track, String errorCode, String errorMsg) {
        JSONArray jSONArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", track.getUrl());
            jSONArray.put(jSONObject);
        } catch (Exception e) {
            AppLog.e("GWEventTrackReportPoll", CommonHelper.appendExceptionMessage(e, new StringBuilder("reportHA exception: ")));
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errorCode", errorCode);
        linkedHashMap.put("errorMsg", errorMsg);
        linkedHashMap.put("body", jSONArray.toString());
        linkedHashMap.put("sdkVersion", AppInfo.get().getVersionName());
        linkedHashMap.put("mediaVersion", this.config.getMediaVersion());
        linkedHashMap.put("reportSdkVersion", this.sdkVersion);
        linkedHashMap.put("hType", this.config.gethType());
        linkedHashMap.put("terminalType", this.config.getTerminalType());
        linkedHashMap.put("engineVersion", this.config.getEngineVersion());
        linkedHashMap.put("enginePlatformVersion", this.config.getEnginePlatformVersion());
        linkedHashMap.put("nonce", UUID.randomUUID().toString());
        linkedHashMap.put("pName", this.config.getpName());
        linkedHashMap.put("udid", this.config.getUdid());
        linkedHashMap.put("oaidRy", this.config.getOaidRy());
        linkedHashMap.put("openId", this.config.getOpenId());
        linkedHashMap.put("uid", this.config.getUid());
        AttributionHaManager.get().reportMaintenanceOperationEvent("886100000702", linkedHashMap, this.config.getpName());
    }

    public static void reportTrackFrom(GwEventTrackReporter reporter, ReportEvent track, int count, CountDownLatch countDownLatch, String errorCode, String errorMsg) {
        reporter.reportTrack(track, count, countDownLatch, errorCode, errorMsg);
    }

    /**
     * Must run before anything can be scheduled: it creates the handler thread and the handler
     * that postDelayed uses, then queues the first pass. The start time taken here divides the
     * store into newer events, sent first, and older ones, sent afterwards.
     */
    public void start(EventReportDao eventTrackStore, HnGWConfig hnGWConfig, String sdkVersion) {
        this.startTime = System.currentTimeMillis();
        this.trackStore = eventTrackStore;
        this.config = hnGWConfig;
        this.sdkVersion = sdkVersion;
        this.handlerThread = new HandlerThread("hn_gw_sdk-loop");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.started.set(true);
        scheduleReport(0L);
    }

    private void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable is dropped without error before start or while no handler exists.
        if (!this.started.get() || this.handler == null) {
            return;
        }
        this.handler.postDelayed(runnable, delayMillis);
    }

    @Override // com.hihonor.gamecenter.attributionsdk.net.NetWorkMonitor.NetWorkChangeListener
    public void onNetWorkChange() {
        if (this.reporting.get()) {
            return;
        }
        scheduleReport(0L);
    }
}
