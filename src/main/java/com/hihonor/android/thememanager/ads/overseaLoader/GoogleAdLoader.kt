/*
 * Loads Google rewarded ads for two uses, gold-coin and time-limited, and keeps one recently
 * loaded ad per category in memory as a fallback. Each public load or preload call switches to the
 * main dispatcher and runs loadRewardedAdInternal under a timeout. That function turns the SDK
 * callback into a suspending result. A successful ad is stored under adMutex on the IO dispatcher,
 * after expired entries are purged and before the cache is trimmed to PRELOAD_COUNT. The two
 * caches share one mutex. onRewardedAdShowed and clearAllCache remove entries while holding that
 * same lock.
 */
package com.hihonor.android.thememanager.ads.overseaLoader

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.analytics.helper.GoogleVideoAdEventHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.GoldCoinAdOverseaData
import unnamed.LogHelper
import unnamed.LogUtil2
import com.google.android.gms.ads.LoadAdError
import unnamed.RewardedAdLoadCallback
import unnamed.LogFormatHelper

object GoogleAdLoader {
    /**
     * This is the real-time load timeout in milliseconds used by the two load functions, not a
     * cache lifetime. When a load runs past 15 s, withTimeoutOrNull yields null and the cache
     * fallback is tried.
     */
    private const val EXPIRE_TIME: Long = 15000
    private const val TAG = "GoogleAdLoader"
    /**
     * Preloads wait at most 2000 ms, and a slower load yields null, so nothing is cached.
     */
    private const val PRELOAD_TIMEOUT: Long = 2000
    /**
     * isAdExpired counts whole elapsed minutes, so an ad loaded 57 min 59 s ago still counts as 57
     * and is valid, while at 58 min 0 s it expires.
     */
    private const val CACHE_EXPIRE_MINUTES = 58L // 缓存过期时间（分钟）
    /**
     * With a value of 1, each cache holds at most one ad across all position ids. Caching a second
     * id evicts whichever entry is older.
     */
    private const val PRELOAD_COUNT = 1 // 每类缓存保留的广告数量上限
    
    // 缓存项结构
    private data class CachedAd(
        val rewardedAd: GoldCoinAdOverseaData,
        val loadTime: Long,
        val adPositionId: String
    )

    // 金币广告缓存
    @Volatile
    private var goldCoinAdCache: MutableMap<String, CachedAd> = mutableMapOf()

    // 限免广告缓存
    @Volatile
    private var timeLimitedAdCache: MutableMap<String, CachedAd> = mutableMapOf()

    // 线程安全的互斥锁
    private val adMutex = Mutex()

    // 清理过期缓存
    private fun cleanupExpiredCache(cache: MutableMap<String, CachedAd>) {
        /**
         * Walks an explicit iterator so entries can be removed during traversal. Callers must hold
         * adMutex, because the map itself is not synchronized.
         */
        val iterator = cache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (isAdExpired(entry.value)) {
                LogUtil2.info(TAG, "cleanupExpiredCache: removed ${entry.key}")
                iterator.remove()
            }
        }
    }

    // 确保缓存数量不超过PRELOAD_COUNT
    private fun enforceCacheSize(cache: MutableMap<String, CachedAd>) {
        // Removes at most one entry per call. That is enough because callers insert a single ad
        // after cleanup, so the size is at most PRELOAD_COUNT + 1. Example: {A at t=100, B at
        // t=200} drops A. The entry just inserted carries the newest loadTime, so it normally
        // survives.
        if (cache.size > PRELOAD_COUNT) {
            // 找到最早的广告并移除
            val oldest = cache.entries.minByOrNull { it.value.loadTime }
            oldest?.key?.let {
                LogUtil2.info(TAG, "enforceCacheSize: removing oldest $it")
                cache.remove(it)
            }
        }
    }

    // 检查广告是否过期
    private fun isAdExpired(item: CachedAd): Boolean {
        // Integer division truncates toward whole minutes before the comparison.
        return (System.currentTimeMillis() - item.loadTime) / (60 * 1000) >= CACHE_EXPIRE_MINUTES
    }

    /**
     * Suspends until the SDK reports success or failure, resuming once with an AdLoadResult. An
     * errorCode of "0" plus a non-null googleRewardedAd means loaded. A failure carries the SDK
     * error code and no ad. Callers add the timeout around this call.
     */
    @SuppressLint("VisibleForTests")
    private suspend fun loadRewardedAdInternal(
        adId: String,
        context: Context
    ): AdLoadResult {
        return suspendCancellableCoroutine { continuation ->
            val loadAdRequest = AdRequest.Builder().build()
            GoldCoinAdOverseaData.load(
                context,
                adId,
                loadAdRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(response: GoldCoinAdOverseaData) {
                        LogUtil2.info(TAG, "onAdLoaded")
                        // The success result always uses code "0", which callers check together
                        // with the ad being non-null.
                        continuation.resume(
                            AdLoadResult(
                                "0",
                                false, googleRewardedAd = response
                            )
                        )
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        LogUtil2.error(TAG, "onAdFailedToLoad ${adError.code} ${adError.message}")
                        // The error code is converted to a string, and no ad is attached, so
                        // callers treat this as a miss.
                        continuation.resume(
                            AdLoadResult(
                                adError.code.toString(),
                                false
                            )
                        )
                    }
                })

            // The handler only logs. The SDK load already started is not stopped here, and a
            // callback arriving after cancellation cannot resume the coroutine again.
            continuation.invokeOnCancellation {
                LogUtil2.info(TAG, "invokeOnCancellation")
            }
        }
    }

    /**
     * 清理所有缓存
     */
    fun clearAllCache() {
        // runBlocking blocks the calling thread until the mutex is free, so a caller on the main
        // thread waits for any cache write in progress.
        runBlocking {
            adMutex.withLock {
                goldCoinAdCache.clear()
                timeLimitedAdCache.clear()
            }
        }
        LogUtil2.info(TAG, "clearAllCache: all cleared")
    }

    // 封装实时加载与缓存回退逻辑
    suspend fun loadGoldCoinRewardedAd(
        adPositionId: String,
        context: Context
    ): AdLoadResult? {
        // The whole flow runs on Main, so the SDK load is started from the main thread.
        return withContext(Dispatchers.Main) {
            // 先尝试用实时请求获取广告
            val result = withTimeoutOrNull(EXPIRE_TIME) {
                loadRewardedAdInternal(adPositionId, context)
            }

            // Both the code and a non-null ad are required, so a failure result never reaches the
            // cache.
            if (result?.googleRewardedAd != null &&
                result.errorCode == "0") {
                // 实时获取成功
                LogHelper.logWithTag( "loadGoldCoinRewardedAd: realTime loaded for ", adPositionId,TAG)
                // Success is reported with the fixed request type "1" and product id "1".
                GoogleVideoAdEventHelper.reportGoogleAdSdkData(
                    adReqType = "1", // 金币广告
                    adId = "1", //金币商品ID 默认为1
                    adSlotId = adPositionId,
                    adRspCode = "0", //成功
                )
                // 缓存实时获取的广告
                withContext(Dispatchers.IO) { adMutex.withLock {
                    // Purging first means enforceCacheSize only ever compares live entries.
                    cleanupExpiredCache(goldCoinAdCache)
                    // Assigning to an existing key replaces the older ad and refreshes its
                    // loadTime, so the size does not grow.
                    goldCoinAdCache[adPositionId] = CachedAd(
                        result.googleRewardedAd!!,
                        System.currentTimeMillis(),
                        adPositionId
                    )
                    enforceCacheSize(goldCoinAdCache)
                } }
                // The fresh ad is returned, not the cached copy.
                return@withContext result
            } else {
                // 实时获取失败，尝试从缓存获取
                ErrorLogger.logWithTag( "loadGoldCoinRewardedAd: realTime failed, try cache for ", adPositionId,TAG)
                // adRspCode is null when the request timed out, and otherwise it is the SDK error
                // code.
                GoogleVideoAdEventHelper.reportGoogleAdSdkData(
                    adReqType = "1", // 金币广告
                    adId = "1", //金币商品ID 默认为1
                    adSlotId = adPositionId,
                    adRspCode = result?.errorCode,
                )
                val cachedItem = withContext(Dispatchers.IO) { adMutex.withLock {
                    // takeIf hides an expired entry without removing it. It stays in the map until
                    // the next cleanup.
                    goldCoinAdCache[adPositionId]?.takeIf { !isAdExpired(it) }
                } }

                if (cachedItem != null) {
                    // 缓存命中且有效
                    LogUtil2.info(TAG, "loadGoldCoinRewardedAd: use cache for $adPositionId")
                    // The result is built with code "0", so callers cannot tell a cached ad from a
                    // fresh one.
                    return@withContext AdLoadResult("0",
                        false, googleRewardedAd = cachedItem.rewardedAd)
                } else {
                    // 缓存未命中或已过期
                    ErrorLogger.logWithTag( "loadGoldCoinRewardedAd: cache not found or expired for ", adPositionId,TAG)
                    // Returns the original outcome, which is null after a timeout or the failure
                    // result with its error code.
                    return@withContext result
                }
            }
        }

    }

    // 封装限免广告逻辑（失败时回退到限免广告缓存）
    suspend fun loadTimeLimitedRewardedAd(
        adPositionId: String, context: Context
    ): AdLoadResult? {
        // Follows the same path as the gold-coin load but uses timeLimitedAdCache and sends no
        // analytics report.
        return withContext(Dispatchers.Main) {
            // 尝试加载限免广告
            val result = withTimeoutOrNull(EXPIRE_TIME) {
                loadRewardedAdInternal(adPositionId, context)
            }

            if (result?.googleRewardedAd != null &&  result.errorCode == "0") {
                // 限免广告获取成功
                LogUtil2.info(TAG, "loadTimeLimitedRewardedAd: realTime loaded for $adPositionId")
                // 缓存实时获取的广告
                withContext(Dispatchers.IO) { adMutex.withLock {
                    // Only the time-limited cache is purged, stored into and trimmed here. The
                    // gold-coin cache is untouched.
                    cleanupExpiredCache(timeLimitedAdCache)
                    timeLimitedAdCache[adPositionId] = CachedAd(
                        result.googleRewardedAd!!,
                        System.currentTimeMillis(),
                        adPositionId
                    )
                    enforceCacheSize(timeLimitedAdCache)
                } }
                return@withContext result
            } else {
                // 限免广告获取失败，尝试从缓存获取（仅限免广告缓存）
                LogUtil2.warn(TAG, "loadTimeLimitedRewardedAd: realTime failed, try cache for $adPositionId")
                val cachedItem = withContext(Dispatchers.IO) { adMutex.withLock {
                    // The fallback reads only the time-limited cache, even if the gold-coin cache
                    // holds an ad for the same id.
                    timeLimitedAdCache[adPositionId]?.takeIf { !isAdExpired(it) }
                } }

                if (cachedItem != null) {
                    // 缓存命中且有效
                    LogUtil2.info(TAG, "loadTimeLimitedRewardedAd: use cache for $adPositionId")
                    return@withContext AdLoadResult("0",
                        false, googleRewardedAd = cachedItem.rewardedAd)
                } else {
                    // 缓存未命中或已过期
                    ErrorLogger.logWithTag( "loadTimeLimitedRewardedAd: cache not found or expired for ", adPositionId,TAG)
                    // Returns null after a timeout or the failure result, just as the gold-coin
                    // path does.
                    return@withContext result
                }
            }
        }

    }

    /**
     * 广告展示后调用，删除对应缓存
     */
    fun onRewardedAdShowed(adPositionId: String) {
        // The same id is removed from both caches, because either category may hold it. A missing
        // key is simply ignored.
        runBlocking {
            adMutex.withLock {
                goldCoinAdCache.remove(adPositionId)
                timeLimitedAdCache.remove(adPositionId)
            }
        }
        // This log is written after the lock is released.
        LogFormatHelper.logAppended(StringBuilder("onRewardedAdShowed: removed "), adPositionId,TAG )
    }

    /**
     * 预加载金币广告
     */
    suspend fun preloadGoldCoinAd(adPositionId: String, context: Context) {
        // A blank id returns early, before any dispatcher switch or SDK call.
        if(adPositionId.isBlank()){ // 非法参数处理
            LogUtil2.warn(TAG, "preloadGoldCoinAd: empty adPositionId")
            return
        }
        // When GrsHelper reports China, the method returns before any ad request is made.
        if (GrsHelper.isChina()) { // 国内用户禁止预加载
            LogUtil2.warn(TAG, "preloadGoldCoinAd: china user")
            return
        }

        try {
            LogUtil2.info(TAG, "preloadGoldCoinAd: start preloading for $adPositionId")

            // 使用主线程加载广告
            val result = withContext(Dispatchers.Main) {
                // A timeout gives null, which the first branch of the when below only logs.
                withTimeoutOrNull(PRELOAD_TIMEOUT) {
                    loadRewardedAdInternal(adPositionId, context)
                }
            }

            // 处理结果
            when {
                result == null -> {
                    LogUtil2.warn(TAG, "preloadGoldCoinAd: timeout for $adPositionId")
                }
                // This branch is reached by a failure result, which has an error code but no ad.
                result.googleRewardedAd == null -> {
                    LogUtil2.error(TAG, "preloadGoldCoinAd: ad object null")
                }
                else -> {
                    // 缓存广告（后台线程处理）
                    withContext(Dispatchers.IO) {
                        adMutex.withLock {
                            cleanupExpiredCache(goldCoinAdCache)
                            // Unlike the load path, errorCode is not checked here. Any result with
                            // a non-null ad is cached.
                            goldCoinAdCache[adPositionId] = CachedAd(
                                result.googleRewardedAd!!,
                                System.currentTimeMillis(),
                                adPositionId
                            )
                            LogUtil2.info(TAG, "goldCoinAdCache IDs = ${goldCoinAdCache.keys}")
                            // Trimming after insertion keeps only the newest ad when another id
                            // was already cached.
                            enforceCacheSize(goldCoinAdCache)
                        }
                    }
                    LogUtil2.info(TAG, "preloadGoldCoinAd: completed for $adPositionId")
                }
            }


        } catch (e: Exception) {
            // Any exception from loading or caching is logged with its message and swallowed, so
            // preloading never throws to the caller.
            when (e) {
                is TimeoutCancellationException ->
                    ErrorLogger4.logWithTag("preloadGoldCoinAd TIMEOUT: ", e.message, TAG)
                else ->
                    ErrorLogger4.logWithTag( "preloadGoldCoinAd failed: ", e.message,TAG)
            }
        }
    }

    /**
     * 预加载限免广告
     */
    suspend fun preloadTimeLimitedAd(adPositionId: String, context: Context) {
        // This mirrors the gold-coin preload checks and stops on a blank id.
        if(adPositionId.isBlank()){ // 非法参数处理
            LogUtil2.warn(TAG, "preloadTimeLimitedAd: empty adPositionId")
            return
        }
        if (GrsHelper.isChina()) { // 国内用户禁止预加载
            LogUtil2.warn(TAG, "preloadTimeLimitedAd: china user")
            return
        }

        try {
            LogUtil2.info(TAG, "preloadTimeLimitedAd: start preloading for $adPositionId")

            // 使用主线程加载广告
            val result = withContext(Dispatchers.Main) {
                // Uses the same 2000 ms limit, and a null result leaves the cache unchanged.
                withTimeoutOrNull(PRELOAD_TIMEOUT) {
                    loadRewardedAdInternal(adPositionId, context)
                }
            }

            // 处理结果
            when {
                result == null -> {
                    LogUtil2.warn(TAG, "preloadTimeLimitedAd: timeout for $adPositionId")
                }
                result.googleRewardedAd == null -> {
                    LogUtil2.error(TAG, "preloadTimeLimitedAd: ad object null")
                }
                else -> {
                    // 缓存广告（后台线程处理）
                    withContext(Dispatchers.IO) {
                        adMutex.withLock {
                            cleanupExpiredCache(timeLimitedAdCache)
                            // Stores into timeLimitedAdCache only, replacing any earlier ad for
                            // this id.
                            timeLimitedAdCache[adPositionId] = CachedAd(
                                result.googleRewardedAd!!,
                                System.currentTimeMillis(),
                                adPositionId
                            )

                            LogUtil2.info(TAG, "timeLimitedAdCache IDs = ${timeLimitedAdCache.keys}")
                            // Leaves at most PRELOAD_COUNT entries in the time-limited cache.
                            enforceCacheSize(timeLimitedAdCache)
                        }
                    }
                    LogUtil2.info(TAG, "preloadTimeLimitedAd: completed for $adPositionId")
                }
            }

        } catch (e: Exception) {
            // Failures are logged and swallowed here as well, with nothing rethrown.
            when (e) {
                is TimeoutCancellationException ->
                    ErrorLogger4.logWithTag("preloadTimeLimitedAd TIMEOUT: ", e.message, TAG)
                else ->
                    ErrorLogger4.logWithTag( "preloadTimeLimitedAd failed: ", e.message,TAG)
            }
        }
    }
}
