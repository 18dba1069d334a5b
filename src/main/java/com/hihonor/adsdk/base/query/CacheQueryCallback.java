package com.hihonor.adsdk.base.query;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * 缓存查询回调类
 *
 */
public interface CacheQueryCallback {

    /**
     * 查询缓存结果
     *
     * 返回需要删除的缓存广告数据
     */
    void onCacheResult(List<BaseAdInfo> baseAdInfoList);
}
