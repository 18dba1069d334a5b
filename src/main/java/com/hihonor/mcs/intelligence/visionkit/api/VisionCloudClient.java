/*
 * Base for cloud vision clients that run one request at a time through the unified intelligent
 * access service. Callers must call open() first, which initializes and PKI-authenticates the
 * service and then runs the subclass's openInner(); process() refuses to work until that succeeds.
 * process() guards the subclass's processInner() with a non-blocking lock and records the running
 * session id, which cancel() reads to decide whether local cancellation is still needed. close()
 * runs closeInner() and clears the opened flag. None of open, close, cancel or process may run on
 * the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.CommonHelper;
import unnamed.KindDispatcher;

/**
 * business process vision cloud client.
 */
public abstract class VisionCloudClient<TParam extends CheckAble, TRes> {
    private static final String CANCEL_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/vision-gen-queue-cancel";

    protected static final int DEFAULT_REQUEST_TIMEOUT = 60000;

    /**
     * Evaluated once at class load from the product locale region system property; true only when
     * that property equals "CN".
     */
    public static final boolean IS_CHINA_VERSION = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));

    protected Context mContext;

    /* IntelligentAccessService */
    protected IntelligentAccessService intelliAccessService;

    /**
     * Session id of the process() call in flight, or null when none; volatile so that cancel() on
     * another thread sees the current value.
     */
    private volatile String mSessionId;

    /**
     * Held for the whole of process() so that a second caller is rejected rather than queued.
     */
    private final ReentrantLock processLock;

    /**
     * Set only by a fully successful open() and cleared by close(); volatile so every thread sees
     * the latest state.
     */
    private volatile boolean isInit;

    /**
     * Request timeout in milliseconds taken from options, or -1 when none was given; subclasses
     * read it.
     */
    protected int customizedTimeOut = -1;

    protected VisionCloudClient(Context context, Map<Object, Object> options) {
        processLock = new ReentrantLock();
        intelliAccessService = IntelligentAccessService.getInstance();
        mContext = context;
        if (options != null) {
            // Only a positive Integer under "customized_time_out" is kept: 30000 gives 30000,
            // while 0, -5 or a Long value leave -1.
            Object timeOut = options.get("customized_time_out");
            if (timeOut instanceof Integer) {
                customizedTimeOut = (Integer) timeOut > 0 ? (Integer) timeOut : customizedTimeOut;
            }
        }
        VisionLog.info(getTag(), "customizedTimeOut = " + customizedTimeOut);
    }

    protected abstract String getTag();

    public static Map<String, FeatureAbility> getAllAvailability(Context context) {
        return new HashMap<>();
    }

    protected static boolean isMainThread() {
        // Compares thread ids rather than Looper instances, so it also works on threads that have
        // no Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    protected static void mainThreadCheck(String message) {
        if (isMainThread()) {
            throw new IllegalThreadStateException(message);
        }
    }

    /**
     * Subclasses return false to skip service init and authentication in open(), going straight to
     * openInner().
     */
    protected boolean needInitIntelliAccessService() {
        return true;
    }

    /**
     * Returns 0 on success, 101 when authentication gives no response, or the access code mapped
     * by CloudRspUtil when it is not ACCESS_SUCCESS.
     */
    private int initIntelliAccessService() {
        intelliAccessService.init(createIntelliAccessConf());
        IntelligentAccessAuthResp authResp =
            intelliAccessService.authSync(IntelligentAccessAuthType.PKI);
        if (null == authResp) {
            VisionLog.error(getTag(), "auth fail, authResp is null");
            return 101;
        }
        if (authResp.getCode() != AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
            VisionLog.error(getTag(), "auth fail, code:" + authResp.getCode());
            return CloudRspUtil.rspCodeTransform(authResp.getCode());
        }
        return 0;
    }

    protected IntelligentAccessConf createIntelliAccessConf() {
        IntelligentAccessConf.Builder builder =
            new IntelligentAccessConf.Builder(mContext).setRequestGateWay(2);
        // Auth V2 is turned on only when the anti-replay manager reports support; otherwise the
        // builder's default is kept.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        return builder.build();
    }

    protected int openInner() {
        return 0;
    }

    private void processAsync() {
    }

    /**
     * Cancel session by session id.
     *
     * @param sessionId session id.
     */
    public void cancel(@NonNull String sessionId) {
        // Local cancellation happens only when sessionId is the one process() is running now; an
        // unknown or already finished id is just logged.
        mainThreadCheck("don't call cancel in main thread");
        boolean isFinished = isSessionFinished(sessionId);
        VisionLog.info(getTag(), "api::cancel " + sessionId + ", is finished = " + isFinished);
        if (!isFinished) {
            intelliAccessService.cancelBySessionId(sessionId);
            cancelInner(sessionId);
        }
    }

    public void cancel(@NonNull String sessionId, int businessType) {
        mainThreadCheck("don't call cancel in main thread");
        Map<String, Object> parameterMap =
            CommonHelper.singletonMap("sessionId", sessionId);
        parameterMap.put("businessType", businessType);
        String params = GsonUtil.toJson(parameterMap);
        VisionLog.info(getTag(), "requestParam : " + params);
        // Asks the cloud queue to cancel the session with a JSON body of sessionId and
        // businessType, through the data platform gateway with a fixed 60-second timeout.
        IntelligentAccessContext intelliAccessCtx = (new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI))
                .setRequestGateWay("dataPlatformGateway")
                .setPath(CANCEL_URL)
                .setTimeOut(60000L)
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, sessionId,
                        mContext.getPackageName(), "cancel"))
                .build();
        // A failed remote request throwing IllegalStateException is only logged, so the local
        // cancellation below still runs.
        try {
            IntelligentAccessResponse accessResponse= intelliAccessService.requestSync(intelliAccessCtx, params);
            VisionLog.info(getTag(), "requestSync response: " + GsonUtil.toJson(accessResponse));
        }catch (IllegalStateException e) {
            VisionLog.error(getTag(), "uploadBytesSync fail,exception:" + e.getMessage());
        }

        boolean isFinished = isSessionFinished(sessionId);
        VisionLog.info(getTag(), "api::cancel " + sessionId + ", is finished = " + isFinished);
        if (!isFinished) {
            intelliAccessService.cancelBySessionId(sessionId);
            cancelInner(sessionId);
        }
    }

    protected void cancelInner(@NonNull String sessionId) {
    }

    protected abstract VisionResult<TRes> processInner(@NonNull String sessionId,
        @NonNull TParam params);

    /**
     * True when nothing is in flight or a different session is running; for example mSessionId "a"
     * with sessionId "b" gives true.
     */
    private boolean isSessionFinished(String sessionId) {
        String currentSessionId = mSessionId;
        return currentSessionId == null || !currentSessionId.equals(sessionId);
    }

    /**
     * Open vision cloud client.
     */
    public int open() {
        mainThreadCheck("don't call open in main thread");
        VisionLog.info(getTag(), "api::open");
        // Once opened, further calls return 0 without touching the service. On failure isInit
        // stays false, so a later open() retries the whole sequence; openInner() is skipped when
        // authentication fails.
        if (!isInit) {
            int authCode = 0;
            if (needInitIntelliAccessService()) {
                authCode = initIntelliAccessService();
            }
            if (authCode == 0) {
                authCode = openInner();
            }
            isInit = authCode == 0;
            return authCode;
        }
        return 0;
    }

    protected void closeInner() {
    }

    /**
     * Close vision cloud client.
     */
    public void close() {
        mainThreadCheck("don't call close in main thread");
        VisionLog.info(getTag(), "api::close");
        // Does nothing when not opened, so closeInner() runs at most once per successful open().
        if (isInit) {
            closeInner();
            isInit = false;
        }
    }

    /**
     * process vision.
     */
    @NonNull
    public VisionResult<TRes> process(@NonNull String sessionId, @NonNull TParam params)
        throws ConcurrentCallException {
        mainThreadCheck("don't call process in main thread");

        // tryLock never waits: if another thread is inside process() this call fails at once with
        // ConcurrentCallException. A reentrant call from the same thread takes the lock again, and
        // each finally releases one hold.
        if (!processLock.tryLock() && !processLock.isHeldByCurrentThread()) {
            VisionLog.warn(getTag(), "don't call process in multi thread.");
            throw new ConcurrentCallException(
                "This method does not support concurrent calls, please cancel "
                    + "last call by session id at first.");
        }
        KindDispatcher.logVisionInfo("api::process, session id = ", sessionId, getTag());
        try {
            // 103 means open() has not succeeded; 200 means an empty session id, null params or
            // params whose isInputValid() is false. Both return before mSessionId is set.
            if (!isInit) {
                return new VisionResult<>(103, null);
            }
            if (sessionId.isEmpty() || params == null || !params.isInputValid()) {
                VisionLog.error(getTag(), sessionId + " input invalid");
                return new VisionResult<>(200, null);
            }
            // Published before processInner() so that cancel() from another thread can match this
            // session while it runs.
            mSessionId = sessionId;
            VisionResult<TRes> result = processInner(sessionId, params);
            if (null != result) {
                result.setSessionId(sessionId);
            }
            return result;
        } finally {
            // Cleared in finally, even when processInner() throws, so a later cancel() treats this
            // session as finished; the lock is released last.
            mSessionId = null;
            processLock.unlock();
        }
    }
}
