/*
 * Tracks whether the Google Mobile Ads SDK has been initialized and starts that initialization at
 * most once. initialize returns early after success and otherwise queues startInit on
 * AdThreadPool. startInit calls doInitialize, which checks the volatile state before and again
 * inside the class lock, so only one caller moves UN_INIT to INITIALIZING and calls
 * MobileAds.initialize. The SDK's completion callback, onInitStatus, then sets INIT_SUCCESS.
 */
package com.hihonor.adsdk.oversea.adapter.admob;

import com.google.android.gms.ads.MobileAds;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Ad mob ad manager holder.
 */
public class AdMobAdManagerHolder {

    private static final String TAG = "AdMobAdManagerHolder";

    /**
     * Volatile so that the unlocked checks in initialize and doInitialize see a state written by
     * another thread.
     */
    private static volatile Status state = Status.UN_INIT;

    private static final List<InitListener> listeners = new ArrayList<>();

    /**
     * Once the state is INIT_SUCCESS this only logs. Otherwise the work runs on the pool thread,
     * so repeated calls while INITIALIZING are cheap and start no second SDK init.
     */
    public static void initialize(AggAdErrorReporter callback) {
        if (state.equals(Status.INIT_SUCCESS)) {
            Logger2.info(TAG, "already init success");
            return;
        }
        AdThreadPool.execute(() -> startInit());
    }

    private static void doInitialize() {
        // Fast path that skips the lock once initialization is in progress or done.
        if (!state.equals(Status.UN_INIT)) {
            return;
        }
        synchronized (AdMobAdManagerHolder.class) {
            // Rechecked under the lock because two threads can both pass the first test.
            if (state.equals(Status.UN_INIT)) {
                state = Status.INITIALIZING;
                Logger2.info(TAG, "init google sdk");
                MobileAds.initialize(HnAds.get().getContext(),
                        com.hihonor.adsdk.oversea.adapter.admob.AdMobAdManagerHolder::onInitStatus);
            }
        }

    }

    private static void handleInitStatus(InitializationStatus status) {
        Logger2.info(TAG, "initializationStatus:" + status);
        // Whatever the status holds, the state becomes INIT_SUCCESS, after which initialize
        // returns at once.
        state = Status.INIT_SUCCESS;
    }

    public static void startInit() {
        doInitialize();
    }

    public static void onInitStatus(InitializationStatus status) {
        handleInitStatus(status);
    }


    public enum Status {
        UN_INIT,
        INITIALIZING,
        INIT_SUCCESS,
        INIT_FAIL
    }

    public interface InitListener {
        void onInitSuccess();

        void onInitFail();
    }
}
