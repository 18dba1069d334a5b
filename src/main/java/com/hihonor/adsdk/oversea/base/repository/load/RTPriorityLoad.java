/*
 * Keeps a validated in-memory copy of cached ads alongside the latest non-empty network response,
 * and lets the caller choose when to request, read the cache or persist. validateAdCache must run
 * before the cache is usable: it clears cacheAdInfoList, reads the cache through setCacheStrategy
 * and lets filterAds drop invalid entries. request prefers a fresh response and falls back to that
 * list on failure. saveAdData later writes the held response to the cache. load does nothing.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RTPriorityLoad extends BaseLoad {
    private static final String TAG = "RTPriorityLoad";

    /**
     * Validated cached ads. The list is filled only by queryAdCacheAndFilter, trimmed by
     * removeInvalidAds and read through snapshot copies.
     */
    private final List<BaseAdInfo> cacheAdInfoList = new SafeCopyOnWriteArrayList<>();

    /**
     * Latest non-empty network response, held until saveAdData persists and clears it. It is
     * volatile so that a write from the request callback is visible to threads calling loadCache
     * or saveAdData.
     */
    private volatile BaseAdInfoResp cachedResponse;

    @Override
    public void load(LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        // 空实现
    }

    /**
     * 请求广告，请求失败时回退到缓存
     */
    public void request(final LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        if (presenter == null) {
            Logger2.error(TAG, "requestOrCache ,presenter is null");
            return;
        }
        Logger2.info(TAG, "request");
        // Load type 1 is passed to requestAdByType. An empty or null response is still handed to
        // the caller, but it is not kept for saving.
        presenter.requestAdByType(new LoadCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                if (baseLoadCallback == null) {
                    Logger2.error(TAG, "onResult apiCallback is null.");
                    return;
                }

                if (baseAdInfoResp != null && !CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
                    cachedResponse = baseAdInfoResp;
                    Logger2.info(TAG, "onResult baseAdInfoResp is not empty.");
                }
                // 1.返回请求回来的数据
                baseLoadCallback.onResult(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "requestOrCache onException errorCode: " + errorCode
                        + ", throwable: " + throwable);
                if (baseLoadCallback == null) {
                    Logger2.error(TAG, "onException apiCallback is null.");
                    return;
                }

                // 无网络直接返回结果，不返回缓存
                if (String.valueOf(1012).equals(errorCode)) {
                    Logger2.warn(TAG, "onException no network.");
                    baseLoadCallback.onException(errorCode, throwable);
                    return;
                }

                // Any other error falls back to the validated cache. For example, an error with 3
                // validated ads left returns a response built from those 3. With none left, the
                // error is passed on.
                if (CollectionUtils.isEmpty(cacheAdInfoList)) {
                    baseLoadCallback.onException(errorCode, throwable);
                } else {
                    baseLoadCallback.onResult(queryCache(presenter));
                }
            }
        }, 1);
    }

    /**
     * 返回缓存的广告
     */
    public void loadCache(final LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        Logger2.info(TAG, "loadCache");
        if (presenter == null) {
            Logger2.error(TAG, "requestOrCache ,presenter is null");
            return;
        }

        // With no validated ads this returns the held network response, which may be null. The
        // callback must be non-null, since it is called unchecked.
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            baseLoadCallback.onResult(cachedResponse);
        } else {
            baseLoadCallback.onResult(queryCache(presenter));
        }
    }

    /**
     * 用于保存请求广告数据
     */
    public void saveAdData() {
        // Reading the volatile field once keeps the null check and cacheResponse on the same
        // object. Clearing it afterwards means a second call persists nothing.
        BaseAdInfoResp localResponse = cachedResponse;
        if (null == presenter || null == localResponse) {
            return;
        }
        Logger2.info(TAG, "save ad data");
        presenter.cacheResponse(localResponse);
        cachedResponse = null;
    }

    private BaseAdInfoResp queryCache(@NonNull LoadPresenter loadPresenter) {
        // Copying gives buildAdInfoResp a snapshot that later clear or remove calls cannot change.
        return loadPresenter.buildAdInfoResp(new ArrayList<>(cacheAdInfoList));
    }

    private void queryAdCacheAndFilter(List<BaseAdInfo> cachedAdInfoList, int code) {
        Logger2.info(TAG, "queryAdCacheAndFilter cacheAdInfoList size : "
                + CollectionUtils.size(cachedAdInfoList));
        if (!CollectionUtils.isEmpty(cachedAdInfoList)) {
            // Entries are appended. validateAdCache clears the list first, so repeated validation
            // does not duplicate them.
            cacheAdInfoList.addAll(cachedAdInfoList);
        }
        //将二次验证的过期缓存数据从缓存集合中删除
        presenter.filterAds(cachedAdInfoList, invalidAdInfoList -> removeInvalidAds(invalidAdInfoList));
    }

    /**
     * 校验广告素材缓存
     */
    public void validateAdCache() {
        if (presenter == null) {
            Logger2.error(TAG, "requestValidateAdCache ,presenter is null");
            return;
        }
        //先将缓存清空，防止校验时使用过期的数据
        cacheAdInfoList.clear();
        //查询缓存的广告数据，并进行二次验证
        presenter.setCacheStrategy((cachedAdInfoList, code) -> queryAdCacheAndFilter(cachedAdInfoList, code));
    }

    /**
     * 从缓存中移除无效的广告位
     */
    private void removeInvalidAds(List<BaseAdInfo> invalidAdInfoList) {
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            Logger2.info(TAG, "validateQueryAdData mCacheAdInfoList isEmpty");
            return;
        }

        if (CollectionUtils.isEmpty(invalidAdInfoList)) {
            Logger2.info(TAG, "validateQueryAdData invalidAdInfoList isEmpty");
            return;
        }

        //将二次验证的过期缓存数据从缓存集合中删除
        for (BaseAdInfo invalidAdInfo : invalidAdInfoList) {
            if (null == invalidAdInfo) {
                continue;
            }
            // List.remove drops the first element equal to each invalid entry. Entries not in the
            // list are ignored.
            cacheAdInfoList.remove(invalidAdInfo);
        }
        Logger2.info(TAG, "validateQueryAdData mCacheAdInfoList size: " + CollectionUtils.size(cacheAdInfoList));
    }

    /**
     * 获取缓存中的广告位素材
     */
    @Nullable
    public BaseAdInfoResp getLocalAdInfo() {
        BaseAdInfoResp baseAdInfoResp = null;
        Logger2.info(TAG, "getLocalAdInf");

        // Unlike loadCache, this never falls back to the held network response, so an empty list
        // yields null.
        if (CollectionUtils.isEmpty(cacheAdInfoList) || presenter == null) {
            Logger2.warn(TAG, "getLocalAdInfo error: cache is empty");
            return null;
        }

        baseAdInfoResp = presenter.buildAdInfoResp(new ArrayList<>(cacheAdInfoList));
        return baseAdInfoResp;
    }
}
