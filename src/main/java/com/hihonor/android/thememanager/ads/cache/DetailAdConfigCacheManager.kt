/*
 * Keeps one ad rule response in process memory, shared through a singleton object, with a
 * four-hour lifetime counted from when it was stored. cacheAdConfig stores a response only if its
 * entity list has entries, and it restarts the timer. getCachedConfig returns the response only
 * while it is fresh and drops it once it has expired. getCachedAdConfig returns the first entity
 * without checking its age. All three run on Dispatchers.IO under one Mutex. isResTypeMatch is a
 * separate check against a payType-keyed map and does not touch the cached state.
 */
package com.hihonor.android.thememanager.ads.cache

import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

/**
 * 详情页广告配置缓存管理器
 * 缓存时效4小时，提供缓存的存储、读取和验证功能
 */
object DetailAdConfigCacheManager {

    private const val TAG = "DetailAdConfigCacheManager"

    // 缓存时效4小时 = 4 * 60 * 60 * 1000 毫秒
    private const val CACHE_EXPIRE_MS = 4 * 60 * 60 * 1000L

    // 缓存数据
    @Volatile
    private var cachedResponse: AdRuleResponse? = null

    // 缓存时间戳
    private var cacheTime: Long = 0L

    // 缓存操作锁，确保线程安全
    private val cacheMutex = Mutex()

    /**
     * 缓存广告配置
     */
    suspend fun cacheAdConfig(response: AdRuleResponse) {
        // A null or empty list is rejected before locking, so any response cached earlier stays in
        // place and its timer keeps running.
        if (response.advertisementEntityList.isNullOrEmpty()) {
            LogUtil2.warn(TAG, "cacheAdConfig: advertisementEntityList is null or empty")
            return
        }
        
        LogUtil2.info(TAG, "cacheAdConfig: resourceTypeMap=${response.resourceTypeMap}")

        withContext(Dispatchers.IO) {
            cacheMutex.withLock {
                // 检查缓存是否过期
                if (isCacheExpired()) {
                    LogUtil2.info(TAG, "cacheAdConfig: clear expired config")
                    cachedResponse = null
                }

                // Storing a response always replaces the old one and restarts the four-hour
                // window, whatever age the previous entry had.
                cachedResponse = response
                cacheTime = System.currentTimeMillis()
                LogUtil2.info(TAG, "cacheAdConfig: config cached")
            }
        }
    }

    /**
     * 获取缓存配置中的第一个广告配置，不检查缓存是否过期
     * @return AdvertisementEntity? 第一个广告配置，如果不存在返回null
     */
    suspend fun getCachedAdConfig(): AdvertisementEntity? {
        return withContext(Dispatchers.IO) {
            cacheMutex.withLock {
                // Ignores expiry, so this can return an entity older than four hours until
                // getCachedConfig clears it; it returns null when nothing is cached.
                cachedResponse?.advertisementEntityList?.firstOrNull()
            }
        }
    }

    /**
     * 获取缓存的广告配置，仅当前缓存没有过期的情况下才返回数据,否则返回null
     * @return AdRuleResponse? 缓存的响应，如果不存在或已过期返回null
     */
    suspend fun getCachedConfig(): AdRuleResponse? {
        return withContext(Dispatchers.IO) {
            cacheMutex.withLock {
                val response = cachedResponse
                // 检查缓存是否存在
                if (response != null) {
                    // 检查缓存是否过期
                    if (isCacheExpired()) {
                        LogUtil2.info(TAG, "getCachedConfig: config expired")
                        // Clearing the expired entry here also makes getCachedAdConfig return null
                        // until the next successful cacheAdConfig.
                        cachedResponse = null
                        null
                    } else {
                        LogUtil2.info(TAG, "getCachedConfig: config found")
                        response
                    }
                } else {
                    LogUtil2.info(TAG, "getCachedConfig: config not found")
                    null
                }
            }
        }
    }

    /**
     * 检查缓存是否过期
     * @return Boolean 是否过期，true表示已过期，false表示未过期
     */
    private fun isCacheExpired(): Boolean {
        // 如果缓存不存在，返回false（不算过期）
        if (cachedResponse == null) {
            return false
        }
        // Call only while holding cacheMutex, because it reads both fields. Example: if the
        // response was cached at 1,000,000 ms and this runs at 15,400,000 ms, the difference
        // equals 14,400,000, so the entry is expired; one millisecond earlier it would still be
        // fresh.
        return System.currentTimeMillis() - cacheTime >= CACHE_EXPIRE_MS
    }

    /**
     * 判断当前场景是否允许展示广告
     * 
     * @param resourceTypeMap 资源类型配置映射表，key 为 payType 的字符串表示，value 为允许展示广告的 resTypeList
     * @param resType 资源类型，用于判断广告是否可以展示
     * @param payType 付费类型
     * @return Boolean 如果当前场景允许展示广告返回 true，否则返回 false
     *         如果 resourceTypeMap 为空,默认可以展示广告（返回 true）
     *         如果 resourceTypeMap[payType.toString()] 不存在或为空,默认不允许展示广告（返回 false）
     *         如果 resType 在 resTypeList 中，返回 true，否则返回 false
     */
    fun isResTypeMatch(resourceTypeMap: Map<String, List<Int>>?, resType: Int, payType: Int): Boolean {
        return if (resourceTypeMap.isNullOrEmpty()) {
            LogUtil2.info(TAG, "isResTypeMatch: resourceTypeMap is null or empty, allow all types")
            true
        } else {
            // Keys are matched as decimal strings, so payType 1 looks up "1", and a key written as
            // "01" would never match.
            val payTypeKey = payType.toString()
            val resTypeList = resourceTypeMap[payTypeKey]
            if (resTypeList.isNullOrEmpty()) {
                // 如果 resourceTypeMap[payType.toString()] 不存在,默认不允许展示广告
                LogUtil2.info(TAG, "isResTypeMatch: resourceTypeMap[$payTypeKey] is null, not allow")
                false
            } else {
                // Example: with map {"1": [2, 5]}, payType 1 and resType 5 give true, while
                // resType 3 gives false.
                val match = resTypeList.contains(resType)
                LogUtil2.info(TAG, "isResTypeMatch: resourceTypeMap[$payTypeKey]=$resTypeList, " +
                        "resType=$resType, match=$match")
                match
            }
        }
    }
}
