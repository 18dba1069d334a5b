/*
 * Keeps process-wide ad lists and ad configs keyed by menu id, with both guarded by one lock so
 * pages can store, look up and drop them from any thread. Ads are looked up by menu or by ad id.
 * When a single ad, one menu or every menu is cleared, the ads are released with release() before
 * their entries leave the maps.
 */
package com.hihonor.android.thememanager.logic.recommend

import android.util.SparseArray

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity

import unnamed.LogUtil

object RecommendAdManager {

    private const val TAG = "RecommendAdManager"
    /**
     * A single lock guards both sparse arrays, so a menu's list and its config change together.
     */
    private val mLock = Any()

    /**
     * 广告列表查找
     */
    private val mAdArray = SparseArray<List<PictureTextExpressAd>>()

    /**
     * 广告配置信息
     */
    private val mAdConfigArray = SparseArray<AdvertisementEntity>()

    /**
     * 设置广告
     */
    fun addAdList(menuId: Int, adList: List<PictureTextExpressAd>) {
        LogUtil.info(TAG, "addAdList:$menuId:${adList.firstOrNull()?.title}")
        synchronized(mLock) {
            // Putting a list for an existing menu id replaces the old list without releasing its
            // ads.
            mAdArray.put(menuId, adList)
        }
    }

    /**
     * 设置配置信息
     *
     */
    fun addAdConfig(menuId: Int, adConfig: AdvertisementEntity) {
        synchronized(mLock) {
            mAdConfigArray.put(menuId, adConfig)
        }
    }

    /**
     * 查找配置信息
     *
     */
    fun getAdConfig(menuId: Int?): AdvertisementEntity? {
        synchronized(mLock) {
            if (menuId == null) {
                return null
            }
            return mAdConfigArray.get(menuId)
        }
    }

    /**
     * 广告列表查找
     */
    fun getAdList(menuId: Int): List<PictureTextExpressAd>? {
        synchronized(mLock) {
            return mAdArray.get(menuId)
        }
    }

    /**
     * 根据广告id搜索广告信息
     */
    fun findAdByAdId(menuId: Int?, adId: String?): PictureTextExpressAd? {
        synchronized(mLock) {
            menuId ?: return null
            // Returns null when the menu id is null, when the menu has no list, or when no ad
            // matches the id.
            return mAdArray.get(menuId)?.find { ad -> ad.adId == adId }
        }
    }

    /**
     * 广告页面销毁
     */
    fun onClear(menuId: Int) {
        LogUtil.info(TAG, "onClear home ad data:$menuId")
        synchronized(mLock) {
            val adList = mAdArray.get(menuId)
            // ad需要逐个进行释放
            adList?.forEach {
                it.release()
            }
            mAdArray.remove(menuId)
            mAdConfigArray.remove(menuId)
        }
    }

    /**
     * 广告页面销毁
     */
    fun onClearAll() {
        LogUtil.info(TAG, "onClear all home ad data")
        synchronized(mLock) {
            for (i in 0 until mAdArray.size()) {
                mAdArray.valueAt(i)?.forEach { it.release() }
            }
            mAdArray.clear()
            mAdConfigArray.clear()
        }
    }

    /**
     * 移除某个广告条目
     */
    fun removeAd(menuId: Int, adId: String) {
        LogUtil.info(TAG, "removeAd:$menuId:$adId")
        synchronized(mLock) {
            val target = mAdArray.get(menuId)?.find { ad -> ad.adId == adId }
            target?.release()
            // The stored list is cast to a mutable collection so the released ad can be removed in
            // place.
            mAdArray.get(menuId)?.let { (it as MutableCollection<PictureTextExpressAd?>).remove(target) }
        }
    }
}
