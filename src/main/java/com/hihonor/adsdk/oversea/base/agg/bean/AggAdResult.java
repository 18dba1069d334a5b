/*
 * Holds one aggregated ad result: platform id, ad type and ad unit id, plus an AggAdBaseExpressAd
 * whose list of BaseExpressAd objects carries the loaded ads. getAdInfoResult filters that list by
 * a caller-given class, and getAdInfoResultAd takes its first match. isValid reports whether the
 * wrapper is set and its list is non-empty. The list-reading methods use the wrapper directly, so
 * setAggAdBaseExpressAd has to be called before them.
 */
package com.hihonor.adsdk.oversea.base.agg.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方广告物料对象
 */
@Keep
public class AggAdResult {
    /**
     * 第三方广告平台id
     */
    private String thirdPlatformId;
    /**
     * 第三方广告的类型
     */
    private int adType;
    /**
     * 第三方广告单元id，传给第三方广告平台
     */
    private String thirdAdUnitId;

    @NonNull
    private AggAdBaseExpressAd aggAdBaseExpressAd;

    /**
     * Takes the ad unit id first and the platform id second, unlike the field order, so callers
     * must not swap them.
     */
    public AggAdResult(String thirdAdUnitId, String thirdPlatformId, int adType) {
        this.thirdPlatformId = thirdPlatformId;
        this.adType = adType;
        this.thirdAdUnitId = thirdAdUnitId;
    }

    public AggAdResult() {

    }

    /**
     * 传入对应的返回类型， 即可拿到结果
     *
     * @param targetAdClz 返回类型
     * @return 返回获取到的所有结果
     */
    public <T> List<T> getAdInfoResult(Class<T> targetAdClz) {
        // Returns null for a missing or empty ad list, but an empty list when ads exist and none
        // match the class.
        if (aggAdBaseExpressAd.getThirdExpressAds() == null || aggAdBaseExpressAd.getThirdExpressAds().isEmpty()) {
            return null;
        }
        List<BaseExpressAd> adList = aggAdBaseExpressAd.getThirdExpressAds();
        List<T> resultList = new ArrayList<>();
        for (BaseExpressAd ad : adList) {
            // isInstance also accepts subclasses, which makes the unchecked cast below hold; for
            // ads [A, B, A2] where A and A2 match, the result is [A, A2].
            if (targetAdClz.isInstance(ad)) {
                resultList.add((T) ad);
            }
        }
        return resultList;
    }

    /**
     * 传入对应的返回类型， 即可拿到结果
     *
     * @return 返回获取到的第一个结果
     */
    public <T> T getAdInfoResultAd(Class<T> targetAdClz) {
        List<T> t = getAdInfoResult(targetAdClz);
        // Null and empty results are handled alike, so the caller gets null whether there were no
        // ads or no match.
        if (CollectionUtils.isEmpty(t)) {
            return null;
        }
        return t.get(0);
    }

    public int getAdType() {
        return adType;
    }


    @NonNull
    public AggAdBaseExpressAd getAggAdBaseExpressAd() {
        return aggAdBaseExpressAd;
    }

    public String getThirdAdUnitId() {
        return thirdAdUnitId;
    }

    /**
     * 第三方广告的广告对象列表
     */
    public List<BaseExpressAd> getThirdExpressAds() {
        return aggAdBaseExpressAd.getThirdExpressAds();
    }

    /**
     * 第三方广告平台Id
     *
     * @return 第三方广告平台Id
     */
    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    /**
     * result是否合法
     *
     * @return true合法， false不合法
     */
    public boolean isValid() {
        return aggAdBaseExpressAd != null && !CollectionUtils.isEmpty(aggAdBaseExpressAd.getThirdExpressAds());
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAggAdBaseExpressAd(@NonNull AggAdBaseExpressAd aggAdBaseExpressAd) {
        this.aggAdBaseExpressAd = aggAdBaseExpressAd;
    }

    public void setThirdAdUnitId(String thirdAdUnitId) {
        this.thirdAdUnitId = thirdAdUnitId;
    }

    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }
}
