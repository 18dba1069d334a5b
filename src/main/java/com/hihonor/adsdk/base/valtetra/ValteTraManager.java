package com.hihonor.adsdk.base.valtetra;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.ReportAdInfo;
import com.hihonor.adsdk.base.init.InitConfig;
import com.hihonor.adsdk.base.report.hianalytics.event.failure.FailureReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.dorbebex.valtetra.ipcbase.ipc.base.ResponseCallback;
import com.dorbebex.valtetra.ipcbase.ipc.manager.ValteTraClient;
import com.dorbebex.valtetra.ipcbase.ipc.model.Response;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ComponentAdapter;

/**
 * ValteTra SDK 初始化及用户行为数据获取管理类
 */
public class ValteTraManager {

    private static final String TAG = "ValteTraManager";
    /**
     * The service is unbound 30000 ms (30 s) after the last request or init, unless the timer is
     * reset again.
     */
    private static final long UNBIND_DELAY_MS = 30000L;
    /**
     * The timeout is in milliseconds, so this value gives a 10 ms limit.
     */
    private static final long REQUEST_TIMEOUT_MS = 10;
    private static final String APP_USAGE_METHOD = "getAppUsage";
    /**
     * Both flags are read from several threads without locking, so they are volatile.
     */
    private volatile boolean activated = false;
    private volatile boolean initialized = false;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the pending
     * unbind.
     */
    private final Runnable unbindRunnable = new Runnable() {
        @Override
        public void run() {
            unbindValteTra();
        }
    };
    private static volatile ValteTraManager instance;

    public static ValteTraManager getInstance() {
        if (instance == null) {
            synchronized (ValteTraManager.class) {
                if (instance == null) {
                    instance = new ValteTraManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置是否激活
     *
     * @param isActivate isActivate
     */
    public void setActivated(boolean isActivate) {
        this.activated = isActivate;
    }

    /**
     * 带超时的异步获取用户行为信息
     *
     * @param adInfo   adInfo
     * @param callback callback
     */
    public void getUserInfo(final ReportAdInfo adInfo, final UserInfoCallback callback) {
        // Every early exit still calls the callback, with null.
        if (!activated) {
            AdLogger.d(TAG, "getUserInfo isActivate false");
            callback.onUserInfo(null);
            return;
        }
        int getMaxDataSize = InitConfig.getMaxDataSize();
        // A max data size of -1 means user info is forbidden. The service is unbound and the
        // handler thread is quit.
        if (getMaxDataSize == -1) {
            callback.onUserInfo(null);
            handleUserInfoForbidden(adInfo);
            return;
        }
        // Each request pushes the unbind back by another 30 s.
        resetUnbindTimer();
        final AtomicBoolean timedOut = new AtomicBoolean(false);
        final Runnable timeoutTask = createTimeoutTask(adInfo, timedOut, callback);
        // The timeout is armed before init, so time spent initializing counts toward it.
        ValteTraThreadManager.postDelayedTask(timeoutTask, REQUEST_TIMEOUT_MS, false);
        if (!initialized) {
            AdLogger.d(TAG, "ValteTra SDK not initialized, do init");
            initValteTra();
        }

        // This catches an init that failed, or one skipped because activation was off. The pending
        // timeout is removed so it does not fire later.
        if (!initialized) {
            AdLogger.d(TAG, "ValteTra SDK init failed");
            callback.onUserInfo(null);
            ValteTraThreadManager.removeTask(timeoutTask);
            return;
        }
        try {
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onResponse(Response response) {
                    // The timeout task is removed first. If it has already run, timedOut is true
                    // and the late response is dropped.
                    ValteTraThreadManager.removeTask(timeoutTask);
                    if (timedOut.get()) {
                        AdLogger.d(TAG, "ValteTra request timeout, ignore response");
                        return;
                    }
                    handleResponse(adInfo, response, callback);
                }
            };
            ValteTraClient.getInstance().callAsyncWithBundle(APP_USAGE_METHOD, null, responseCallback);
        } catch (Throwable throwable) {
            ValteTraThreadManager.removeTask(timeoutTask);
            reportFailure(
                    adInfo,
                    30206,
                    "",
                    "ValteTra SDK callAsync failed throwable: " + throwable);
            callback.onUserInfo(null);
        }
    }

    private void handleUserInfoForbidden(ReportAdInfo adInfo) {
        AdLogger.d(TAG, "getUserInfoAsync forbidden");
        unbindValteTra();
        // The service is unbound before the thread is quit. A later postDelayedTask creates a new
        // thread through ensureHandler.
        ValteTraThreadManager.quitHandlerThread();
        reportFailure(adInfo, 30207, String.valueOf(30207), "getUserInfoAsync forbidden");
    }

    private Runnable createTimeoutTask(ReportAdInfo adInfo, AtomicBoolean timedOut, UserInfoCallback callback) {
        // elapsedRealtime is monotonic, so the reported duration does not change when the wall
        // clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        return () -> {
            // compareAndSet lets this task report and call back at most once.
            if (timedOut.compareAndSet(false, true)) {
                AdLogger.d(TAG, "ValteTra request timeout after " + REQUEST_TIMEOUT_MS + "ms");
                reportFailureInternal(
                        adInfo,
                        0,
                        30217,
                        String.valueOf(30217),
                        "ValteTra request timeout ",
                        SystemClock.elapsedRealtime() - startTime);
                callback.onUserInfo(null);
            }
        };
    }

    private void handleResponse(ReportAdInfo adInfo, Response response, UserInfoCallback callback) {
        if (response != null && response.isSuccess()) {
            AdLogger.d(TAG, "response Success data is empty: " + TextUtils.isEmpty(response.getData()));
            AdLogger.i(TAG, "response Success data is : " + response.getData());
            String data = response.getData();
            if (TextUtils.isEmpty(data)) {
                reportFailure(
                        adInfo,
                        30206,
                        String.valueOf(response.getCode()),
                        ComponentAdapter.concatStrings("data is empty: ", data));
                callback.onUserInfo(null);
            } else {
                // The limit counts UTF-8 bytes, not characters. For example, 10 CJK characters
                // take 30 bytes. A length equal to the limit is accepted.
                byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
                int length = dataBytes.length;
                if (length > InitConfig.getMaxDataSize()) {
                    reportOverflow(adInfo, length);
                    callback.onUserInfo(null);
                } else {
                    callback.onUserInfo(response.getData());
                }
            }
        } else {
            // A null response reports an empty code and an empty message.
            reportFailure(
                    adInfo,
                    30206,
                    String.valueOf(response == null ? "" : response.getCode()),
                    response != null ? response.getMessage() : "");
            callback.onUserInfo(null);
        }
    }

    private void reportOverflow(ReportAdInfo adInfo, int length) {
        reportFailureInternal(
                adInfo,
                length,
                30205,
                String.valueOf(30205),
                "user behavior report data overflow.",
                -1);
    }

    private void reportFailure(ReportAdInfo adInfo, int errorCode, String errorMessage1, String errorMessage2) {
        // Plain failures report length 0 and duration -1.
        reportFailureInternal(adInfo, 0, errorCode, errorMessage1, errorMessage2, -1);
    }

    private void reportFailureInternal(
            ReportAdInfo adInfo,
            int length,
            int errorCode,
            String errorMessage1,
            String errorMessage2,
            long duration) {
        int getMaxDataSize = InitConfig.getMaxDataSize();
        String temp = "getValteTra fail code:" + errorMessage1 + " msg:" + errorMessage2;
        AdLogger.d(
                TAG,
                temp
                        + " length:"
                        + length
                        + " maxSize:"
                        + getMaxDataSize
                        + " errorCode:"
                        + errorCode);
        // 上报失败事件
        ReportParams beanReportParams = PrimaryEventFactory.beanEvent(adInfo, "");

        new FailureReport(
                adInfo,
                beanReportParams,
                1,
                String.valueOf(errorCode),
                temp,
                length,
                getMaxDataSize).setDuration(duration).report();
    }

    private void cancelUnbindTimer() {
        ValteTraThreadManager.removeTask(unbindRunnable);
    }

    private void resetUnbindTimer() {
        AdLogger.d(TAG, "resetUnbindTimer mUnbindRunnable ");
        ValteTraThreadManager.postDelayedTask(unbindRunnable, UNBIND_DELAY_MS, true);
    }

    /**
     * This is synchronized with initValteTra so that unbind and init never interleave.
     */
    private synchronized void unbindValteTra() {
        if (!initialized) {
            AdLogger.d(TAG, "not initialized, no need to unbind");
            return;
        }
        try {
            ValteTraClient.getInstance().unBindService();
            AdLogger.d(TAG, "unBindService success after timeout");
        } catch (Throwable throwable) {
            AdLogger.d(TAG, "unBindService failed: " + throwable);
            reportFailure(null,
                    30216,
                    String.valueOf(30216),
                    "unBindService failed: " + throwable);
        }
    }

    /**
     * 初始化 ValteTra SDK
     */
    public synchronized void initValteTra() {
        // When not activated, initialized stays false, so getUserInfo then answers null.
        if (!activated) {
            AdLogger.d(TAG, "init isActivate false");
            return;
        }
        if (initialized) {
            AdLogger.d(TAG, "ValteTra SDK already initialized");
            return;
        }
        // A pending unbind is cancelled so it cannot fire during init; the timer is armed again
        // after success.
        cancelUnbindTimer();
        Context context = HnAds.get().getContext();
        try {
            ValteTraClient.getInstance().init(context);
            initialized = true;
            AdLogger.d(TAG, "ValteTra SDK init success");
            resetUnbindTimer();
        } catch (Throwable throwable) {
            // initialized stays false, so the next getUserInfo tries init again.
            initialized = false;
            reportFailure(null,
                    30208,
                    String.valueOf(30208),
                    "ValteTra SDK init failed: " + throwable);
        }
    }

    public boolean isActivated() {
        return activated;
    }

    /**
     * 回调接口
     */
    public interface UserInfoCallback {
        void onUserInfo(String userInfo);
    }
}
