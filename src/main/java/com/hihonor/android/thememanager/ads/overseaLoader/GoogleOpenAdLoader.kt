/*
 * Keeps a pool of preloaded Google app-open ads for each ad unit id and also loads ads on demand.
 * checkAndPreloadAd starts preloadMultipleAds on a background scope; it loads ads one after
 * another through loadAd不缓存 and then adds them to the pool in one batch. obtainAdFromCache takes
 * the oldest unexpired ad out of the pool and, on a hit, starts ensureCacheBottom to refill up to
 * the configured bottom level. loadAdRealtime skips the pool and waits for a single load, with a
 * timeout. All access to the pool goes through cacheLock, every load call is posted to the main
 * looper, and pooled ads expire 240 minutes after they are added, with at most five kept for each
 * id.
 */
package com.hihonor.android.thememanager.ads.overseaLoader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.AppOpenAdWrapper
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.LogUtil
import com.google.android.gms.ads.LoadAdError

object GoogleOpenAdLoader {

    private const val TAG = "GoogleOpenAdLoader"

    // 广告缓存过期时间（分钟）：4小时
    private const val CACHE_EXPIRE_MINUTES = 240L

    // 广告缓存池最大容量
    private const val MAX_CACHE_SIZE = 5

    /**
     * Each AppOpenAd.load call is posted through this handler, so loads start on the main thread
     * even when the caller is running on loaderScope's IO threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * With SupervisorJob, a failing launched child does not cancel the scope or the other
     * children.
     */
    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 防止预加载任务重叠执行
    private val isEnsureLoading = AtomicBoolean(false)

    // 缓存的广告及其加载信息
    private data class CachedAd(
        val ad: AppOpenAd,
        val loadTime: Long,
        val isFromCache: Boolean,
        val adId: String
    )

    // 广告缓存池：key 为 adId，value 为同一 adId 的广告列表
    private val adCachePool = mutableMapOf<String, MutableList<CachedAd>>()
    /**
     * Mutex is not reentrant, so isAdExpired and enforceCacheSize are plain functions that expect
     * the caller to already hold the lock; taking the lock again inside them would suspend
     * forever.
     */
    private val cacheLock = Mutex() // 协程环境使用 Mutex 保护缓存池

    /**
     * 限制缓存池大小，最多保留 MAX_CACHE_SIZE 个未过期广告
     */
    private fun enforceCacheSize(adId: String) {
        // Must run while cacheLock is held, as every caller shown here does. An id with no list is
        // left untouched.
        val adList = adCachePool[adId] ?: return
        // 移除过期广告
        adList.removeAll { isAdExpired(it) }
        // 如果仍然超过最大容量，移除较旧的广告
        while (adList.size > MAX_CACHE_SIZE) {
            // Ads are always appended at the end, so index 0 is the oldest. For example, seven
            // unexpired entries lose two removals, which leaves the newest five.
            adList.removeAt(0) // FIFO：移除最老的
            LogUtil.info(TAG, "enforceCacheSize: removing oldest ad for adId:$adId")
        }
    }

    /**
     * 确保缓存池中存在足够的广告（补充到底层值）
     */
    private suspend fun ensureCacheBottom(adId: String, context: Context) {
        // One flag covers every adId, so only one refill runs at a time. A second caller returns
        // at once instead of waiting, and the finally block clears the flag even if a load throws
        // or is cancelled.
        if (!isEnsureLoading.compareAndSet(false, true)) {
            return
        }
        try {
            // Counts only unexpired ads and does not remove the expired ones; they are purged
            // later, on the next read.
            val currentSize = cacheLock.withLock {
                adCachePool[adId]?.count { !isAdExpired(it) } ?: 0
            }
            if (currentSize < CACHE_BOTTOM_VALUE) {
                // For example, a bottom of 2 with one valid ad gives needLoad 1. The bottom comes
                // from CACHE_BOTTOM_VALUE and falls back to 1 when there is no config.
                val needLoad = CACHE_BOTTOM_VALUE - currentSize
                LogUtil.info(TAG, "cache below bottom, need load:$needLoad")
                for (i in 0 until needLoad) {
                    // Loads run one at a time with no timeout. A null result is skipped without a
                    // retry, so the pool can stay below the bottom.
                    val ad = loadAd不缓存(adId, context, 1)
                    if (ad != null) {
                        // The lock is taken once per ad rather than across the whole loop, so
                        // obtainAdFromCache can take ads while the remaining loads are still
                        // waiting.
                        cacheLock.withLock {
                            val adList = adCachePool.getOrPut(adId) { mutableListOf() }
                            // loadTime is the time the ad is added to the pool, not the time its
                            // request started, and expiry is counted from it.
                            adList.add(CachedAd(ad, System.currentTimeMillis(), true, adId))
                            enforceCacheSize(adId)
                            LogUtil.info(TAG, "cache add success size:${adList.size}")
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "cache size enough:$currentSize")
            }
        } finally {
            isEnsureLoading.set(false)
        }
    }

    /**
     * 判断缓存广告是否已过期
     */
    private fun isAdExpired(cachedAd: CachedAd): Boolean {
        // The limit is 240 × 60 × 1000 = 14,400,000 ms. Because the check uses >=, an ad added at
        // time T counts as expired from T + 14,400,000 onward.
        val currentTime = System.currentTimeMillis()
        val expireTime = CACHE_EXPIRE_MINUTES * 60 * 1000 // 转换为毫秒
        return (currentTime - cachedAd.loadTime) >= expireTime
    }

    /**
     * 从缓存中获取开屏广告
     *
     * @param context 上下文
     * @param preloadIfNeeded 是否在缓存不足时预加载
     * @param splashAdId 广告位ID，默认使用 openAdId
     * @return 缓存的开屏广告，如果没有则返回null
     */
    suspend fun obtainAdFromCache(
        context: Context,
        preloadIfNeeded: Boolean = true,
        splashAdId: String? = openAdId
    ): AppOpenAdWrapper? {
        // A null or empty id returns null without reading the pool or starting a refill.
        if (splashAdId.isNullOrEmpty()) {
            return null
        }

        // 获取缓存中的广告并从缓存池中移除
        val cachedAd = cacheLock.withLock {
            val adList = adCachePool[splashAdId]
            // Expired entries are purged first, so firstOrNull gives the oldest ad that is still
            // valid.
            adList?.removeAll { isAdExpired(it) }
            val ad = adList?.firstOrNull()
            if (adList != null && ad != null) {
                // The ad is removed, so each pooled ad is handed out only once.
                adList.remove(ad)
                LogUtil.info(TAG, "obtainOpenAdFromCache from cache pool for adId:$splashAdId, remaining size:${adList.size}")
            }
            ad
        }

        if (cachedAd != null) {
            // A refill starts only after a hit. A miss returns null and starts no loading.
            if (preloadIfNeeded) {
                LogUtil.info(TAG, "ensureCacheBottom" + "Google" + "openAd")
                loaderScope.launch {
                    ensureCacheBottom(splashAdId, context)
                }
            }
            // The true flag marks an ad from the pool; loadAdRealtime passes false.
            return AppOpenAdWrapper(cachedAd.ad, true)
        }

        return null
    }

    /**
     * The result is never put into the pool. It is reported with type 0 and uses HOT_AD_TIMEOUT
     * unless the caller passes a timeout.
     */
    suspend fun loadAdRealtime(adId: String, context: Context, timeoutMs: Long = HOT_AD_TIMEOUT): AppOpenAdWrapper? {
        LogUtil.info(TAG, "loadAdRealtime for adId:$adId")
        val ad = loadAd(adId, context, 0, timeoutMs)
        return ad?.let { AppOpenAdWrapper(it, false) }
    }

    private suspend fun loadAd(adId: String, context: Context, type: Int, timeoutMs: Long): AppOpenAd? {
        LogUtil.info(TAG, "loadAd begin, type:$type for adId:$adId")
        SplashAdEventHelper.reportAdRequest("3", type, AdStrategy.getCountryAreaGroupId(), adId)
        // A timeout and a load failure both give a null ad. This flag, set only by the callbacks,
        // is what tells the two apart at the check below.
        var isCallbackInvoked = false
        val startTime = System.currentTimeMillis()

        // withTimeoutOrNull cancels the waiting coroutine once timeoutMs passes and returns null.
        val ad = withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<AppOpenAd?> { continuation ->
                mainHandler.post {
                    val adRequest = AdRequest.Builder().build()

                    AppOpenAd.load(context, adId, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(ad: AppOpenAd) {
                            isCallbackInvoked = true
                            LogUtil.info(TAG, "onAdLoaded for adId:$adId")
                            SplashAdEventHelper.reportGoogleAdRequestSuccess(
                                ad,
                                "3",
                                type,
                                "1",
                                AdStrategy.getCountryAreaGroupId(),
                                adId,
                                System.currentTimeMillis() - startTime
                            )
                            continuation.resume(ad)
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            isCallbackInvoked = true
                            LogUtil.error(TAG, "onAdFailedToLoad for adId:$adId: ${adError.getCode()} ${adError.getMessage()}")
                            SplashAdEventHelper.reportOverSeaAdRequestFail(
                                "5",
                                "3",
                                type,
                                AdStrategy.getCountryAreaGroupId(),
                                adId,
                                "300402",
                                adError.getCode().toString(),
                                adError.getMessage(),
                                System.currentTimeMillis() - startTime
                            )
                            continuation.resume(null)
                        }
                    })
                }
            }
        }

        // 判断超时: ad == null 且 callback 未被调用
        if (ad == null && !isCallbackInvoked) {
            LogUtil.error(TAG, "loadAd timeout for adId:$adId timeoutMs:$timeoutMs")
            SplashAdEventHelper.reportOverSeaAdRequestFail(
                "6",
                "3",
                type,
                AdStrategy.getCountryAreaGroupId(),
                adId,
                "300401",
                "300401"
            )
        }

        return ad
    }

    /**
     * 获取热启时广告超时时间
     */
    val HOT_AD_TIMEOUT: Long
        get() = AdStrategy.getSplashHotOpenAdTimeout() * 1000L

    /**
     * 获取底层水位
     */
    val CACHE_BOTTOM_VALUE: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.cachePoolBaseLineNum ?: 1

    /**
     * 获取开屏展示广告id
     */
    val openAdId: String?
        get() = AdStrategy.getSplashLocalConfig()?.adId

    /**
     * 获取冷启动广告请求个数
     */
    val PRELOAD_COUNT: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.coldSplashAdRequestNum ?: 1

    /**
     * 不使用缓存加载开屏广告
     */
    private suspend fun loadAd不缓存(adId: String, context: Context, 加载类型: Int): AppOpenAd? {
        // Unlike loadAd, this has no timeout and suspends until a callback fires. A success is
        // only logged, while a failure is reported to both helpers.
        LogUtil.info(TAG, "loadAdWithoutCache begin, type:$加载类型 for adId:$adId")
        SplashAdEventHelper.reportAdRequest("3", 加载类型, AdStrategy.getCountryAreaGroupId(), adId)
        return suspendCancellableCoroutine { continuation ->
            val startTime = System.currentTimeMillis()
            // 确保在主线程执行
            mainHandler.post {
                val adRequest = AdRequest.Builder().build()

                AppOpenAd.load(context, adId, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        LogUtil.info(TAG, "onAdLoaded for adId:$adId")
                        continuation.resume(ad)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        LogUtil.error(TAG, "onAdFailedToLoad for adId:$adId: ${adError.getCode()} ${adError.getMessage()}")
                        SplashAdEventHelper.reportOverSeaAdRequestFail(
                            "5",
                            "3",
                            加载类型,
                            AdStrategy.getCountryAreaGroupId(),
                            adId,
                            "300402",
                            adError.getCode().toString(),
                            adError.getMessage(),
                            System.currentTimeMillis() - startTime
                        )
                        SplashOpReportHelper.reportOmFailSplashLoading(
                            "3",
                            AdStrategy.getCountryAreaGroupId(),
                            "300402",
                            adError.getCode().toString(),
                            adError.getMessage(),
                            adId
                        )
                        continuation.resume(null)
                    }
                })
            }
        }
    }

    /**
     * 多次请求开屏广告，并预缓存到缓存池
     */
    private suspend fun preloadMultipleAds(adId: String, context: Context) {
        // 1. 检查缓存池中是否已有未过期的广告
        cacheLock.withLock {
            // After this purge, the size read in the next locked block counts only unexpired
            // entries, unless another coroutine changes the pool in between.
            adCachePool[adId]?.removeAll { isAdExpired(it) }
        }
        val hasValidCache = cacheLock.withLock {
            val adList = adCachePool[adId]
            adList?.size ?: 0
        }

        // A pool that is already holding five ads sends no request.
        if (hasValidCache >= MAX_CACHE_SIZE) {
            LogUtil.info(TAG, "preloadMultipleAds cache is full for adId:$adId, size:$hasValidCache")
            return
        }

        // 2. 确定需要加载的广告个数
        val loadCount = if (hasValidCache > 0) {
            LogUtil.info(TAG, "preloadMultipleAds has $hasValidCache valid cache for adId:$adId, will preload 1 more")
            // For example, two cached ads lead to one more load, while an empty pool loads
            // PRELOAD_COUNT ads (1 if there is no config).
            1
        } else {
            LogUtil.info(TAG, "preloadMultipleAds no valid cache for adId:$adId, will preload $PRELOAD_COUNT ads")
            PRELOAD_COUNT
        }

        LogUtil.info(TAG, "preloadMultipleAds start for adId:$adId, need load $loadCount ads")

        // 3. 顺序发起请求
        val startTime = System.currentTimeMillis()
        // Loaded ads are collected here, so cacheLock is not held while the code waits on network
        // loads.
        val loadedAds = mutableListOf<AppOpenAd>()

        for (i in 1..loadCount) {
            // One failing request does not stop the remaining ones, and null results are simply
            // left out.
            try {
                val ad = loadAd不缓存(adId, context, 1)
                if (ad != null) {
                    loadedAds.add(ad)
                    LogUtil.info(TAG, "preloadMultipleAds loaded ${i}/$loadCount")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "preloadMultipleAds error loading ad $i: ${e.message}")
            }
        }

        // 4. 将本地临时变量加入缓存池
        cacheLock.withLock {
            // Ads in one batch get nearly the same loadTime, so they expire at about the same
            // moment.
            val adList = adCachePool.getOrPut(adId) { mutableListOf() }

            // For example, with an empty pool and a PRELOAD_COUNT of 7, seven ads are added and
            // enforceCacheSize then drops the two oldest.
            loadedAds.forEach { ad ->
                adList.add(CachedAd(ad, System.currentTimeMillis(), true, adId))
            }

            // 限制缓存大小
            enforceCacheSize(adId)
        }

        // The cost covers the sequential loads and the batch insert.
        val totalCost = System.currentTimeMillis() - startTime
        LogUtil.info(TAG, "preloadMultipleAds end for adId:$adId, loaded:${loadedAds.size}/$loadCount, cost:${totalCost}ms")
    }

    /**
     * 检查并预加载广告
     *
     * @param context 上下文
     */
    fun checkAndPreloadAd(context: Context) {
        // Returns at once; the config read and all loading run on loaderScope.
        loaderScope.launch {
            // 1. 获取开屏广告ID：从本地配置获取
            val adId = openAdId
            LogUtil.info(TAG, "checkAndPreloadAd adId:$adId")

            // 2. 检查前置条件：ID不能为空
            if (adId.isNullOrEmpty()) {
                LogUtil.error(TAG, "checkAndPreloadAd adId null")
                // A missing id is reported as a failure with type 1, and no request is made.
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "3",
                    1,
                    AdStrategy.getCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3",
                    AdStrategy.getCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@launch
            }

            preloadMultipleAds(adId, context)
        }
    }

    /**
     * 清除所有缓存的广告
     */
    fun clearAllCache() {
        // The clear runs later on the scope, so ads from loads already in progress are still added
        // after it.
        loaderScope.launch {
            cacheLock.withLock {
                adCachePool.clear()
                LogUtil.info(TAG, "clearAllCache: all ads removed")
            }
        }
    }

    /**
     * 广告展示后的清理工作
     */
    fun onAdShowed(adId: String) {
        // 清理该广告位缓存中已过期的广告
        loaderScope.launch {
            // Only expired entries for this id are purged. The shown ad was already removed when
            // obtainAdFromCache handed it out.
            cacheLock.withLock {
                adCachePool[adId]?.removeAll { isAdExpired(it) }
            }
        }
    }
}
