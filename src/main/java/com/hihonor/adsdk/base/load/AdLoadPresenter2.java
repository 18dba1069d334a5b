package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.cache.QueryAdDataListener;
import com.hihonor.adsdk.base.query.CacheQueryCallback;

import java.util.List;

/**
 * Contract that each loader drives for one slot. Loaders read the cache through setAdListener and
 * fetch through requestAd or loadAd. They hand fetched responses to onResult2. getCacheKey is also
 * the key under which the last validation time is stored. It must stay stable for a slot, or
 * getValidateIntervalTime never takes effect.
 */
public interface AdLoadPresenter2 {

    /**
     * 广告位id。
     *
     * @return 广告位id
     */
    String getSlotId();

    /**
     * 广告位对象。
     *
     * @return 广告位对象
     */
    AdSlot getAdSlot();

    /**
     * 广告类型。
     *
     * @return 广告类型
     */
    int getAdType();

    /**
     * 广告标签集合。
     *
     * @return 标签集合
     */
    List<String> getAdTags();


    /**
     * 缓存key，也用作记录缓存校验时间的key。
     *
     * @return 缓存key
     */
    String getCacheKey();

    /**
     * 预缓存池的临界数量。
     * 当缓存数量小于该数值时，需要补充缓存。
     *
     * @return 预缓存池的临界数量
     */
    int getTagCacheNum();

    /**
     * 缓存校验的间隔时间。
     * 距上次校验未超过该间隔时，跳过本次校验。
     *
     * @return 校验间隔时间
     */
    int getValidateIntervalTime();

    /**
     * 根据广告信息列表构建响应。
     *
     * @param adInfoList 广告信息列表
     * @return BaseAdInfoResp
     */
    BaseAdInfoResp buildResponse(List<BaseAdInfo> adInfoList);

    /**
     * 请求广告。
     *
     * @param requestAdType 请求类型
     * @param apiCallback 广告请求回调
     * @param timeoutCallback 请求超时后的回调
     */
    void requestAd(int requestAdType, AdCallback<BaseAdInfoResp> apiCallback, AdCallback<BaseAdInfoResp> timeoutCallback);

    /**
     * 处理请求到的广告响应。
     *
     * @param baseAdInfoResp 广告响应
     */
    void onResult2(BaseAdInfoResp baseAdInfoResp);

    /**
     * 加载广告。
     *
     * @param apiCallback 广告加载回调
     */
    void loadAd(AdCallback<BaseAdInfoResp> apiCallback);

    /**
     * 校验广告缓存的有效性。
     *
     * @param adInfoList 待校验的广告
     * @param callback 返回无效广告的回调
     */
    void validateAdCache(List<BaseAdInfo> adInfoList, CacheQueryCallback callback);

    /**
     * 查询缓存的广告数据。
     *
     * @param queryAdDataListener 查询结果监听
     */
    void setAdListener(QueryAdDataListener queryAdDataListener);
}
