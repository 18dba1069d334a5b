package com.hihonor.adsdk.oversea.base.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.callback.ExpressAdCallback;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.repository.LoadStrategy;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The loader of the SDK's own ads of one type: it asks the ad server for the slot (through
 * LoadStrategy, which also serves cached ads), turns the response into express ads (createAd of the
 * subclass) and hands them to the express-ad callback of an aggregation loader, else to the
 * media's listener. A failed or empty response goes to the same place as a failure, on the main
 * thread.
 *
 * <p>Load states: 0 idle, 1 loading, 2 ads ready, 3 failed.
 */
public abstract class BaseAdLoader2<LISTENER extends BaseListener> implements IAdLoad<LISTENER> {
    private static final String TAG = "BaseAdLoader";

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_READY = 2;
    protected static final int STATE_FAILED = 3;

    protected LISTENER listener;

    @Nullable
    protected AdSlot adSlot;

    /**
     * The state of the current load, shared with a delegating loader by prepare.
     */
    protected int loaderState = STATE_IDLE;

    /**
     * How the aggregation loads: 2 keeps the ads of a load in the cache of this loader.
     */
    protected int loadMode;

    protected final Map<String, String> params = new HashMap<>();

    @Nullable
    private ExpressAdCallback expressAdCallback;

    private final List<BaseExpressAd> cachedAds = new ArrayList<>();

    private String clientReqId;

    /**
     * The ad type this loader asks for (ADType).
     */
    protected abstract int getAdType();

    /**
     * Builds the express ad of one ad of the response; null skips it.
     */
    @Nullable
    protected BaseExpressAd createAd(@NonNull BaseAdInfo adInfo) {
        return null;
    }

    /**
     * Hands the loaded ads to the media's listener; called when no aggregation loader listens.
     */
    protected void notifyAdsLoaded(@NonNull List<BaseExpressAd> ads) {
    }

    @Override
    public void setAdLoadListener(LISTENER listener) {
        this.listener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setExpressAdCallback(@Nullable ExpressAdCallback expressAdCallback) {
        this.expressAdCallback = expressAdCallback;
    }

    protected void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getAdUnitId() {
        return adSlot == null ? "" : adSlot.getSlotId();
    }

    public int getLoadMode() {
        return loadMode;
    }

    protected int getRequestCount() {
        return adSlot == null ? 1 : Math.max(1, adSlot.getAdCount());
    }

    protected int getLoadState() {
        return loaderState;
    }

    protected boolean isLoading() {
        return loaderState == STATE_LOADING;
    }

    protected boolean isReady() {
        return loaderState == STATE_READY;
    }

    /**
     * Starts a new load: a new client request id and the loading state.
     */
    protected void prepare() {
        clientReqId = UUID.randomUUID().toString();
        loaderState = STATE_LOADING;
    }

    @Override
    public void loadAd() {
        if (adSlot == null) {
            notifyLoadFailed("30001", "adSlot is null", false);
            return;
        }
        if (isLoading()) {
            Logger2.info(TAG, "loadAd, already loading: %s", getAdUnitId());
            return;
        }
        prepare();
        LoadStrategy.getInstance().loadAdData(adSlot, clientReqId, getAdType(),
            new LoadCallback<BaseAdInfoResp>() {
                @Override
                public void onResult(BaseAdInfoResp value) {
                    onAdResult(0, "", value);
                }

                @Override
                public void onException(String errorCode, Throwable throwable) {
                    onAdResult(parseCode(errorCode), throwable == null ? "" : throwable.getMessage(), null);
                }
            });
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The server's answer: the ads of the response become express ads; none is a failure.
     */
    protected void onAdResult(int code, String msg, BaseAdInfoResp adInfoResp) {
        List<BaseExpressAd> ads = new ArrayList<>();
        if (adInfoResp != null && adInfoResp.getList() != null) {
            for (BaseAdInfo adInfo : adInfoResp.getList()) {
                BaseExpressAd ad = adInfo == null ? null : createAd(adInfo);
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }
        if (ads.isEmpty()) {
            notifyLoadFailed(code == 0 ? "30002" : String.valueOf(code),
                code == 0 ? "no ad" : msg, false);
            return;
        }
        loaderState = STATE_READY;
        if (loadMode == 2) {
            synchronized (cachedAds) {
                cachedAds.clear();
                cachedAds.addAll(ads);
            }
        }
        ExpressAdCallback callback = expressAdCallback;
        if (callback != null) {
            callback.onExpressAd(ads);
        } else {
            postCallback(() -> notifyAdsLoaded(ads));
        }
    }

    protected void notifyLoadFailed(String code, String msg, boolean retryable) {
        loaderState = STATE_FAILED;
        Logger2.info(TAG, "load failed, code: %s, msg: %s, retryable: %s", code, msg, retryable);
        ExpressAdCallback callback = expressAdCallback;
        if (callback != null) {
            callback.onFailed(code, msg);
            return;
        }
        LISTENER current = listener;
        if (current != null) {
            postCallback(() -> current.onFailed(code, msg));
        }
    }

    protected void postCallback(Runnable runnable) {
        AdThreadPool.runOnMain(runnable);
    }

    protected void postToMainThread(Runnable runnable) {
        postCallback(runnable);
    }

    /**
     * A real-time load that may answer from the cache first.
     */
    public void rtPriorityLoadCache(AggAdLoadParam param) {
        List<BaseExpressAd> cached = getCachedAds();
        if (!cached.isEmpty() && expressAdCallback != null) {
            expressAdCallback.onExpressAd(cached);
            return;
        }
        loadAd();
    }

    public void rtPriorityLoad(AggAdLoadParam param) {
        loadAd();
    }

    /**
     * Fills the cache with a load of the given size; 0 loads nothing.
     */
    public void preCache(int cacheSize) {
        if (cacheSize <= 0) {
            return;
        }
        loadAd();
    }

    @NonNull
    public List<BaseExpressAd> getCachedAds() {
        synchronized (cachedAds) {
            return new ArrayList<>(cachedAds);
        }
    }

    public void queryAdCacheAsync() {
        ExpressAdCallback callback = expressAdCallback;
        if (callback == null) {
            return;
        }
        List<BaseExpressAd> cached = getCachedAds();
        if (cached.isEmpty()) {
            callback.onFailed("30002", "no cached ad");
        } else {
            callback.onExpressAd(cached);
        }
    }

    /**
     * Drops cached ads whose time is up.
     */
    public void validateAdCache() {
        long now = System.currentTimeMillis();
        synchronized (cachedAds) {
            cachedAds.removeIf(ad -> ad.getExpirationTime() > 0 && ad.getExpirationTime() < now);
        }
    }

    public void discardAds() {
        synchronized (cachedAds) {
            cachedAds.clear();
        }
    }
}
