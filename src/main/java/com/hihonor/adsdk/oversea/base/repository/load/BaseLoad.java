package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;

/**
 * Subclasses implement load. presenter stays null until init runs, so init must come first.
 */
public abstract class BaseLoad {
    private static final String TAG = "BaseLoad";
    LoadPresenter presenter;

    /**
     * 初始化请求 Presenter
     *
     * @param adSlot      广告请求参数封装
     * @param clientReqId 本次请求唯一标识
     * @param adType      广告类型
     * @return 加载器实现类
     */
    public BaseLoad init(AdSlot adSlot, String clientReqId, int adType) {
        // Every call replaces the presenter, so a loader serves only its latest init.
        presenter = new AdLoadPresenter(adSlot, clientReqId, adType);
        return this;
    }

    /**
     * 定义请求载体,进行请求
     *
     * @param loadCallback 请求回调
     */
    public abstract void load(LoadCallback<BaseAdInfoResp> loadCallback);
}
