/*
 * Tracks one-time, process-wide initialization of the Yandex ads library in a volatile status and
 * queues callbacks waiting for it to finish. init returns at once if initialization already
 * succeeded; otherwise it hands a DispatchRunnable15 built from the reporter to the ad thread
 * pool. performInit moves the status from UN_INIT to INITIALIZING under a class lock and starts
 * the library. The library later calls notifyInitSuccess, which sets INIT_SUCCESS and notifies the
 * queued callbacks. If the start throws, the status becomes INIT_FAIL, the reporter gets code -1,
 * and the queued callbacks get onInitFail.
 */
package com.hihonor.adsdk.oversea.adapter.yandex;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.yandex.mobile.ads.common.YandexAds;

import java.util.List;

import unnamed.DispatchRunnable15;

public class YandexAdManagerHolder {

    private static final String TAG = "YandexAdManagerHolder";
    /**
     * Callbacks waiting for the outcome; both the success path and the failure path clear it after
     * notifying, so each queued callback is called once.
     */
    private static final List<InitCallBack> S_CALLBACK_LIST = new SafeCopyOnWriteArrayList<>();
    private static volatile InitStatus sInitStatus = InitStatus.UN_INIT;

    public static void notifyInitSuccess() {
        Logger2.info(TAG, "Yandex SDK initialized successfully");
        sInitStatus = InitStatus.INIT_SUCCESS;
        for (InitCallBack callBack : S_CALLBACK_LIST) {
            callBack.onInitSuccess();
        }
        S_CALLBACK_LIST.clear();
    }

    public static void performInit(AggAdErrorReporter reporter) {
        // This check runs without the lock, and the check inside the lock lets only one thread
        // leave UN_INIT. A failure is final: INIT_FAIL is not UN_INIT, so later calls return here
        // without trying again.
        if (!sInitStatus.equals(InitStatus.UN_INIT)) {
            return;
        }
        synchronized (YandexAdManagerHolder.class) {
            if (sInitStatus.equals(InitStatus.UN_INIT)) {
                sInitStatus = InitStatus.INITIALIZING;
                Logger2.info(TAG, "init yandex sdk");

                Context context = HnAds.get().getContext();
                try {
                    // Completion is asynchronous: the status stays INITIALIZING until the library
                    // calls notifyInitSuccess.
                    YandexAds.initialize(context, YandexAdManagerHolder::notifyInitSuccess);
                    YandexAds.enableLogging(false);
                } catch (Exception e) {
                    Logger2.error(TAG, "Yandex SDK initialization failed: " + e.getMessage());
                    sInitStatus = InitStatus.INIT_FAIL;
                    if (reporter != null) {
                        // -1 is the code reported when initialization throws; the exception
                        // message is passed through.
                        reporter.onFailure(-1, e.getMessage());
                    }
                    // 通知所有回调初始化失败
                    for (InitCallBack callBack : S_CALLBACK_LIST) {
                        callBack.onInitFail();
                    }
                    S_CALLBACK_LIST.clear();
                }
            }
        }
    }

    public static InitStatus getSdkInitStatus() {
        return sInitStatus;
    }

    public static void init(AggAdErrorReporter reporter) {
        if (sInitStatus.equals(InitStatus.INIT_SUCCESS)) {
            Logger2.info(TAG, "already init success");
            return;
        }
        // Any status other than INIT_SUCCESS, including INITIALIZING and INIT_FAIL, reaches this
        // line, so the work is always dispatched off the caller's thread.
        AdThreadPool.execute(new DispatchRunnable15(reporter, 3));
    }

    public static void registerInitCallback(InitCallBack initCallBack) {
        S_CALLBACK_LIST.add(initCallBack);
    }

    /**
     * The status goes UN_INIT, then INITIALIZING, then INIT_SUCCESS or INIT_FAIL; nothing here
     * sets it back to UN_INIT.
     */
    public enum InitStatus {
        UN_INIT, INITIALIZING, INIT_SUCCESS, INIT_FAIL
    }

    public interface InitCallBack {
        void onInitSuccess();

        void onInitFail();
    }
}
