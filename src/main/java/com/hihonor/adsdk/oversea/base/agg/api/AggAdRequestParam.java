/*
 * Holds base ad info and the ThirdAdExt taken from it; only setBaseAdInfo writes either field.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.agg.bean.ThirdAdExt;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

@Keep
public class AggAdRequestParam {
    private BaseAdInfo baseAdInfo;

    private ThirdAdExt thirdAdExt;

    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        // Passing null clears baseAdInfo but leaves any earlier thirdAdExt in place.
        if (baseAdInfo != null) {
            this.thirdAdExt = baseAdInfo.getThirdAdExt();
        }

        this.baseAdInfo = baseAdInfo;
    }
}
