package com.hihonor.adsdk.oversea.base;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

/**
 * Loader基类
 */
public abstract class AdLoader<LISTENER extends BaseListener> {


    /**
     * 检查广告元素是否有效
     *
     * @param adUnitInfo 广告详细信息
     * @return {@code true}有效
     */
    public boolean isAdUnitValid(@NonNull AdUnitInfo adUnitInfo, int adType) {
        // This base version always returns false, so every unit counts as invalid unless a
        // subclass overrides it; adType is never read here.
        return false;
    }

    /**
     * 加载广告
     *
     * @param adUnitInfo 广告详细信息
     * @param listener 广告监听器
     * @return 任务包装
     */
    public abstract DelegatingAdLoader<LISTENER> loadAd(AdUnitInfo adUnitInfo,
            BaseAdLoader2<LISTENER> listener);

}
