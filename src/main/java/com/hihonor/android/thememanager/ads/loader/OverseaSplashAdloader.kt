/*
 * Keeps a per-slot pool of splash ads from the overseas ad SDK, hands them out oldest first, and
 * refills the pool in the background. checkAndPreloadAd fills an empty or partial pool through
 * preloadMultipleAds. obtainAdFromCache pops the oldest valid ad and launches ensureCacheBottom to
 * top the slot back up to CACHE_BOTTOM_VALUE. loadAdRealtime skips the pool and uses the
 * time-limited loadAd. All reads and writes of adCachePool happen under cacheLock, while the
 * network loads run outside it. Each slot holds at most 5 ads, and an ad expires 4 hours after it
 * enters the pool.
 */
package com.hihonor.android.thememanager.ads.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hihonor.adsdk.oversea.base.AdSlot
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.adsdk.oversea.splash.SplashAdLoad
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import unnamed.LogUtil

/**
 * A singleton object, so the pool, the lock and the coroutine scope are shared by every caller in
 * the process.
 */
object OverseaSplashAdloader : OverseaBaseAdLoader() {
    private const val TAG = "OverseaSplashAdloader"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed preload or refill from cancelling the other jobs launched in
     * this scope, and Dispatchers.IO keeps the blocking SDK and runBlocking work off the caller's
     * thread.
     */
    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Makes sure only one ensureCacheBottom runs at a time; a second call that arrives while one
     * is running returns at once instead of waiting its turn.
     */
    private val isEnsureLoading = AtomicBoolean(false)

    /**
     * loadTime is the wall-clock millis when the ad was put into the pool, not when the SDK
     * returned it, and isAdExpired measures from it. Both places that insert an entry set
     * isFromCache to true.
     */
    private data class CachedAd(val ad: SplashExpressAd, val loadTime: Long, val isFromCache: Boolean, val adId: String)

    private const val CACHE_EXPIRE_MINUTES = 240L  // 缓存有效期：4小时
    private const val MAX_CACHE_SIZE = 5  // 每个广告位最大缓存数量
    // 缓存池：adId -> 广告队列（FIFO：first add, first get）
    private val adCachePool = mutableMapOf<String, MutableList<CachedAd>>()
    /**
     * Guards adCachePool and every list inside it, because several IO threads and suspend callers
     * touch them. Mutex is not reentrant, so helpers called inside withLock, such as
     * enforceCacheSize, must not lock again or they will deadlock.
     */
    private val cacheLock = Mutex()
    /**
     * Reread on each access and multiplied by 1000, so the strategy value is taken as seconds; for
     * example, a value of 3 gives 3000 ms.
     */
    private val HOT_AD_TIMEOUT: Long
        get() = AdStrategy.getSplashHotOpenAdTimeout() * 1000L
    private val LOAD_TIMEOUT: Long
        get() = AdStrategy.getSplashAppOpenAdTimeout() * 1000L

    /**
     * 判断缓存是否过期
     */
    private fun isAdExpired(cachedAd: CachedAd): Boolean {
        // The limit is 240 * 60 * 1000 = 14,400,000 ms. The check uses >=, so an ad that entered
        // the pool exactly 4 hours ago already counts as expired.
        return System.currentTimeMillis() - cachedAd.loadTime >= CACHE_EXPIRE_MINUTES * 60 * 1000
    }

    /**
     * 强制限制缓存大小，移除最旧的广告
     */
    private fun enforceCacheSize(adId: String) {
        // The caller must already hold cacheLock. Does nothing if the slot has no list. It first
        // drops expired ads and then trims from the front; for example, 7 valid ads lose indices 0
        // and 1, which leaves the 5 newest in insertion order.
        val ads = adCachePool[adId] ?: return
        // 先清理过期广告
        ads.removeAll { isAdExpired(it) }
        // 然后确保不超过最大缓存数
        while (ads.size > MAX_CACHE_SIZE) {
            ads.removeAt(0)  // 移除最旧的
            LogUtil.info(TAG, "enforceCacheSize: removing oldest ad for adId:$adId")
        }
    }

    /**
     * 确保缓存池有足够的广告：当前adid缓存少于后台配置的cachePoolBaseLineNum值时补充
     */
    private suspend fun ensureCacheBottom(adId: String, context: Context) {
        // Atomically claims the flag; if another refill already holds it, this call ends without
        // loading anything.
        if (!isEnsureLoading.compareAndSet(false, true)) {
            return
        }
        try {
            // 检查缓存池中有多少可用广告
            var adCount = 0
            // Counts only unexpired ads without removing them; expired entries are left for
            // enforceCacheSize or a later prune.
            cacheLock.withLock {
                adCount = adCachePool[adId]?.count { !isAdExpired(it) } ?: 0
            }

            // 如果缓存广告数量少于后台配置的cachePoolBaseLineNum值，补充加载
            if (adCount < CACHE_BOTTOM_VALUE) {
                // For example, a baseline of 3 with 1 valid ad gives 2 loads, run one after
                // another.
                val needLoad = CACHE_BOTTOM_VALUE - adCount
                LogUtil.info(TAG, "cache below bottom, need load:$needLoad")

                // Each load runs outside the lock so the network wait does not block
                // obtainAdFromCache. A null result is skipped and not retried, so the slot can
                // stay below the baseline.
                for (i in 0 until needLoad) {
                    // Uses the default HOT_AD_TIMEOUT as the SDK timeout; loadType 1 tags the
                    // request report as a background load.
                    val ad = loadAdWithoutCache(adId, context, loadType = 1)
                    if (ad != null) {
                        cacheLock.withLock {
                            val ads = adCachePool.getOrPut(adId) { mutableListOf() }
                            ads.add(CachedAd(ad, System.currentTimeMillis(), true,adId))
                            // Trims right after each insert so a concurrent preload cannot push
                            // the slot above 5 ads.
                            enforceCacheSize(adId)  // 强制缓存大小限制
                            LogUtil.info(TAG, "cache add success size:${ads.size}")
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "cache size enough:$adCount")
            }
        } finally {
            // In finally so the flag is cleared even when a load throws or the job is cancelled;
            // otherwise every later refill would return early.
            isEnsureLoading.set(false)
        }
    }

    /**
     * 加载开屏广告，超时未返回时结果为null
     */
    private suspend fun loadAd(
        adId: String,
        context: Context,
        loadType: Int,
        timeoutMs: Long
    ): SplashExpressAd? {
        // Unlike loadAdWithoutCache, this path adds a coroutine timeout on top of the SDK's own
        // timeout and attaches click, close and impression reporting to the returned ad.
        LogUtil.info(TAG, "loadAd begin, type:$loadType for adId:$adId")
        SplashAdEventHelper.reportAdRequest(
            "7",
            loadType,
            AdStrategy.getCountryAreaGroupId(),
            adId
        )
        // On timeout, withTimeoutOrNull cancels the inner suspension and returns null. No
        // cancellation handler is registered, so the SDK request is not told about it; a callback
        // that arrives later resumes a continuation that is already cancelled.
        val ad = withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                val adSlot = AdSlot.Builder()
                    .setSlotId(adId)
                    .setRenderType(0)
                    .setAdCount(1)
                    .setAdContext(runBlocking { getAdContextParams() })
                    .setTimeOutMillis(timeoutMs)
                    .build()

                // The slot config asks for one ad with render type 0. runBlocking blocks the
                // current thread until getAdContextParams returns.
                val splashAdLoad = SplashAdLoad.Builder()
                    .setSplashAdLoadListener(object : SplashAdLoadListener {
                        override fun onFailed(code: String, errorMsg: String) {
                            LogUtil.error(TAG, "onAdFailedToLoad for adId:$adId: $code $errorMsg")
                            AdOverseaETHelper.reportOverSeaAdRequestFail(
                                "5",
                                "7",
                                0,
                                AdStrategy.getCountryAreaGroupId(),
                                adId,
                                "300402",
                                code,
                                errorMsg
                            )
                            SplashOpReportHelper.reportOmFailSplashLoading(
                                "7",
                                AdStrategy.getCountryAreaGroupId(),
                                "300405",
                                code,
                                errorMsg,
                                adId,
                            )
                            // Resumes with null, so the caller sees the same result as for a
                            // timeout.
                            cont.resume(null)
                        }

                        // The SDK may hand over null; the safe call then skips the listener, and
                        // null is passed through to the caller.
                        override fun onLoadSuccess(splashExpressAd: SplashExpressAd?) {
                            // Attached before resuming so that clicks, closes and impressions of
                            // the ad returned here are reported with their event codes, area group
                            // and the ad's own ids.
                            splashExpressAd?.setAdListener(object : AdListener() {
                                override fun onAdClicked() {
                                    AdOverseaETHelper.reportSplashAdData(
                                        "884010002001",
                                        null,
                                        "7",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        AdStrategy.getCountryAreaGroupId(),
                                        splashExpressAd.adId,
                                        splashExpressAd.adUnitId,
                                    )
                                }

                                override fun onAdClosed() {
                                    AdOverseaETHelper.reportSplashAdData(
                                        "884010003003",
                                        null,
                                        "7",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        AdStrategy.getCountryAreaGroupId(),
                                        splashExpressAd.adId,
                                        splashExpressAd.adUnitId,
                                    )
                                }

                                override fun onAdImpression() {
                                    AdOverseaETHelper.reportSplashAdData(
                                        "884010000002",
                                        null,
                                        "7",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        AdStrategy.getCountryAreaGroupId(),
                                        splashExpressAd.adId,
                                        splashExpressAd.adUnitId,
                                    )
                                }

                                // Impression failures and skips are received but not reported.
                                override fun onAdImpressionFailed(errCode: Int, msg: String?) {
                                }

                                override fun onAdSkip(type: Int) {
                                }
                            })
                            LogUtil.info(TAG, "onAdLoaded for adId:$adId")
                            OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading(
                                "0"
                            )
                            // Resuming ends the withTimeoutOrNull block with this ad.
                            cont.resume(splashExpressAd)
                        }
                    })
                    .setAdSlot(adSlot)
                    .build()

                splashAdLoad.loadAd()
            }
        }
        // Null here covers a timeout, an SDK failure and a success callback that delivered null.
        if (ad == null) {
            LogUtil.error(TAG, "loadAd timeout for adId:$adId timeoutMs:$timeoutMs")
        }
        return ad
    }

    /**
     * 不使用缓存机制，直接加载开屏广告。
     */
    private suspend fun loadAdWithoutCache(
        adId: String,
        context: Context,
        loadType: Int,
        timeOut: Long = HOT_AD_TIMEOUT,
    ): SplashExpressAd? {
        // There is no coroutine timeout here; the call finishes only when the SDK fires onEmptyAd,
        // onFailed or onLoadSuccess, so it relies on the timeout set on the AdSlot.
        LogUtil.info(TAG, "loadAdWithoutCache begin, type:$loadType for adId:$adId")
        SplashAdEventHelper.reportAdRequest(
            "3",
            loadType,
            AdStrategy.getCountryAreaGroupId(),
            adId
        )
        return suspendCancellableCoroutine { cont ->
            val adSlot = AdSlot.Builder()
                .setSlotId(adId)
                .setRenderType(0)
                .setAdCount(1)
                .setAdContext(runBlocking { getAdContextParams() })
                .setTimeOutMillis(timeOut)
                .build()

            val splashAdLoad = SplashAdLoad.Builder()
                .setSplashAdLoadListener(object : SplashAdLoadListener {
                    // The request succeeded but no ad was filled; this is reported with code 405
                    // instead of the 404 used for a failure.
                    override fun onEmptyAd(
                        code: String,
                        errorMsg: String,
                        reqId: String,
                        adUnitId: String,
                        eimp: Boolean
                    ) {
                        LogUtil.info(
                            TAG,
                            "onEmptyAd for adId:$adId code=$code errorMsg=$errorMsg"
                        )
                        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading(
                            "0",
                            "405",
                            code,
                            errorMsg
                        )
                        // Null tells preloadMultipleAds and ensureCacheBottom to skip this slot in
                        // the batch.
                        cont.resume(null)
                    }

                    override fun onFailed(code: String, errorMsg: String) {
                        LogUtil.error(TAG, "onAdFailedToLoad for adId:$adId: $code $errorMsg")
                        AdOverseaETHelper.reportSplashAdData(
                            "884010001004",
                            "5",
                            "7",
                            "300402",
                            code,
                            errorMsg,
                            null,
                            null,
                            null,
                            null,
                            AdStrategy.getCountryAreaGroupId(),
                            adId,
                        )
                        SplashOpReportHelper.reportOmFailSplashLoading(
                            "7",
                            AdStrategy.getCountryAreaGroupId(),
                            "300405",
                            code,
                            errorMsg,
                            adId,
                        )
                        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading(
                            "0",
                            "404",
                            code,
                            errorMsg
                        )
                        cont.resume(null)
                    }

                    // No AdListener is attached on this path, so pooled ads from here carry no
                    // click or impression reporting set up by this object.
                    override fun onLoadSuccess(splashExpressAd: SplashExpressAd?) {
                        LogUtil.info(TAG, "onAdLoaded for adId:$adId")
                        AdOverseaETHelper.reportSplashAdData(
                            "884010001004",
                            "4",
                            "7",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            AdStrategy.getCountryAreaGroupId(),
                            splashExpressAd?.adId,
                            splashExpressAd?.adUnitId,
                        )
                        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading(
                            "0"
                        )

                        // May resume with null if the SDK passed null to the success callback.
                        cont.resume(splashExpressAd)
                    }
                })
                .setAdSlot(adSlot)
                .build()

            splashAdLoad.loadAd()
        }
    }

    /**
     * 获取缓存地板值（最少缓存广告数）
     */
    val CACHE_BOTTOM_VALUE: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.cachePoolBaseLineNum ?: 1

    /**
     * Read from the splash config on every access; obtainAdFromCache's default parameter is
     * evaluated when it is called, so it picks up the current value.
     */
    val openAdId: String?
        get() = AdStrategy.getSplashLocalConfig()?.adId

    /**
     * 获取批量预加载数量
     */
    val PRELOAD_COUNT: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.coldSplashAdRequestNum ?: 1

    /**
     * 批量预加载多个广告到缓存
     */
    private suspend fun preloadMultipleAds(adId: String, context: Context) {
        // 先清理过期广告
        cacheLock.withLock {
            // Prunes under the lock first, so the count below includes only valid ads.
            adCachePool[adId]?.removeAll { isAdExpired(it) }
        }

        // 检查当前有效缓存数量
        var currentCacheCount = 0
        cacheLock.withLock {
            // A separate lock section from the prune above, so the value is only a snapshot; other
            // coroutines may add or take ads before the batch is stored.
            currentCacheCount = adCachePool[adId]?.size ?: 0
        }

        // 如果缓存已满（5条），直接返回
        if (currentCacheCount >= MAX_CACHE_SIZE) {
            LogUtil.info(
                TAG,
                "preloadMultipleAds cache is full for adId:$adId, size:$currentCacheCount"
            )
            return
        }

        // 根据当前缓存数量决定预加载数量
        // 如果缓存还有广告，预加载1条；否则预加载配置的数量
        var preloadCount = 1
        // For example, 2 valid ads give 1 more load, and 0 valid ads give PRELOAD_COUNT loads. A
        // PRELOAD_COUNT of 0 or less makes the loop below empty, so nothing is loaded.
        if (currentCacheCount > 0) {
            LogUtil.info(
                TAG,
                "preloadMultipleAds has $currentCacheCount valid cache for adId:$adId, will preload 1 more"
            )
            preloadCount = 1
        } else {
            preloadCount = PRELOAD_COUNT
            LogUtil.info(
                TAG,
                "preloadMultipleAds no valid cache for adId:$adId, will preload $preloadCount ads"
            )
        }

        LogUtil.info(TAG, "preloadMultipleAds start for adId:$adId, need load $preloadCount ads")

        // 先加载所有广告，不立即添加到缓存
        val startTime = System.currentTimeMillis()
        // Results are collected outside the lock and stored in one locked step after the whole
        // batch finishes.
        val loadedAds = mutableListOf<SplashExpressAd>()

        // Loads run one after another, so the total time is roughly the sum of each request.
        for (i in 1..preloadCount) {
            // A failure for one ad is logged and the loop moves on to the next.
            try {
                val ad = loadAdWithoutCache(adId, context, loadType = 1)
                if (ad != null) {
                    loadedAds.add(ad)
                    LogUtil.info(TAG, "preloadMultipleAds loaded $i/$preloadCount")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "preloadMultipleAds error loading ad $i: ${e.message}")
            }
        }

        // 所有广告加载完成后，一次性添加到缓存
        cacheLock.withLock {
            // Every ad in the batch is stamped with the time of this insert, so an ad that
            // finished loading early in a long batch expires later than its real load time plus 4
            // hours.
            val ads = adCachePool.getOrPut(adId) { mutableListOf() }

            loadedAds.forEach { ad ->
                ads.add(CachedAd(ad, System.currentTimeMillis(), isFromCache = true,adId))
            }
            // For example, if 4 ads arrived from a concurrent refill while 3 were loading here,
            // the total of 7 is trimmed back to 5 by dropping the 2 oldest.
            enforceCacheSize(adId)  // 强制缓存大小限制
        }

        val cost = System.currentTimeMillis() - startTime
        LogUtil.info(
            TAG, "preloadMultipleAds end for adId:$adId, loaded:${loadedAds.size}/$preloadCount, cost:${cost}ms"
        )
    }
    /**
     * 检查并预加载广告：加载多条广告补充缓存池
     */
    fun checkAndPreloadAd(context: Context) {
        // Returns to the caller at once; the whole check and preload happen on the IO scope.
        loaderScope.launch {
            // runBlocking inside the coroutine holds the IO thread until SDK initialization
            // finishes.
            runBlocking { checkSdkInit() }
            val adId = openAdId
            LogUtil.info(TAG, "checkAndPreloadAd adId:$adId")
            // A missing or empty slot id is reported as a load failure with code 300400, and no
            // request is made.
            if (adId == null || adId.isEmpty()) {
                LogUtil.error(TAG, "checkAndPreloadAd adId null")
                AdOverseaETHelper.reportSplashAdData(
                    "884010001004",
                    "5",
                    "7",
                    "300402",
                    "300400",
                    "300400",
                    null,
                    null,
                    null,
                    null,
                    AdStrategy.getCountryAreaGroupId(),
                    adId,
                )

                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3",
                    AdStrategy.getCountryAreaGroupId(),
                    "300400",
                    "300400",
                )
                // Ends only this launched coroutine; the scope and other jobs keep running.
                return@launch
            }
            // 立即加载多条补充缓存
            preloadMultipleAds(adId, context)
        }
    }

    /**
     * 清空所有缓存
     */
    fun clearAllCache() {
        // Runs asynchronously and does not stop loads already in flight, so ads from a running
        // preload or refill can reappear after the clear.
        loaderScope.launch {
            cacheLock.withLock {
                adCachePool.clear()
                LogUtil.info(TAG, "clearAllCache: all ads removed")
            }
        }
    }

    /**
     * 实时广告请求（不走缓存）
     */
    suspend fun loadAdRealtime(adId: String, context: Context, timeout: Long = HOT_AD_TIMEOUT): OverseaOpenAdWrapper? {
        // Blocks the calling thread, not just the coroutine, until SDK initialization finishes.
        runBlocking { checkSdkInit() }
        LogUtil.info(TAG, "loadAdRealtime for adId:$adId")
        // loadType 0 marks the request as real-time, and the configured timeout bounds the wait.
        val ad = loadAd(adId, context, loadType = 0, timeoutMs = timeout)
        // Marked as not from the pool, which sets it apart from ads returned by obtainAdFromCache.
        return ad?.let { OverseaOpenAdWrapper(it, isFromCache = false) }
    }

    /**
     * 获取开屏广告结果 - 仅从缓存获取广告
     */
    suspend fun obtainAdFromCache(context: Context, adId: String? = openAdId, isFromCache: Boolean = true): OverseaOpenAdWrapper? {
        // With no slot id there is nothing to look up, so the result is null and no refill is
        // launched.
        if (adId == null) return null
        // Prune, pick and remove happen in one lock section, so two callers can never receive the
        // same ad.
        val cachedAd = cacheLock.withLock {
            val ads = adCachePool[adId]
            // 先清理当前adId的过期广告
            ads?.removeAll { isAdExpired(it) }

            var result: CachedAd? = null
            if (ads != null) {
                // 普通FIFO缓存池逻辑：直接取出一条
                result = ads.firstOrNull()
                if (result != null) {
                    // Removing the ad here means each cached ad is handed out at most once.
                    ads.remove(result)
                    LogUtil.info(
                        TAG,
                        "obtainOpenAdFromCache from cache pool for adId:$adId, remaining size:${ads.size}"
                    )
                }
            }
            // The locked block evaluates to the removed entry, or null when the slot is empty or
            // missing.
            result
        }

        return cachedAd?.let {
            // This flag only decides whether a refill is launched; the returned wrapper is always
            // marked as from cache.
            if (isFromCache) {
                // 取出后补充缓存到底线
                LogUtil.info(TAG, "ensureCacheBottomGoogleInterstitialAd")
                // The refill runs in the background, and the ad is returned without waiting for
                // it; ensureCacheBottom's flag drops overlapping refills.
                loaderScope.launch {
                    ensureCacheBottom(adId, context)
                }
            }
            // 返回包装对象
            OverseaOpenAdWrapper(it.ad, isFromCache = true)
        }
    }

    /**
     * 广告展示时的缓存管理（仅清理过期广告）
     */
    fun onAdShowed(adId: String) {
        // Showing an ad does not remove or reload anything; it only prunes expired entries for
        // that slot.
        loaderScope.launch {
            cacheLock.withLock {
                // 清理当前adId已过期广告
                adCachePool[adId]?.removeAll { isAdExpired(it) }
            }
        }
    }
}
