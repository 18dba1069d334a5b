/*
 * Loads ads through an aggregation manager that has one adapter source registered under platform
 * id "0". That source's adapter forwards every load, cache and fetch request to the wrapped base
 * loader, and turns its express-ad callbacks into aggregation results. loadAd schedules a timeout
 * and then starts the manager's load, with processResult as the completion callback. The shared
 * callbackState is 0 while a load is pending, 1 after the timeout fired and 2 after a result was
 * handled; whichever side first moves it away from 0 reports to the media. onAdListResult builds
 * an analytics report for the ads that were loaded.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.action.UnitConfigManager;
import com.hihonor.adsdk.oversea.base.agg.AdapterSource;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory.AdapterProvider;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.callback.ExpressAdCallback;
import com.hihonor.adsdk.oversea.base.init.HnAdConfig;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReporter;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps a base loader of listener type LISTENER and routes its requests through the aggregation
 * flow instead of calling it directly.
 */
public class AggAdLoadImpl<LISTENER extends BaseListener> extends DelegatingAdLoader<LISTENER> {

    private static final String LOG_TAG = "AggAdLoadImpl";

    @NonNull
    private final AggAdManager aggLoader;
    /**
     * Read by the timeout task, by processResult and by the adapter callback; only a compareAndSet
     * from 0 lets a side report, so one load gets one outcome.
     */
    protected final AtomicInteger callbackState = new AtomicInteger(0);
    /**
     * Created on the first scheduled timeout and reused afterwards: each post uses that call's
     * delay, while the log text keeps the value the task was built with.
     */
    private Runnable timeoutTask;

    public AggAdLoadImpl(@Nullable AdUnitInfo adUnitInfo, BaseAdLoader2<LISTENER> base) {
        super(base);
        // 设置Agg的Adapter
        aggLoader = new AggAdManager(adUnitInfo, getAdType());
        // The provider builds a fresh HnAggAdAdapter for the requested slot type each time it is
        // invoked; "0" is also the platform id the adapter puts into its results.
        aggLoader.putAdapter("0", new AdapterSource() {

            @Override
            public AdapterProvider getAdapterProvider(String thirdPlatformId, int slotType) {
                return () -> createAdapter(slotType);
            }

            private AggAdAdapter createAdapter(int slotType) {
                return new HnAggAdAdapter(slotType);
            }

            @Override
            public String getVersion() {
                return null;
            }

            @Override
            public void registerCallback(AggAdErrorReporter reporter) {
                // The reporter is only logged, not stored.
                Logger2.info(LOG_TAG, "init jdx");
            }
        });
        aggLoader.initAdapters();
    }

    @NBSInstrumented
    private final class TimeoutTask implements Runnable {

        private final long timeoutMillis;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public TimeoutTask(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // run method begin
            Logger2.warn(LOG_TAG, "on timeout runnable");
            // Does nothing if processResult already moved the state to 2, so a late timeout cannot
            // override a delivered result.
            if (callbackState.compareAndSet(0, 1)) {
                Logger2.warn(LOG_TAG, "on real timeout");
                // Even after timing out, a successful synchronous result such as cached ads is
                // delivered instead of an error; the state stays 1, so a later processResult is
                // ignored.
                AggAdLoadStatus loadStatus = aggLoader.fetchSyncResult();
                if (loadStatus != null && loadStatus.isSuccess()) {
                    Logger2.info(LOG_TAG, "timeout, but return db data");
                    onResultReady(loadStatus);
                    // Called before the early return so every preRunMethod has a matching
                    // sufRunMethod.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                String errorMsg = "Ad response timed out, timeout: " + timeoutMillis;
                // Code 30013 is reported as not retryable; the adapter callback uses the same code
                // when ads arrive after the timeout.
                notifyLoadFailed(String.valueOf(30013), errorMsg,
                        false);
                Logger2.info(LOG_TAG, errorMsg);
            }
            // run method end
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    private void scheduleTimeout(long timeoutMillis) {
        Logger2.info(LOG_TAG, "Send timeout msg, media set ad timeout millis is %s ms",
                timeoutMillis);
        // With a non-positive timeout nothing is cancelled or posted, and callbackState keeps its
        // previous value.
        if (timeoutMillis <= 0) {
            Logger2.info(LOG_TAG, "timeout millis is 0 ms.");
            return;
        }
        // Removes any task still pending from an earlier load before the state is reset to 0 for
        // this one.
        cancelTimeout();
        callbackState.set(0);
        if (timeoutTask == null) {
            timeoutTask = new AggAdLoadImpl.TimeoutTask(timeoutMillis);
        }
        if (shouldUseMainThreadTimeout()) {
            AdThreadPool.postMainDelayed(timeoutTask, timeoutMillis);
        } else {
            AdThreadPool.postWorkerDelayed(timeoutTask, timeoutMillis);
        }
    }

    private void cancelTimeout() {
        if (timeoutTask == null) {
            return;
        }
        // Removed from both queues because the configuration at post time decided which one holds
        // the task.
        AdThreadPool.removeMainCallbacks(timeoutTask);
        AdThreadPool.removeWorkerCallbacks(timeoutTask);
    }


    private boolean shouldUseMainThreadTimeout() {
        HnAdConfig config = HnAds.get().getCfg();
        // A missing config falls back to the main thread.
        return config == null || config.isForceMainThreadTimeout();
    }

    /**
     * 处理加载结果
     *
     * @param loadStatus 广告加载的结果状态
     * @return true:处理成功，false:处理失败
     */
    private boolean processResult(AggAdLoadStatus loadStatus) {
        // Cancelled before the state check, so a result that arrives first stops the pending
        // timeout.
        cancelTimeout();
        // Example with a 1000 ms timeout: a result at 800 ms moves 0 to 2 and is delivered; if it
        // comes at 1200 ms the task already set 1, so this logs and returns false.
        if (callbackState.compareAndSet(0, 2)) {
            // 加载成功
            if (loadStatus.isSuccess()) {
                Logger2.info(LOG_TAG, "request agg Ads success");
                onResultReady(loadStatus);
                return true;
            }
            // 加载失败
            Logger2.info(LOG_TAG, "request agg Ads fail");
            // The status code is passed on as a string and marked not retryable.
            notifyLoadFailed(String.valueOf(loadStatus.getCode()), loadStatus.getMessage(),
                    false);

            return false;
        }
        Logger2.info(LOG_TAG, "is timeout,dont't call back");
        return false;
    }

    /**
     * Hook for successful results, left empty here; it is reached from processResult and from the
     * timeout fallback.
     */
    protected void onResultReady(AggAdLoadStatus event) {

    }

    /**
     * Wraps the single ad in a one-element list so both entry points share one reporting path.
     */
    public void onSingleAdResult(AggAdResult result, @NonNull BaseExpressAd baseExpressAd) {
        List<BaseExpressAd> adList = new ArrayList<>();
        adList.add(baseExpressAd);
        onAdListResult(result, adList);
    }

    public void onAdListResult(AggAdResult result, @NonNull List<? extends BaseExpressAd> adList) {
        String thirdPlatformId = result.getThirdPlatformId();
        BaseExpressAd baseExpressAd = CollectionUtils.getFirst(
                adList);
        // With an empty list the report carries an empty request id, level -1 and an empty ad unit
        // id.
        String requestId = baseExpressAd == null ? "" : baseExpressAd.getRequestId();
        int level = baseExpressAd == null ? -1 : baseExpressAd.getLevel();
        // The brand is "yandex" only for platform id "51" and "admob" for every other id.
        reportAdLoad(baseExpressAd == null ? "" : baseExpressAd.getAdUnitId(),
                new AggReportAdBean.Builder().setThirdPlatformId(thirdPlatformId)
                        .setBrandType(
                                Objects.equals(thirdPlatformId, "51")
                                        ? "yandex"
                                        : "admob")
                        .setThirdAdUnitId(
                                result.getThirdAdUnitId())
                        .setAdType(getAdType())
                        .setAdRequestId(requestId)
                        .setLevel(level)
                        .setAdCount(adList.size())
                        .build(), adList);
    }

    private void reportAdLoad(String adUnitId, @NonNull AggReportAdBean aggAdBean,
            @NonNull final List<? extends BaseExpressAd> expressAdList) {
        AggReporter aggReporter = new AggReporter(aggAdBean);
        // Ad ids are collected in list order.
        List<String> adIdList = new ArrayList<>(expressAdList.size());
        for (int i = 0; i < expressAdList.size(); i++) {
            adIdList.add(expressAdList.get(i).getAdId());
        }

        BaseExpressAd baseExpressAd = CollectionUtils.getFirst(
                expressAdList);
        // The cached flag comes from the first ad only.
        aggReporter.reportLaunchFlags(adUnitId, adIdList,
                MainEventFactory.fromAggReport(aggAdBean)
                        .setCached(
                                baseExpressAd != null && baseExpressAd.isCachedData()));
    }

    /**
     * Adapter given to the aggregation manager; every request is forwarded to delegate and its
     * results are reported back through the aggregation listener.
     */
    class HnAggAdAdapter extends AggAdAdapter {

        private static final String LOG_TAG = "HnAggAdAdapter";
        /**
         * Installed on delegate by setAggAdListener, so it only receives ads once a listener is
         * set.
         */
        private final ExpressAdCallback resultCallback = new ExpressAdCallback() {
            @Override
            public void onExpressAd(List<BaseExpressAd> baseAds) {
                Logger2.info(LOG_TAG,
                        "onExpressAd list size:" + (baseAds == null ? 0 : baseAds.size()));
                if (aggAdResultListener != null) {
                    // State 1 means the outer timeout already fired, so the late ads are answered
                    // with an error rather than a result.
                    if (callbackState.get() == 1) {
                        Logger2.info(LOG_TAG, "onExpressAd time out");
                        aggAdResultListener.onError(30013,
                                "Ad response timed out, timeout");
                        return;
                    }
                    // A missing third-party unit info gives an empty unit id.
                    String thirdAdUnitId =
                            thirdAdUnitInfo == null ? "" : thirdAdUnitInfo.thirdAdUnitId;
                    AggAdResult aggAdResult = new AggAdResult(thirdAdUnitId,
                            "0", getAdType());
                    aggAdResult.setAggAdBaseExpressAd(new AggAdBaseExpressAd(baseAds));
                    // In load mode 2, if the listener does not accept the result, delegate
                    // discards its ads.
                    if (!aggAdResultListener.onResult(aggAdResult) && getLoadMode() == 2) {
                        delegate.discardAds();
                    }

                } else {
                    Logger2.error(LOG_TAG,
                            "onExpressAd error, aggAdResultListener is null");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Logger2.error(LOG_TAG, "code:" + code + " msg:" + msg);
                if (aggAdResultListener != null) {
                    // The code must be numeric: Integer.parseInt throws NumberFormatException
                    // otherwise.
                    aggAdResultListener.onError(Integer.parseInt(code), msg);
                }
            }
        };

        /**
         * Receives the slot type from the provider and stores it as the ad type.
         */
        public HnAggAdAdapter(int adType) {
            super();
            Logger2.info(LOG_TAG, "HnAggAdAdapter init");
            setAdType(adType);
        }

        @Override
        public void load(AggAdLoadParam aggAdLoadParams) {
            Logger2.info(LOG_TAG, "load:" + aggAdLoadParams.getAdUnitId());
            // The load parameters are only logged, because delegate.loadAd takes none.
            delegate.loadAd();
        }

        @Override
        public void rtPriorityLoadCache(AggAdLoadParam aggAdLoadParam) {
            Logger2.info(LOG_TAG, "rtPriorityLoadCache:" + aggAdLoadParam.getAdUnitId());
            delegate.rtPriorityLoadCache(aggAdLoadParam);
        }

        @Override
        public void rtPriorityLoad(AggAdLoadParam aggAdLoadParams) {
            delegate.rtPriorityLoad(aggAdLoadParams);
        }

        @Override
        public void preCache(AggAdLoadParam param, boolean isGlobalCacheEnable,
                boolean isAdUnitCacheEnable) {
            Logger2.info(LOG_TAG, "preCache:" + param.getAdUnitId());
            // The preload count stays 0 unless the global cache is enabled; it is looked up by the
            // outer loader's ad unit id, not by the parameter's.
            int cacheSize = 0;
            if (isGlobalCacheEnable) {
                cacheSize = UnitConfigManager.getInstance()
                        .getAdUnitPreloadNum(AggAdLoadImpl.this.getAdUnitId());
            }
            delegate.preCache(cacheSize);
        }

        @Override
        public AggAdResult fetchSync(AggAdLoadParam aggAdLoadParams) {
            // In load mode 2 a non-empty list of cached ads from delegate is returned directly; an
            // empty list or another mode falls back to the base implementation.
            if (getLoadMode() == 2) {
                String thirdAdUnitId =
                        this.thirdAdUnitInfo == null ? "" : this.thirdAdUnitInfo.thirdAdUnitId;
                List<BaseExpressAd> baseExpressAds = delegate.getCachedAds();
                if (CollectionUtils.isNotEmpty(baseExpressAds)) {
                    AggAdResult fetchSyncResult = new AggAdResult(thirdAdUnitId,
                            "0", getAdType());
                    fetchSyncResult.setAggAdBaseExpressAd(new AggAdBaseExpressAd(baseExpressAds));
                    return fetchSyncResult;
                }
            }
            return super.fetchSync(aggAdLoadParams);
        }

        @Override
        public void queryAdCacheAsync(AggAdLoadParam aggAdLoadParams) {
            Logger2.info(LOG_TAG, "queryAdCacheAsync:" + aggAdLoadParams.getAdUnitId());
            delegate.queryAdCacheAsync();
        }


        @Override
        public void setAggAdListener(AggAdResultListener aggAdResultListener) {
            Logger2.error(LOG_TAG, "setAggAdListener");
            // The callback is set on delegate before the listener is stored; the callback checks
            // for a null listener on every call.
            delegate.setExpressAdCallback(resultCallback);
            super.setAggAdListener(aggAdResultListener);
        }

        @Override
        public void requestValidateAdCache(AggAdLoadParam aggAdLoadParams) {
            delegate.validateAdCache();
        }
    }

    @Override
    public void loadAd() {
        // The timeout is scheduled before the load starts, so a result the load returns at once
        // cancels it. Without a slot the timeout is 0, so none is set.
        long timeout = this.adSlot == null ? 0 : this.adSlot.getTimeOutMillis();
        scheduleTimeout(timeout);
        // processResult becomes the completion callback and competes with the timeout task through
        // callbackState.
        aggLoader.load(this::processResult);
    }

    @Override
    protected void notifyLoadFailed(String code, String msg, boolean retryable) {
        super.notifyLoadFailed(code, msg, retryable);
    }

    @Override
    public void setAdLoadListener(LISTENER listener) {
        // Stores the listener directly without calling the superclass setter.
        this.listener = listener;
    }

    @Override
    public void setAdSlot(@NonNull AdSlot adSlot) {
        super.setAdSlot(adSlot);
        // The aggregation manager gets the slot; the media passes no request id of its own here.
        aggLoader.setSlot(adSlot, null);
    }
}
