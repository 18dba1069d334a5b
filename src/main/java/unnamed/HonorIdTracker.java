/*
 * Sends analytics events through a HiAnalytics instance that is set up on a background thread the
 * first time it is needed. Callers take the singleton from getInstance and call report or
 * reportFull; each builds an EventParamBuilder and hands it to dispatch. Until initialization is
 * marked done, dispatch queues builders in pendingReports and starts init. Once initializeSdk has
 * configured the instance, it flushes the queue, and later events go through a single-thread
 * executor. If no collection URL is found, initialization is still marked done with no instance,
 * so later events reach sendEvent and are not sent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 帐号打点
 *
 */
public final class HonorIdTracker {
    /**
     * Eagerly created singleton, so every caller shares the queue, the flag and the analytics
     * instance.
     */
    private static final HonorIdTracker INSTANCE = new HonorIdTracker();
    /**
     * Assigned only in configure. It stays null before initialization and when no URL is found,
     * which is why sendEvent and sendMainTenReport2 check it.
     */
    private HiAnalyticsInstance hiAnalyticsInstance;
    /**
     * Runs sends made after initialization one at a time, in the order dispatch submitted them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Becomes true at the end of initializeSdk whether or not an instance was configured. dispatch
     * reads it under the pendingReports lock to choose between queueing and sending.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Events that arrived before initialization. The list is also the lock that orders queueing in
     * dispatch against the flush in sendPendingReports.
     */
    private ArrayList<EventParamBuilder> pendingReports = new ArrayList<>();
    private String hnId;

    /**
     * Logs a banner with the values at index 0 and 1 of the version info, so that array needs at
     * least two entries.
     */
    private void logHnId(Context context) {
        String[] versionInfo = PackageUtils2.getVersionInfo(context);
        this.hnId = versionInfo[0];
        LogUtil3.info("Tracker",
                "\n============================================================\n"
                + "====== HnID-" + hnId + " (" + versionInfo[1] + ") ============================"
                + "\n============================================================",
                true
        );
    }

    /**
     * Each call made before the flag is set starts a new thread. Only the first thread to enter
     * the synchronized initializeSdk does the work; the others find the flag set and return.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (initialized.get()) {
            return;
        }
        LogUtil3.info("Tracker", "start Initialize HiAnalytics SDK.", true);
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                initializeSdk(context);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    public static HonorIdTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, and the flag is checked again here, because several init threads can pass the
     * unsynchronized check in init.
     */
    private synchronized void initializeSdk(Context context) {
        if (initialized.get()) {
            return;
        }

        logHnId(context);

        // The issue country code decides which service URL the lookup returns for the analytics
        // service.
        String productCountry = GrsApp.getInstance().getIssueCountryCode(context);
        LogUtil3.info("Tracker", "productCountry is " + productCountry, true);
        String itemUrl = GrsUrlHelper.INSTANCE.getServiceUrl(context, productCountry, "com.dorbebex.cloud.hianalytics", "ROOT");
        // A null or empty URL still marks initialization as done, so init is not retried. Queued
        // reports are left in the list and not flushed.
        if (TextUtils.isEmpty(itemUrl)) {
            LogUtil3.error("Tracker", "Initialize HiAnalytics SDK.", true);
            initialized.set(true);
            return;
        }
        configure(context, itemUrl);
        // The flag is set before the flush. A dispatch that queued before this point is still
        // drained, since both sides use the list's lock. A dispatch after it goes to the executor
        // and may run before the flushed events.
        initialized.set(true);
        sendPendingReports();  // 处理在初始化之前缓存的消息
    }

    private void configure(Context context, String itemUrl) {
        // The operation and maintenance configs are built the same way: same collect URL, with
        // UDID, serial number and IMEI collection turned off.
        HiAnalyticsConfig runConfig = new HiAnalyticsConfig.Builder().setCollectURL(itemUrl)
                .setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        HiAnalyticsConfig mainConfig = new HiAnalyticsConfig.Builder().setCollectURL(itemUrl)
                .setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        this.hiAnalyticsInstance = new HiAnalyticsInstance.Builder(context)
                .setOperConf(runConfig).setMaintConf(mainConfig)
                .create("honorid");
        this.hiAnalyticsInstance.setHansetBrandId("HONOR");
        this.hiAnalyticsInstance.setHandsetManufacturer("HONOR");
        this.hiAnalyticsInstance.setAccountBrandId("1");
        this.hiAnalyticsInstance.setAppBrandId("2");
        this.hiAnalyticsInstance.setAppid("com.hihonor.id");
    }

    /**
     * Runs on the init thread and sends each queued event synchronously while holding the list
     * lock. Null entries are skipped, and the list is cleared only after all entries have been
     * sent.
     */
    private void sendPendingReports() {
        synchronized (this.pendingReports) {
            if (!this.pendingReports.isEmpty()) {
                for (EventParamBuilder report: this.pendingReports) {
                    if (report != null) {
                        LinkedHashMap<String, String> params = report.getParams();
                        sendEvent(report.getEventId(), params);
                    }
                }
                this.pendingReports.clear();
            }
        }
    }

    /**
     * Sets the account package name as the global HiAnalyticsManager app id before building the
     * event, so the most recent caller's package applies to the whole process.
     */
    public void report(Context context, int eventId, int resultCode, String operation, final String transactionId, final String message, final String extra, final String costTime) {
        String packageName = HonorIdProvider.getInstance(context).getAccountPackageName();
        HiAnalyticsManager.setAppid(packageName);
        dispatch(context, eventId,
                new EventParamBuilder(context, packageName, "SDK 9.0.4.300")
                .setEventId(String.valueOf(eventId)).setTransactionId(transactionId).setResultCode(resultCode).setOperation(operation).setMessage(message)
                .setExtra(extra).setCostTime(costTime));

    }

    /**
     * Same flow as report, but adds service, timestamp, product name, log type, detail, level and
     * tag, and calls finish on the builder before dispatch.
     */
    public void reportFull(Context context, int eventId, int resultCode, String operation, final String transactionId, final String message, final String extra, final String costTime, final String level, final String service, final String detail, final String tag) {
        String packageName = HonorIdProvider.getInstance(context).getAccountPackageName();
        HiAnalyticsManager.setAppid(packageName);
        dispatch(context, eventId,
                new EventParamBuilder(context, packageName, "SDK 9.0.4.300")
                .setEventId(String.valueOf(eventId)).setService(service).setTimestamp(MagicProvider.getTimestamp()).setProductName("HonorID")
                .setLogType("logserver").setTransactionId(transactionId).setResultCode(resultCode).setOperation(operation).setMessage(message).setExtra(extra).setCostTime(costTime)
                .setDetail(detail).setLevel(level).setTag(tag).finish());
    }

    /**
     * Called from dispatch while the same lock is already held. Java monitors are re-entrant, so
     * this does not block.
     */
    private void addPending(EventParamBuilder w) {
        synchronized (pendingReports) {
            pendingReports.add(w);
        }
    }

    /**
     * Triggers report type 1 only when an instance exists. Before initialization, or after a
     * failed URL lookup, it does nothing.
     */
    public void sendMainTenReport2() {
        if (this.hiAnalyticsInstance != null) {
            LogUtil3.info("Tracker", "sendMainTenReport():", true);
            this.hiAnalyticsInstance.onReport(1);
        }
    }

    /**
     * A null context drops the event after logging, because init would also ignore it.
     */
    private void dispatch(final Context context, final int eventId, final EventParamBuilder params) {
        if (context == null) {
            LogUtil3.error("Tracker", "report 1 failed context is null.", true);
            return;
        }
        boolean queued = false;
        synchronized (this.pendingReports) {
            // Checking and queueing under one lock keeps an event from slipping between the flag
            // check and the flush, where it would be neither queued nor sent.
            if (!this.initialized.get()) { // 如果还未初始化完成，先缓存起来，最后处理
                addPending(params);
                queued = true;
            }
        }
        if (queued) {
            // init returns at once if initialization has already finished, so calling it for every
            // queued event only costs a check.
            init(context);
            return;
        }
        final Runnable task = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // getParams runs on the executor thread at send time, not when dispatch is called.
                sendEvent(String.valueOf(eventId), params.getParams());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

        };
        this.executor.execute(task);
    }

    /**
     * Reads the field once into a local so the null check and the call use the same reference.
     */
    private void sendEvent(String eventName, LinkedHashMap<String, String> params) {
        HiAnalyticsInstance instance = this.hiAnalyticsInstance;
        if (instance != null) {
            instance.onEvent(1, eventName, params);
        }
    }
}
