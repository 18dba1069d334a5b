/*
 * Contract for loading aggregated ads: an asynchronous load, a synchronous fetchSync that returns
 * an AggAdResult, priority loads, priority cache loads and precache. requestValidateAdCache has a
 * default empty body, so implementers need not provide it.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;

public interface AggAdLoader {

    void load(AggAdLoadParam aggAdLoadParam);

    /**
     * 同步发起广告请求
     */
    AggAdResult fetchSync(AggAdLoadParam aggAdLoadParam);

    /**
     * 高优请求
     *
     * @param aggAdLoadParam aggAdLoadParam
     */
    void rtPriorityLoad(AggAdLoadParam aggAdLoadParam);

    /**
     * 请求三方材料缓存
     *
     * @param aggAdLoadParam aggAdLoadParam
     */
    void rtPriorityLoadCache(AggAdLoadParam aggAdLoadParam);

    default void requestValidateAdCache(AggAdLoadParam aggAdLoadParam) {

    }

    /**
     * 预请求第三方广告
     */
    void preCache(AggAdLoadParam aggAdLoadParam, boolean isProtocol, boolean isSplashCache);
}
