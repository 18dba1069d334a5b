package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;

/**
 * 广告加载
 *
 */
public abstract class AdLoader {
    private static final String logTag = "BaseLoad";

    /**
     * Null until initPresenter is called, so subclasses check it before use.
     */
    AdLoadPresenter2 presenter;

    public AdLoader() {
    }

    /**
     * 初始化adSlot 为本条请求分配一个客户端Id，用于标识本次针对该广告位的请求
     *
     * @param adSlot     广告位信息
     * @param adId       分配的广告请求id
     * @param adType     广告位类型
     * @return 广告加载
     */
    public AdLoader initPresenter(AdSlot adSlot, String adId, int adType) {
        presenter = new AdLoadPresenter(adSlot, adId, adType);
        return this;
    }

    /**
     * 加载广告
     *
     * @param clientCallback 广告加载完成回调，用于返回广告加载结果
     */
    public abstract void loadAd(AdCallback<BaseAdInfoResp> clientCallback);

}
