/*
 * Operations a load strategy calls on its presenter: reading the cache through a listener,
 * requesting ads, filtering cached ads, writing a response to the cache and wrapping an ad list as
 * a response. getRequestKey is the key CachePriorityLoad uses to avoid duplicate refills.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.cache.PreloadListener2;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.repository.callback.AdListCallback;

import java.util.List;

public interface LoadPresenter {
    void setCacheStrategy(PreloadListener2 preloadListener2);

    void requestAd(LoadCallback<BaseAdInfoResp> baseLoadCallback);

    void requestAdByType(LoadCallback<BaseAdInfoResp> baseLoadCallback, int loadType);

    void filterAds(List<BaseAdInfo> cacheAdInfoList, AdListCallback adListCallback);

    String getSlotId();

    List<String> getSlotIds();

    String getRequestKey();

    void cacheResponse(BaseAdInfoResp baseAdInfoResp);

    BaseAdInfoResp buildAdInfoResp(List<BaseAdInfo> baseAdInfoList);
}
