/*
 * Abstract base for aggregated ad adapters. It holds the latest load parameters, the result
 * listener, the third-party ad unit info and an ad type, and it gives a default body to every
 * loader method except load, which subclasses must write. The priority load and splash precache
 * paths store the parameters and forward them to load. Cache queries, priority cache loads and
 * non-splash precache instead report RESULT_CODE_NOT_SUPPORT to the listener. Call
 * setAggAdListener before these methods, because with no listener set their errors go nowhere.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 聚合基础 Adapter，面向内部处理聚合广告加载
 */
@Keep
public abstract class AggAdAdapter implements AggAdLoader {
    /**
     * 不支持该二方adapter
     */
    public static final int RESULT_CODE_NOT_SUPPORT = 1;

    /**
     * 第三方平台 AppId 的键
     */
    public static final String APP_ID_KEY = "thirdPlatformAppId";

    private static final String TAG = "AggAdAdapter";

    /**
     * The most recent load parameters; every entry method except requestValidateAdCache overwrites
     * it, and setAggParam does too.
     */
    protected AggAdLoadParam aggAdLoadParam;
    protected AggAdResultListener aggAdResultListener;
    protected AdUnitInfo.ThirdAdUnitInfo thirdAdUnitInfo;
    private int adType;

    @Override
    public AggAdResult fetchSync(AggAdLoadParam param) {
        // The base returns null, so a synchronous fetch gives a result only where a subclass
        // overrides this.
        return null;
    }

    public int getAdType() {
        return adType;
    }

    public AdUnitInfo.ThirdAdUnitInfo getThirdAdUnitInfo() {
        return thirdAdUnitInfo;
    }

    @Override
    public void preCache(AggAdLoadParam aggAdLoadParam, boolean isProtocol, boolean isSplashCache) {
        Logger2.debug(TAG, "preCache");
        // Stored before the branch, so it reflects this call even when the request is refused.
        this.aggAdLoadParam = aggAdLoadParam;
        if (isSplashCache) {
            load(aggAdLoadParam);
        } else {
            // With no listener set, the refusal is not reported anywhere.
            if (aggAdResultListener != null) {
                aggAdResultListener.onError(RESULT_CODE_NOT_SUPPORT, "not support preCache");
            }
        }
    }

    /**
     * queryAdCacheAsync
     *
     * @param aggAdLoadParam  aggAdLoadParam
     */
    public void queryAdCacheAsync(AggAdLoadParam aggAdLoadParam) {
        Logger2.debug(TAG, "queryAdCacheAsync");
        this.aggAdLoadParam = aggAdLoadParam;
        if (aggAdResultListener != null) {
            aggAdResultListener.onError(RESULT_CODE_NOT_SUPPORT, "not support queryAdCacheAsync");
        }
    }

    @Override
    public void requestValidateAdCache(AggAdLoadParam aggAdLoadParam) {
        // Only logs; unlike the other entry points, it does not store the parameter.
        Logger2.debug(TAG, "requestValidateAdCache");
    }

    @Override
    public void rtPriorityLoad(AggAdLoadParam aggAdLoadParam) {
        Logger2.debug(TAG, "rTPriorityLoad");
        this.aggAdLoadParam = aggAdLoadParam;
        // In this base a priority load is handled the same as an ordinary load.
        load(aggAdLoadParam);
    }

    @Override
    public void rtPriorityLoadCache(AggAdLoadParam aggAdLoadParam) {
        Logger2.debug(TAG, "rtPriorityLoadCache");
        this.aggAdLoadParam = aggAdLoadParam;
        if (aggAdResultListener != null) {
            aggAdResultListener.onError(RESULT_CODE_NOT_SUPPORT, "not support rtPriorityLoadCache");
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 设置第三方广告监听
     */
    public void setAggAdListener(AggAdResultListener aggAdResultListener) {
        this.aggAdResultListener = aggAdResultListener;
    }

    public void setAggAdUnitInfo(AdUnitInfo.ThirdAdUnitInfo thirdAdUnitInfo) {
        this.thirdAdUnitInfo = thirdAdUnitInfo;
    }

    /**
     * 设置聚合参数
     */
    public void setAggParam(AggAdLoadParam aggAdLoadParam) {
        this.aggAdLoadParam = aggAdLoadParam;
    }
}
