/*
 * Collects download lifecycle events through a lazily created singleton and forwards each one to
 * TrackChannelManager and to a local database store. init registers a HiAnalyticsChannel whose
 * filter calls shouldReportEvent, builds the database storage and TrackingStrategy, and queues a
 * task that replays and deletes events stored before today. Every report method first checks
 * shouldReport on the caller's thread. It then builds, sends and saves the event on a single
 * worker thread, so events are handled in submission order. startTimes and retryCounts carry
 * per-task state from reportStart and reportRetry to reportSuccess or reportFail, and destroy
 * shuts the worker down and clears that state so a later init can rebuild it.
 */
package unnamed;

import android.content.Context;

import com.hihonor.hm.tracking.kit.storage.TrackingDatabaseStorage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载埋点追踪器
 * <p>
 * 负责初始化HA埋点通道，提供统一的事件上报入口
 * </p>
 */
public class DownloadTracker {
    
    private static final String TAG = "DownloadTracker";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DownloadTracker instance;
    
    private Context appContext;
    /**
     * Set true by init, even when tracking is disabled, and reset by destroy. While false, every
     * report method returns at once and a new init is allowed.
     */
    private volatile boolean initialized = false;
    /**
     * Taken from config in init, switched at runtime by setEnabled, and forced to false if init
     * throws.
     */
    private volatile boolean enabled = true;
    /**
     * Only read by shouldReportEvent: when true, the channel filter drops events whose taskId
     * contains test.
     */
    private volatile boolean debugMode = false;
    
    /**
     * Created by registerHaChannel and registered with TrackChannelManager; destroy unregisters it
     * and sets it back to null.
     */
    private HiAnalyticsChannel channel;
    /**
     * Start time in ms per taskId, written by reportStart and removed by reportSuccess or
     * reportFail to compute the duration. It is written and read on the caller's thread, not on
     * the worker.
     */
    private final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    /**
     * Retry count per taskId, reset to 0 by reportStart, updated by reportRetry and removed by
     * reportSuccess or reportFail.
     */
    private final ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();
    
    /**
     * Single worker that builds, sends and saves every event; init replaces it when destroy has
     * shut it down.
     */
    private ExecutorService executor = newTrackExecutor();
    
    // 存储和上报组件
    private TrackingDatabaseStorage databaseStorage;
    /**
     * Stays null when init runs with tracking disabled or when its creation fails, and
     * saveToDatabase then does nothing.
     */
    private TrackingStrategy trackingStrategy;
    
    private DownloadTracker() {
    }
    
    /**
     * One thread with an unbounded queue, so tasks run one at a time in submission order and the
     * queue never fills. DiscardPolicy therefore only affects tasks submitted after shutdown,
     * dropping them silently instead of throwing RejectedExecutionException.
     */
    private static ExecutorService newTrackExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    }
    
    /**
     * 获取单例实例
     *
     * @return DownloadTracker实例
     */
    public static DownloadTracker getInstance() {
        // The first unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DownloadTracker.class) {
                if (instance == null) {
                    instance = new DownloadTracker();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化追踪存储策略
     *
     * @param context 应用上下文
     */
    private void initTrackingStrategy(Context context) {
        // Failures are logged and swallowed so init continues; any field assigned before the
        // failing step keeps its value.
        try {
            // 初始化本地数据库存储 + 次日上报策略
            databaseStorage = new TrackingDatabaseStorage(context);
            // The reporter and the strategy share one storage instance, which
            // reportPreviousDaysEvents also queries directly.
            EventReporter2 eventReporter = new EventReporter2(context, databaseStorage);
            trackingStrategy = new TrackingStrategy();
            trackingStrategy.initTracking(databaseStorage, eventReporter);
            
            DownloadFileLog.i(TAG, "Tracking strategy initialized: database storage + next-day report");
        } catch (Exception e) {
            ExceptionLogHelper.log(e, new StringBuilder("Failed to init tracking strategy: "), TAG);
        }
    }
    
    /**
     * Exceptions are logged and swallowed, so init still succeeds; a failure before the channel is
     * constructed leaves channel null.
     */
    private void registerHaChannel(Context context, ChunkConfig config) {
        // A configured threshold of 0 or below falls back to 10, e.g. 25 stays 25 while -1 becomes
        // 10.
        try {
            // 创建上报配置
            ReportConfig.Builder builder = new ReportConfig.Builder()
                    .setReportType(1)
                    .setReportThreshold(config.getTrackReportThreshold() > 0 ? config.getTrackReportThreshold() : 10);  // 未配置时默认10条触发上报
            
            // 事件过滤器（可选）
            builder.setEventFilter(new HiAnalyticsChannel.EventFilter() {
                @Override
                public boolean filter(AnalyticsEvent2 event) {
                    // debugMode is read on every filter call rather than captured when the channel
                    // is built.
                    return shouldReportEvent(event);
                }
            });
            
            // Service URL and app id are set on the builder only when non-empty; null or empty
            // config values leave them unset.
            String serviceUrl = config.getTrackServiceUrl();
            if (serviceUrl != null && !serviceUrl.isEmpty()) {
                builder.setServiceUrl(serviceUrl);
            }
            
            String appId = config.getTrackAppId();
            if (appId != null && !appId.isEmpty()) {
                builder.setAppId(appId);
            }
            ReportConfig reportConfig = builder.build();
            channel = new HiAnalyticsChannel(context, reportConfig);
            TrackChannelManager.addTrackChannel(channel);
            DownloadFileLog.i(TAG, "HA track channel registered");
            
        } catch (Exception e) {
            ExceptionLogHelper.log(e, new StringBuilder("Failed to register HA channel: "), TAG);
        }
    }

    /**
     * 上报今天之前的事件
     * <p>
     * 初始化时调用，批量上报并删除今天之前的事件
     * </p>
     */
    private void reportPreviousDaysEvents() {
        // Runs on the worker. Report methods only submit once init has set initialized after this
        // call, so this task is queued ahead of every report task.
        executor.execute(() -> {
            try {
                // Storage is null when initTrackingStrategy failed before creating it.
                if (databaseStorage == null) {
                    return;
                }
                
                // 查询今天之前的事件
                java.util.List<EventConfig> events = databaseStorage.getEventsBeforeToday();
                if (events == null || events.isEmpty()) {
                    DownloadFileLog.i(TAG, "No previous days events to report");
                    return;
                }
                
                DownloadFileLog.i(TAG, "Reporting " + events.size() + " events from previous days");
                
                // 批量上报
                for (EventConfig event : events) {
                    // Replayed events go to TrackChannelManager only and are not saved again. The
                    // delete runs only after the whole loop finishes; if any onEvent call throws,
                    // the catch skips it and the stored events remain for the next init.
                    TrackChannelManager.onEvent(event);
                }
                
                // 上报完成后删除今天之前的事件
                databaseStorage.deleteEventsBeforeToday();
                DownloadFileLog.i(TAG, "Previous days events reported and deleted");
                
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to report previous days events: "), TAG);
            }
        });
    }

    private void saveToDatabase(EventConfig event) {
        // Save errors are caught here, so the calling task still reaches its log line after an
        // event was sent.
        if (trackingStrategy != null) {
            try {
                trackingStrategy.save(event);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save event to database: "), TAG);
            }
        }
    }

    private boolean shouldReport() {
        // Both flags must hold. After setEnabled(false), events stop although initialized stays
        // true; before init, events are dropped although enabled defaults to true.
        return initialized && enabled;
    }

    private boolean shouldReportEvent(AnalyticsEvent2 event) {
        if (event == null) {
            return false;
        }
        
        // 非调试模式全量上报（包括所有 test 测试数据）
        if (!debugMode) {
            return true;
        }
        
        // 调试模式过滤 taskId 含 test 的测试数据
        Map<String, Object> customData = event.getCustomData();
        if (customData != null) {
            Object taskId = customData.get("taskId");
            // Case-insensitive match on a String taskId only: "Test_42" lowercases to "test_42"
            // and is dropped, while a non-String taskId or an event without custom data passes.
            if (taskId instanceof String && ((String) taskId).toLowerCase().contains("test")) {
                DownloadFileLog.d(TAG, "Filtered test event: " + event.getEventId());
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 销毁追踪器，清理所有资源
     */
    public void destroy() {
        try {
            if (executor != null && !executor.isShutdown()) {
                // Tasks already queued still run to completion after shutdown; later submissions
                // are dropped by DiscardPolicy.
                executor.shutdown();
            }
            
            // 移除并销毁channel
            if (channel != null) {
                TrackChannelManager.removeTrackChannel(channel);
                channel = null;
            }
            
            startTimes.clear();
            retryCounts.clear();
            // Only initialized is reset, which lets a new init run; enabled, debugMode,
            // databaseStorage and trackingStrategy keep their last values until init sets them
            // again.
            initialized = false;
            
            DownloadFileLog.i(TAG, "DownloadTracker destroyed");
        } catch (Exception e) {
            ExceptionLogHelper.log(e, new StringBuilder("Failed to destroy DownloadTracker: "), TAG);
        }
    }

    /**
     * 初始化追踪器
     *
     * @param context 应用上下文
     * @param config  下载配置
     */
    public void init(Context context, ChunkConfig config) {
        // Repeated calls are ignored until destroy resets initialized, including after an init
        // that found tracking disabled.
        if (initialized) {
            DownloadFileLog.w(TAG, "DownloadTracker already initialized");
            return;
        }
        
        try {
            // 保存ApplicationContext
            appContext = context.getApplicationContext();
            
            // 获取配置
            enabled = config.isTrackingEnabled();
            debugMode = config.isDebugMode();
            
            // 初始化或重新创建线程池（支持destroy后重新init）
            if (executor == null || executor.isShutdown()) {
                // destroy shuts the executor down without replacing it, so a re-init needs a fresh
                // one; otherwise the replay task and all later report tasks would be discarded.
                executor = newTrackExecutor();
            }
            
            if (!enabled) {
                DownloadFileLog.i(TAG, "Tracking is disabled");
                // Marked initialized so shouldReport depends only on enabled. No channel, storage
                // or replay is set up, so a later setEnabled(true) lets events reach
                // TrackChannelManager without database saving.
                initialized = true;
                return;
            }
            
            // The channel and strategy are set up before the replay task is queued, so
            // databaseStorage is normally assigned by the time that task reads it.
            registerHaChannel(context, config);
            
            // 初始化追踪存储策略
            initTrackingStrategy(context);
            
            // 上报今天之前的事件
            reportPreviousDaysEvents();
            
            // Set last, after the replay task is queued, so no report task can be submitted ahead
            // of it.
            initialized = true;
            DownloadFileLog.i(TAG, "DownloadTracker initialized successfully, enabled=" + enabled);
            
        } catch (Exception e) {
            // Reached only by failures outside the two helpers, which catch their own exceptions,
            // e.g. a null context or config. Tracking is turned off and initialized stays false,
            // so init can be called again.
            ExceptionLogHelper.log(e, new StringBuilder("Failed to initialize DownloadTracker: "), TAG);
            enabled = false;
        }
    }
    
    /**
     * 检查追踪是否启用
     *
     * @return true表示启用，false表示未启用
     */
    public boolean isEnabled() {
        // Returns the flag alone, so it can be true before init even though shouldReport is still
        // false.
        return enabled;
    }
    
    /**
     * 上报CDN切换事件
     *
     * @param taskId     任务ID
     * @param fromCdn    原CDN地址（脱敏上报）
     * @param toCdn      新CDN地址（脱敏上报）
     * @param reason     切换原因
     * @param beforeSpeed 切换前速度（KB/s）
     * @param afterSpeed  切换后速度（KB/s）
     */
    public void reportCdnSwitch(String taskId, String fromCdn, String toCdn, 
                                 String reason, long beforeSpeed, long afterSpeed) {
        if (!shouldReport()) {
            return;
        }
        
        // Here the URLs are sanitized on the worker, whereas reportStart and reportFail sanitize
        // on the caller's thread before queuing.
        executor.execute(() -> {
            try {
                // URL脱敏
                String fromCdnHost = UrlSanitizer.sanitizeUrl(fromCdn);
                String toCdnHost = UrlSanitizer.sanitizeUrl(toCdn);
                
                EventConfig event = TrackEventFactory.createCdnSwitchEvent(taskId, fromCdnHost, toCdnHost, reason, beforeSpeed, afterSpeed);
                // The event is sent before it is saved. A save failure does not undo the send,
                // while a send exception skips the save and goes to the catch.
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_cdn_switch saved: taskId=" + taskId 
                    + ", fromCdn=" + fromCdnHost
                    + ", toCdn=" + toCdnHost
                    + ", reason=" + reason
                    + ", beforeSpeed=" + beforeSpeed + "KB/s"
                    + ", afterSpeed=" + afterSpeed + "KB/s");
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_cdn_switch: "), TAG);
            }
        });
    }
    
    /**
     * 上报分片失败事件
     *
     * @param taskId     任务ID
     * @param chunkIndex 分片索引
     * @param errorCode  错误码
     * @param errorType  错误类型
     */
    public void reportChunkFail(String taskId, int chunkIndex, String errorCode, String errorType) {
        if (!shouldReport()) {
            return;
        }
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createChunkFailEvent(taskId, chunkIndex, errorCode, errorType);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_chunk_fail saved: taskId=" + taskId 
                    + ", chunkIndex=" + chunkIndex
                    + ", errorCode=" + errorCode
                    + ", errorType=" + errorType);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_chunk_fail: "), TAG);
            }
        });
    }
    
    /**
     * 上报分片下载开始事件
     *
     * @param taskId     任务ID
     * @param chunkIndex 分片索引
     * @param chunkCount 总分片数
     * @param chunkSize  分片大小
     */
    public void reportChunkStart(String taskId, int chunkIndex, int chunkCount, long chunkSize) {
        // Same pattern as the other report methods: gate on the caller's thread, then build, send,
        // save and log on the worker.
        if (!shouldReport()) {
            return;
        }
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createChunkStartEvent(taskId, chunkIndex, chunkCount, chunkSize);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_chunk_start saved: taskId=" + taskId
                    + ", chunkIndex=" + chunkIndex
                    + ", chunkCount=" + chunkCount
                    + ", chunkSize=" + chunkSize);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_chunk_start: "), TAG);
            }
        });
    }
    
    /**
     * 上报分片下载成功事件
     *
     * @param taskId      任务ID
     * @param chunkIndex  分片索引
     * @param chunkCount  总分片数
     * @param chunkDuration 分片下载耗时（毫秒）
     * @param chunkSpeed  分片网速（KB/s）
     */
    public void reportChunkSuccess(String taskId, int chunkIndex, int chunkCount, long chunkDuration, long chunkSpeed) {
        if (!shouldReport()) {
            return;
        }
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createChunkSuccessEvent(taskId, chunkIndex, chunkCount, chunkDuration, chunkSpeed);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_chunk_success saved: taskId=" + taskId
                    + ", chunkIndex=" + chunkIndex
                    + ", chunkCount=" + chunkCount
                    + ", chunkDuration=" + chunkDuration + "ms"
                    + ", chunkSpeed=" + chunkSpeed + "KB/s");
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_chunk_success: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载失败事件
     *
     * @param taskId         任务ID
     * @param errorCode      错误码
     * @param errorType      错误类型（脱敏上报）
     * @param downloadedSize 已下载大小
     * @param perRoundRetry  本轮重试次数
     * @param errorMsg       错误信息（脱敏上报）
     */
    public void reportFail(String taskId, String errorCode, String errorType, long downloadedSize, int perRoundRetry, String errorMsg) {
        if (!shouldReport()) {
            return;
        }
        
        // 获取下载耗时
        Long startTime = startTimes.remove(taskId);
        // A missing start time, e.g. no reportStart for this taskId or one that already finished,
        // gives a duration of 0; the duration appears only in the log line.
        long duration = (startTime != null) ? (System.currentTimeMillis() - startTime) : 0;
        
        // 获取累计重试次数
        Integer totalRetryCount = retryCounts.remove(taskId);
        // Removing both entries ends the per-task state, so a second reportFail or reportSuccess
        // for the same taskId sees duration 0 and zero retries.
        int totalRetryCountValue = (totalRetryCount != null) ? totalRetryCount : 0;
        
        // 脱敏
        String sanitizedErrorType = UrlSanitizer.sanitize(errorType);
        // Both values are sanitized on the caller's thread and captured by the task.
        String sanitizedErrorMsg = UrlSanitizer.sanitizeErrorMsg(errorMsg);
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createFailEvent(taskId, errorCode, sanitizedErrorType, downloadedSize, perRoundRetry, totalRetryCountValue, sanitizedErrorMsg);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_fail saved: taskId=" + taskId 
                    + ", errorCode=" + errorCode
                    + ", errorType=" + sanitizedErrorType
                    + ", downloadedSize=" + downloadedSize
                    + ", perRoundRetry=" + perRoundRetry
                    + ", totalRetry=" + totalRetryCountValue
                    + ", duration=" + duration + "ms"
                    + ", errorMsg=" + sanitizedErrorMsg);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_fail: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载暂停事件
     *
     * @param taskId      任务ID
     * @param pauseReason 暂停原因
     */
    public void reportPause(String taskId, String pauseReason) {
        if (!shouldReport()) {
            return;
        }
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createPauseEvent(taskId, pauseReason);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_pause saved: taskId=" + taskId
                    + ", pauseReason=" + pauseReason);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_pause: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载恢复事件
     *
     * @param taskId 任务ID
     */
    public void reportResume(String taskId) {
        if (!shouldReport()) {
            return;
        }
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createResumeEvent(taskId);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_resume saved: taskId=" + taskId);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_resume: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载重试事件
     *
     * @param taskId     任务ID
     * @param delayTime  延迟时间（毫秒）
     * @param errorType  错误类型
     */
    public void reportRetry(String taskId, long delayTime, String errorType) {
        if (!shouldReport()) {
            return;
        }
        
        // 递增重试计数
        int retryCount = retryCounts.merge(taskId, 1, new RetryCountMerger(0));
        
        // retryCount comes from the merge before queuing, so each task logs the count as of its
        // own call even if later retries are reported before it runs.
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createRetryEvent(taskId, retryCount, delayTime, errorType);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_retry saved: taskId=" + taskId 
                    + ", retryCount=" + retryCount
                    + ", delayTime=" + delayTime + "ms"
                    + ", errorType=" + errorType);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_retry: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载开始事件
     *
     * @param taskId        任务ID
     * @param url           下载URL（脱敏上报）
     * @param fileSize      文件大小（字节）
     * @param downloadMode  下载模式
     * @param chunkStrategy 分片策略
     */
    public void reportStart(String taskId, String url, long fileSize, String downloadMode, String chunkStrategy) {
        if (!shouldReport()) {
            return;
        }
        
        // 记录开始时间和初始化重试计数
        startTimes.put(taskId, System.currentTimeMillis());
        // Overwrites any earlier entries for the same taskId, so restarting a task discards its
        // previous start time and retries.
        retryCounts.put(taskId, 0);
        
        // URL脱敏
        String sanitizedUrl = UrlSanitizer.sanitizeUrl(url);
        String sanitizedChunkStrategy = UrlSanitizer.sanitize(chunkStrategy);
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createStartEvent(taskId, sanitizedUrl, fileSize, downloadMode, sanitizedChunkStrategy);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_start saved: taskId=" + taskId 
                    + ", url=" + sanitizedUrl 
                    + ", fileSize=" + fileSize 
                    + ", downloadMode=" + downloadMode 
                    + ", chunkStrategy=" + sanitizedChunkStrategy);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_start: "), TAG);
            }
        });
    }
    
    /**
     * 上报下载成功事件
     *
     * @param taskId        任务ID
     * @param isChunked     是否分片下载
     * @param fileSize      文件大小（字节）
     * @param perRoundRetry 本轮重试次数
     */
    public void reportSuccess(String taskId, boolean isChunked, long fileSize, int perRoundRetry) {
        if (!shouldReport()) {
            return;
        }
        
        // 获取下载耗时
        Long startTime = startTimes.remove(taskId);
        // Example: a fileSize of 10485760 bytes over 5000 ms gives 10485760*1000/5000 = 2097152
        // B/s, then /1024 = 2048 KB/s. Integer division truncates, and a duration of 0 yields
        // avgSpeed 0 instead of dividing by zero.
        long duration = (startTime != null) ? (System.currentTimeMillis() - startTime) : 0;
        
        // 计算平均速度（KB/s）
        long avgSpeed = duration > 0 ? (fileSize * 1000 / duration / 1024) : 0;
        
        // 获取累计重试次数
        Integer totalRetryCount = retryCounts.remove(taskId);
        // As in reportFail, removal ends the task's state, so a later terminal report for the same
        // taskId starts from zero.
        int totalRetryCountValue = (totalRetryCount != null) ? totalRetryCount : 0;
        
        executor.execute(() -> {
            try {
                EventConfig event = TrackEventFactory.createSuccessEvent(taskId, duration, avgSpeed, perRoundRetry, totalRetryCountValue, isChunked);
                TrackChannelManager.onEvent(event);
                saveToDatabase(event);
                DownloadFileLog.i(TAG, "[TrackEvent] download_success saved: taskId=" + taskId 
                    + ", duration=" + duration + "ms"
                    + ", avgSpeed=" + avgSpeed + "KB/s"
                    + ", perRoundRetry=" + perRoundRetry
                    + ", totalRetry=" + totalRetryCountValue
                    + ", isChunked=" + isChunked);
            } catch (Exception e) {
                ExceptionLogHelper.log(e, new StringBuilder("Failed to save download_success: "), TAG);
            }
        });
    }
    
    /**
     * 设置追踪是否启用（用于运行时开关）
     *
     * @param enabled true表示启用，false表示禁用
     */
    public void setEnabled(boolean enabled) {
        // Takes effect at the next shouldReport check; tasks already queued still run.
        this.enabled = enabled;
        DownloadFileLog.i(TAG, "Tracking enabled: " + enabled);
    }

}
