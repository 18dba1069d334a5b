package com.hihonor.adsdk.oversea.base.api.banner;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

/**
 * <p>横幅广告 API</p>
 */
@Keep
public interface BannerExpressAd extends BaseExpressAd {

    /**
     * setter for baseAdInfo
     *
     * @param baseAdInfo baseAdInfo
     */
    void setBaseAdInfo(BaseAdInfo baseAdInfo);

    /**
     * 重新申请一个广告
     */
    void refresh();

    /**
     * 设置广告刷新间隔
     *
     * @param intervalTime 广告间隔
     */
    void setIntervalTime(long intervalTime);

    /**
     * 设置广告宽度
     *
     * @param width 宽度
     */
    void setWidth(int width);

    /**
     * 设置广告高度
     *
     * @param heightDp 高度
     */
    void setHeight(int heightDp);

}
