/*
 * Loads Google Mobile Ads interstitial ads and keeps an in-memory pool of loaded ads for each ad
 * unit id. A cold start call waits, up to a timeout, for one ad and returns it. A background
 * coroutine then stores that first ad if it arrives late and loads the remaining count into the
 * pool one at a time. Later callers take the oldest unexpired ad from the pool, and each take
 * starts a background refill up to a configured baseline. Every pool access runs under one mutex,
 * and entries older than 60 minutes are dropped whenever the pool is trimmed or read.
 */
package com.hihonor.android.thememanager.ads.overseaLoader

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ErrorLogger4
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.LoadAdError
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 海外版插屏广告加载
 *
 */
object GoogleInterstitialAdLoader {
    private const val TAG: String = "GoogleInterstitialAdLoader"

    /**
     * 缓存管理
     * */
    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by all ad ids, so at most one refill runs at a time; a refill started while another
     * is running returns without loading anything.
     */
    private val isLoading = AtomicBoolean(false)
    // 当前该广告id 的缓存池 key:adId, value:List<CachedAd>
    private val adCachePool = LinkedHashMap<String, MutableList<CachedAd>>()
    /**
     * Mutex is not reentrant, so enforceCacheSize does not lock; every caller already holds this
     * lock when calling it.
     */
    private val cacheLock = Mutex()

    /**
     * loadTime is epoch milliseconds taken when the ad entered the pool, not when the request
     * started.
     */
    private data class CachedAd(
        val ad: InterstitialAd,
        val loadTime: Long,
        val adId: String
    )

    /**
     * With no local config this is 0, which turns off refills and makes the cold start default
     * count 0, so that call returns null.
     */
    private val adRequestNum: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.coldInterstitialAdRequestNum ?: 0

    private val cacheBottomValue: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.cachePoolBaseLineNum ?: 1

    private const val CACHE_EXPIRE_MINUTES = 60L
    private const val MAX_CACHE_SIZE = 5

    //冷启动广告请求超时的时长，单位：毫秒
    private val LOAD_TIMEOUT: Long
        get() = AdStrategy.getSplashAppOpenAdTimeout() * 1000L

    private fun isAdExpired(cachedAd: CachedAd): Boolean {
        // 60 * 60 * 1000 = 3,600,000 ms; because of >=, an ad stored exactly one hour ago already
        // counts as expired.
        return System.currentTimeMillis() - cachedAd.loadTime >= CACHE_EXPIRE_MINUTES * 60 * 1000
    }

    /**
     * Caller must hold cacheLock. Expired entries go first, then the oldest are trimmed; for
     * example 7 unexpired entries lose index 0 twice, leaving the 5 newest.
     */
    private fun enforceCacheSize(adId: String) {
        val cacheList = adCachePool[adId] ?: return
        cacheList.removeAll { isAdExpired(it) }
        while (cacheList.size > MAX_CACHE_SIZE) {
            cacheList.removeAt(0)
            LogUtil2.info(TAG, "remove oldest interstitial ad for adId:$adId")
        }
    }

    /**
     * 预加载到缓存池（后台异步，有防重机制）
     */
    private suspend fun ensureCacheBottom(adId: String, context: Context) {
        if (adRequestNum <= 0) {
            LogUtil2.info(TAG, "interstitial disabled by config")
            return
        }
        // Atomically claims the single refill slot; the finally block below is the only place that
        // releases it.
        if (!isLoading.compareAndSet(false, true)) {
            return
        }
        try {
            // Counts only unexpired ads and releases the lock before loading, so slow network
            // loads never block readers of the pool.
            val cacheNum = cacheLock.withLock {
                adCachePool[adId]?.count { !isAdExpired(it) } ?: 0
            }
            // 当前缓存池数量
            if (cacheNum < cacheBottomValue) {
                // Example: baseline 3 with 1 unexpired ad gives 2 sequential loads; a failed load
                // is not retried, so the pool can stay below the baseline.
                val requestNum = cacheBottomValue - cacheNum
                LogUtil2.info(TAG, "cache below bottom, need load:$requestNum")
                for (i in 0 until requestNum) {
                    // Uses the same loadType and dataType as the cold start background preloads.
                    val ad = loadAd(adId, context, 1, "0")
                    if (ad != null) {
                        cacheLock.withLock {
                            val cacheList = adCachePool.getOrPut(adId) { mutableListOf() }
                            cacheList.add(CachedAd(ad, System.currentTimeMillis(), adId))
                            enforceCacheSize(adId)
                            LogUtil2.info(TAG, "cache add success size:${cacheList.size}")
                        }
                    }
                }

            } else {
                LogUtil2.info(TAG, "cache size enough:$cacheNum")
            }
        } finally {
            // Runs even when the coroutine is cancelled or throws, so the flag cannot stay stuck
            // at true.
            isLoading.set(false)
        }
    }

    /**
     * 加载广告,上报等
     */
    private suspend fun loadAd(
        adId: String, context: Context, loadType: Int, dataType: String
    ): InterstitialAd? = withContext(Dispatchers.Main) {
        // Taken before the request report, so the reported cost on both success and failure
        // includes the full SDK load time.
        val startTime = System.currentTimeMillis()
        SplashAdEventHelper.reportAdRequest(
            "4",
            loadType,
            AdStrategy.getCountryAreaGroupId(),
            adId
        )
        val request = AdRequest.Builder().build()
        // Suspends until the SDK callback fires; both callbacks resume on the main thread that
        // withContext switched to.
        suspendCancellableCoroutine<InterstitialAd?> { continuation ->
            InterstitialAd.load(
                context,
                adId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        LogHelper.logPrefixed("onAdLoaded adId:", adId, TAG)
                        //加载成功数据上报
                        val cost = System.currentTimeMillis() - startTime
                        SplashAdEventHelper.reportGoogleINAdRequestSuccess(
                            ad,
                            "4",
                            loadType,
                            dataType,
                            AdStrategy.getCountryAreaGroupId(),
                            adId,
                            cost
                        )
                        continuation.resume(ad)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        LogUtil2.error(TAG, "onAdFailedToLoad ${error.code} ${error.message}")
                        val cost = System.currentTimeMillis() - startTime
                        //加载失败数据上报
                        SplashAdEventHelper.reportOverSeaAdRequestFail(
                            "5",
                            "4",
                            loadType,
                            AdStrategy.getCountryAreaGroupId(),
                            adId,
                            "300402",
                            error.code.toString(),
                            error.message,
                            cost
                        )
                        // A load failure resumes with null, so callers cannot tell it apart from
                        // having no ad.
                        continuation.resume(null)
                    }
                })
            // Cancellation only logs; the SDK load itself keeps going, and a later resume on the
            // cancelled continuation is ignored.
            continuation.invokeOnCancellation {
                LogHelper.logPrefixed("loadAd cancelled for adId:", adId, TAG)
            }
        }
    }

    /**
     * 冷启动流程：首个广告等待结果但会超时，其余在后台逐个异步加载并写入缓存；
     * 首个广告超时后加载完成也会填充到缓存
     */
    suspend fun loadMultipleAdsForColdStart(
        adId: String,
        context: Context,
        count: Int = adRequestNum,
        timeoutMs: Long = LOAD_TIMEOUT
    ): InterstitialAd? {
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "loadMultipleAdsForColdStart blocked: europe minor")
            return null
        }
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "loadMultipleAdsForColdStart blocked: UMP not consented")
            return null
        }
        // A count of 0 also happens when the default adRequestNum comes from missing config.
        if (count <= 0) {
            ErrorLogger4.logWithCount(
                count, "loadMultipleAdsForColdStart count=", ", skip loading", TAG
            )
            return null
        }
        LogUtil2.info(TAG, "loadMultipleAdsForColdStart start for adId:$adId, count:$count, timeout:${timeoutMs}ms")
        val startTime = System.currentTimeMillis()
        // Example: count 3 means one ad is awaited here and 2 are preloaded in the background.
        val preferCount = count - 1
        var timeout = false
        // Runs in loaderScope rather than the caller's scope, so the load keeps going after the
        // caller's timeout or cancellation.
        val deferred = loaderScope.async {
            loadAd(adId, context, 0, "1")
        }

        // On timeout only the await is cancelled; the deferred load continues and is awaited again
        // below.
        val firstAd = withTimeoutOrNull(timeoutMs) {
            deferred.await()
        }
        // 记录超时(即firstAd为null)，等待后台加载成功后也要写入缓存池
        if (firstAd != null) {
            LogUtil2.info(TAG, "loadMultipleAdsForColdStart got first ad, cost:${System.currentTimeMillis() - startTime}ms")
        } else {
            timeout = true
            LogUtil2.warn(TAG, "loadMultipleAdsForColdStart firstAd timeout, cost:${System.currentTimeMillis() - startTime}ms")
            //上报首个广告超时
            SplashAdEventHelper.reportOverSeaAdRequestFail(
                "6",
                "4",
                0,
                AdStrategy.getCountryAreaGroupId(),
                adId,
                "300401",
                "300401",
            )
        }
        // 剩余广告在后台加载（timeout时首个广告也写入缓存）
        if (preferCount > 0 || timeout) {
            // Also launched when count is 1 but the first ad timed out, so a late first ad can
            // still reach the pool.
            loaderScope.launch {
                // Background preloads start only after the first load settles, so they never
                // overlap it.
                val firstResult = deferred.await()
                // 超时加载成功的首个广告也写入缓存池
                if (timeout && firstResult != null) {
                    cacheLock.withLock {
                        val cacheList = adCachePool.getOrPut(adId) { mutableListOf() }
                        cacheList.add(CachedAd(firstResult, System.currentTimeMillis(), adId))
                        enforceCacheSize(adId)
                        LogUtil2.info(TAG, "loadMultipleAdsForColdStart late firstAd stored to cache, poolSize:${cacheList.size}")
                    }
                }
                // 逐个加载剩余preferCount个广告
                if (preferCount > 0) {
                    LogHelper.logPrefixedCount(preferCount, "loadMultipleAdsForColdStart start background preload, count:", TAG)
                    for (i in 0 until preferCount) {
                        val ad = loadAd(adId, context, 1, "0")
                        if (ad != null) {
                            cacheLock.withLock {
                                val cacheList = adCachePool.getOrPut(adId) { mutableListOf() }
                                cacheList.add(CachedAd(ad, System.currentTimeMillis(), adId))
                                enforceCacheSize(adId)
                                LogUtil2.info(TAG, "loadMultipleAdsForColdStart preloaded ad $i, poolSize:${cacheList.size}")
                            }
                        }
                        // Waits 300 ms between requests, including after failed ones, and also
                        // after the last request.
                        delay(300)
                    }
                }
                LogUtil2.info(TAG, "loadMultipleAdsForColdStart background finished, cost:${System.currentTimeMillis() - startTime}ms")
            }
        }
        // Returns without waiting for the background coroutine.
        return firstAd
    }

    /**
     * 从缓存获取广告（同步获取 + 自动补充缓存）
     */
    suspend fun obtainAdFromCache(context: Context, refillCache: Boolean = true): InterstitialAd? {
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "obtainAdFromCache blocked: europe minor")
            return null
        }
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "obtainAdFromCache blocked: UMP not consented")
            return null
        }
        // The id comes from config, not from a parameter; when it is null nothing is taken and no
        // refill starts.
        val adId = interstitialAdid ?: return null
        val cachedAd = cacheLock.withLock {
            adCachePool[adId]?.let { list ->
                // 过期清理
                list.removeAll { isAdExpired(it) }
                // The oldest unexpired ad is handed out first.
                val cachedAd = list.firstOrNull()
                if (cachedAd != null) {
                    list.remove(cachedAd)
                    LogUtil2.info(TAG, "obtainINAdFromCache from cache pool for adId:$adId, remaining size:${list.size}")
                }
                cachedAd
            }
        }
        // 触发补充缓存（后台）
        if (refillCache && adRequestNum > 0) {
            LogUtil2.info(TAG, "ensureCacheBottomGoogleInterstitialAd")
            loaderScope.launch { ensureCacheBottom(adId, context) }
        }
        cachedAd?.let {
            return it.ad
        }
        return null
    }

    /**
     * 清除所有缓存
     */
    fun clearAllGoogleInterstitialAdCache() {
        // Runs asynchronously, so the function returns before the pool is cleared; an ad load
        // still in flight can add entries afterwards.
        loaderScope.launch {
            cacheLock.withLock {
                adCachePool.clear()
                LogUtil2.info(TAG, "clearAllCache")
            }
        }
    }

    /**
     * Re-read from config on every access, so a config change takes effect on the next call.
     */
    val interstitialAdid: String?
        get() = AdStrategy.getSplashLocalConfig()?.interstitialPositionId

    // 广告展示后清理该广告id缓存池中的过期广告
    fun onAdShowed(adId: String?) {
        // A null adId just finds no list; expired ads are removed only from the pool for that id,
        // and the logged size is null when there is no pool.
        loaderScope.launch {
            cacheLock.withLock {
                val list = adCachePool[adId]
                if (list != null && list.isNotEmpty()) {
                    list.removeAll { isAdExpired(it) }
                }
                LogUtil2.info(TAG, "onAdShowed poolSize:${list?.size}")
            }
        }
    }
}
