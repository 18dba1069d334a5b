/*
 * One node of a waterfall chain. request builds a fresh adapter for this node's platform entry,
 * attaches a listener and runs doLoad, which subclasses override to pick the adapter call. A valid
 * result goes straight to the shared result listener. A failure passes that same listener to
 * nextRequest and requests it, unless code 30013 arrives or the waterfall expiry has passed, in
 * which case the error ends the chain. fetchSync is a synchronous single-node path with no
 * fallthrough.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdLoadParam;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class AggAdRequest {
    private static final String TAG = "AggAdRequest";

    /**
     * Set by setNextRequest; null marks the last node, whose failure is reported to
     * resultListener.
     */
    private AggAdRequest nextRequest;

    /**
     * Must be set before the adapter calls back; nodes further down get it copied on fallthrough.
     */
    private com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener resultListener;

    private final AggAdManager.AdapterEntry entry;

    @Nullable
    private AggAdAdapter adapter;

    public void setNextRequest(AggAdRequest nextRequest) {
        this.nextRequest = nextRequest;
    }

    @NonNull
    private AggAdAdapter prepareAdapter(final AggAdLoadParam loadParam) {
        // Each call creates a new adapter and overwrites the field, so a node requested twice
        // drops its earlier adapter reference.
        adapter = entry.adapterWrapper.createAdapter();
        adapter.setAggParam(loadParam);
        adapter.setAggAdUnitInfo(entry.adUnitInfo);
        return adapter;
    }

    public AggAdRequest getNextRequest() {
        return nextRequest;
    }

    public void request(final AggAdLoadParam loadParam) {
        AggAdAdapter adapter = prepareAdapter(loadParam);
        adapter.setAggAdListener(new com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener() {
            @Override
            public boolean onResult(@NonNull AggAdResult adInfo) {
                Logger2.info(TAG, "AggAdResult onSuccess");
                if (resultListener == null) {
                    Logger2.error(TAG, "waterfallResultListener is null");
                    return false;
                }
                // An invalid result is turned into an error with code 1, which can move on to the
                // next node.
                if (adInfo.isValid()) {
                    return resultListener.onResult(adInfo);
                } else {
                    onError(1, "AggAdResult is not valid");
                }
                return false;
            }

            @Override
            public void onError(int code, String error) {
                Logger2.error(TAG, "AggAdResult onFail: "
                        + code + " msg: " + error + " has next:" + (nextRequest != null));
                if (resultListener == null) {
                    Logger2.error(TAG, "waterfallResultListener is null");
                    return;
                }
                // Code 30013 ends the chain at once without trying later nodes.
                if (code == 30013) {
                    Logger2.info(TAG, "chain time out, break");
                    resultListener.onError(code, error);
                    return;
                }
                long expire = loadParam.getWaterfallExpireTs();
                // A deadline of 13000 with the clock at 13500 stops here; a zero or negative
                // expiry disables the check.
                if (expire > 0 && expire < SystemClock.elapsedRealtime()) {
                    Logger2.info(TAG, "chain time out, break");
                    resultListener.onError(code, error);
                    return;
                }
                if (nextRequest != null) {
                    nextRequest.setResultListener(resultListener);
                    nextRequest.request(loadParam);
                } else {
                    resultListener.onError(code, error);
                }
            }
        });
        Logger2.info(TAG, "AggAdRequest request platform:" + entry.adUnitInfo.thirdPlatformId);
        if (adapter != null) {
            doLoad(adapter, loadParam);
        } else {
            Logger2.error(TAG, "adapter fetch is null");
        }
    }

    public void setResultListener(com.hihonor.adsdk.oversea.base.agg.api.AggAdResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 同步方式获取一个广告数据
     *
     * @param loadParam param
     * @return AggAdResult 结果
     */
    public AggAdResult fetchSync(AggAdLoadParam loadParam) {
        // Only this node's adapter is used; a null or invalid result is not passed on to any next
        // node.
        AggAdAdapter adapter = prepareAdapter(loadParam);
        Logger2.info(TAG, "fetchSync");
        return adapter.fetchSync(loadParam);
    }

    /**
     * Default node behaviour; the chains in AggAdManager override it with cache, precache or
     * real-time priority calls.
     */
    protected void doLoad(AggAdAdapter adapter, AggAdLoadParam loadParam) {
        adapter.load(loadParam);
    }

    public AggAdRequest(@NonNull AggAdManager.AdapterEntry entry) {
        Logger2.info(TAG, "AggAdRequest init:" + entry.adUnitInfo.thirdPlatformId);
        this.entry = entry;
    }
}
