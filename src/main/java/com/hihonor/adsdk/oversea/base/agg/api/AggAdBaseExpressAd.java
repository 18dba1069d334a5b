/*
 * Bundles a list of third-party express ads with the click, expose and skip parameters that belong
 * to them. The constructor sets the list. The three parameter objects stay null until their
 * setters are called, so readers must handle null for each.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;

import java.util.List;

/**
 * 聚合第三方 BaseExpressAd 相关封装类
 */
@Keep
public class AggAdBaseExpressAd {
    private AggAdClickParam clickParam;

    private AggAdExposeParam exposeParam;

    /**
     * Holds the list reference as it was passed in, so changes the caller makes to that list show
     * up here.
     */
    private List<BaseExpressAd> thirdExpressAds;

    private AggAdSkipParam skipParam;

    public AggAdBaseExpressAd(List<BaseExpressAd> thirdExpressAds) {
        this.thirdExpressAds = thirdExpressAds;
    }

    public AggAdClickParam getClickParam() {
        return clickParam;
    }

    public AggAdExposeParam getExposeParam() {
        return exposeParam;
    }

    public AggAdSkipParam getSkipParam() {
        return skipParam;
    }

    public List<BaseExpressAd> getThirdExpressAds() {
        return thirdExpressAds;
    }

    public void setClickParam(AggAdClickParam clickParam) {
        this.clickParam = clickParam;
    }

    public void setExposeParam(AggAdExposeParam exposeParam) {
        this.exposeParam = exposeParam;
    }

    public void setSkipParam(AggAdSkipParam skipParam) {
        this.skipParam = skipParam;
    }

    public void setThirdExpressAds(List<BaseExpressAd> thirdExpressAds) {
        this.thirdExpressAds = thirdExpressAds;
    }
}
