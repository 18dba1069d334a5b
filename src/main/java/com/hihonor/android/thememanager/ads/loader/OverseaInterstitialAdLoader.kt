/*
 * Loads overseas interstitial ads through the ad SDK and keeps a pool of ready ads for each ad
 * slot. The three public loading and lookup methods first refuse minors and, in the Europe area
 * group, users who have not given ad consent. Cold start waits a bounded time for one ad and loads
 * any extra ads in the background into the pool. obtainAdFromCache hands out the oldest unexpired
 * pooled ad and then tops the pool back up to a configured floor in the background. All pool reads
 * and writes go through cacheLock, and background work runs on loaderScope, so pooled ads outlive
 * the calling coroutine.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.AdSlot
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener
import com.hihonor.adsdk.oversea.interstitial.InterstitialAdLoad
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import unnamed.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 海外版插页广告加载器
 */
object OverseaInterstitialAdLoader : OverseaBaseAdLoader() {

    private const val TAG = "OverseaInterstitialLoader"

    // 广告未带过期时间时使用的默认缓存有效期
    private const val DEFAULT_CACHE_EXPIRE_MS = 3480000L

    /**
     * Upper bound for each adId list, applied by enforceCacheSize after every insert; expired
     * entries are purged first, so they do not count toward it.
     */
    private const val MAX_CACHE_SIZE = 5

    /**
     * Read again on every access, so a changed config applies to the next call; a configured value
     * of 5 gives 5,000 ms.
     */
    private val LOAD_TIMEOUT: Long
        get() = AdStrategy.getSplashAppOpenAdTimeout() * 1000L

    /**
     * Falls back to 1 when no rule config is loaded; a value of 0 or less stops both cold-start
     * loading and background refill.
     */
    private val adRequestNum: Int
        get() = AdStrategy.overSeaAdRuleLocalConfig?.coldInterstitialAdRequestNum ?: 1

    /**
     * Shared by all adIds, so only one ensureCacheBottom refill runs at a time and overlapping
     * calls return at once.
     */
    private val isLoading = AtomicBoolean(false)

    /**
     * loadTime is wall-clock millis at insertion and is used only when the ad carries no
     * expiration time.
     */
    internal data class CachedAd(
        val ad: InterstitialExpressAd,
        val loadTime: Long,
        val adId: String
    )

    /**
     * Guards adCachePool, whose lists keep insertion order, so index 0 is always the earliest
     * added ad.
     */
    internal val cacheLock = Mutex()
    // adId -> list of cached ads
    internal val adCachePool = mutableMapOf<String, MutableList<CachedAd>>()

    /**
     * SupervisorJob keeps one failed background load from cancelling the scope's other jobs.
     */
    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Clears asynchronously: the call returns before the pool is emptied, and the clear waits for
     * any current holder of cacheLock.
     */
    fun clearAllCache() {
        loaderScope.launch {
            cacheLock.withLock {
                val originalSize = adCachePool.values.sumOf { it.size }
                adCachePool.clear()
                LogUtil.info(TAG, "clearAllCache: clear all cache pool, original size=$originalSize")
            }
        }
    }

    /**
     * Null when no splash config is present, and obtainAdFromCache then returns null by default.
     */
    fun getInterstitialAdId(): String? = AdStrategy.getSplashLocalConfig()?.interstitialPositionId

    /**
     * 冷启插页广告加载
     * - 未成年 / 未同意 UMP / count<=0：直接返回 null
     * - 首个广告超时：返回 null，剩余广告在后台继续加载
     */
    suspend fun loadMultipleAdsForColdStart(
        adId: String,
        count: Int = adRequestNum,
        timeoutMs: Long = LOAD_TIMEOUT
    ): InterstitialExpressAd? {
        if (AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "loadMultipleAdsForColdStart blocked: europe minor")
            return null
        }
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE &&
            !EuropeCmpManager.canRequestAds()
        ) {
            LogUtil.info(TAG, "loadMultipleAdsForColdStart blocked: UMP not consented")
            return null
        }
        if (count <= 0) {
            LogUtil.info(TAG, "loadMultipleAdsForColdStart count=$count, skip loading")
            return null
        }
        LogUtil.info(TAG, "loadMultipleAdsForColdStart start for adId:$adId, count:$count, timeout:${timeoutMs}ms")
        val startTime = System.currentTimeMillis()
        // Example: count 3 gives one awaited ad plus two background loads; count 1 with a timely
        // first ad starts no background job.
        val remainingCount = count - 1
        val timeoutFlag = Ref.BooleanRef()
        // Started in loaderScope rather than as a child, so the timeout below only stops the wait
        // and the load itself keeps running.
        val firstAdDeferred = loaderScope.async {
            loadAdWithoutCache(adId, 0, "1")
        }
        val firstAd = withTimeoutOrNull(timeoutMs) { firstAdDeferred.await() }
        if (firstAd != null) {
            val costTime = System.currentTimeMillis() - startTime
            LogUtil.info(TAG, "loadMultipleAdsForColdStart got first ad, cost:${costTime}ms")
        } else {
            timeoutFlag.element = true
            val costTime = System.currentTimeMillis() - startTime
            LogUtil.warn(TAG, "loadMultipleAdsForColdStart firstAd timeout, cost:${costTime}ms")
            reportAdLoadTimeout(adId)
        }

        if (remainingCount > 0 || timeoutFlag.element) {
            loaderScope.launch {
                // 首个广告超时后仍可能加载成功，此时放入缓存池；其余广告后台加载后入池
                if (timeoutFlag.element) {
                    firstAdDeferred.await()?.let { timeoutAd ->
                        cacheLock.withLock {
                            adCachePool.getOrPut(adId) { mutableListOf() }
                                .add(CachedAd(timeoutAd, System.currentTimeMillis(), adId))
                            enforceCacheSize(adId)
                        }
                    }
                }
                // Extra ads load one after another, not in parallel; a failed load just yields one
                // ad fewer and is not retried.
                repeat(remainingCount) {
                    loadAdWithoutCache(adId, 0, "1")?.let { loadAd ->
                        cacheLock.withLock {
                            adCachePool.getOrPut(adId) { mutableListOf() }
                                .add(CachedAd(loadAd, System.currentTimeMillis(), adId))
                            enforceCacheSize(adId)
                        }
                    }
                }
                val costTime = System.currentTimeMillis() - startTime
                LogUtil.info(TAG, "loadMultipleAdsForColdStart remaining ads done, cost:${costTime}ms")
            }
        }
        return firstAd
    }

    /**
     * Sends two failure reports with fixed codes; it is called only when the first cold-start ad
     * misses its timeout.
     */
    private fun reportAdLoadTimeout(adId: String) {
        AdOverseaETHelper.reportOverSeaAdRequestFail(
            "6", "8", 0, AdStrategy.getCountryAreaGroupId(),
            adId, "300401", "300401"
        )
        SplashOpReportHelper.reportOmFailSplashLoading(
            "8",
            AdStrategy.getCountryAreaGroupId(), "300402", "300401"
        )
    }

    /**
     * 实时加载插页广告（绕过缓存，直接返回加载的广告）
     */
    suspend fun loadAdRealtime(
        adId: String,
        timeoutMs: Long = LOAD_TIMEOUT
    ): OverseaInterstitialAdWrapper? {
        if (AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "loadAdRealtime blocked: europe minor")
            return null
        }
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE &&
            !EuropeCmpManager.canRequestAds()
        ) {
            LogUtil.info(TAG, "loadAdRealtime blocked: UMP not consented")
            return null
        }
        runBlocking { checkSdkInit() }
        LogUtil.info(TAG, "loadAdRealtime for adId:$adId")
        val ad = loadAd(adId, 0, "1", timeoutMs)
        // Realtime ads are wrapped with false, while cached ones in obtainAdFromCache are wrapped
        // with true.
        return ad?.let { OverseaInterstitialAdWrapper(it, false) }
    }

    /**
     * 从缓存池获取可用插页广告，取到后按需在后台补足缓存
     */
    suspend fun obtainAdFromCache(
        adId: String? = getInterstitialAdId(),
        ensureBottom: Boolean = true
    ): OverseaInterstitialAdWrapper? {
        if (AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "obtainAdFromCache blocked: europe minor")
            return null
        }
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE &&
            !EuropeCmpManager.canRequestAds()
        ) {
            LogUtil.info(TAG, "obtainAdFromCache blocked: UMP not consented")
            return null
        }
        if (adId == null) return null
        val cached = cacheLock.withLock {
            // Expired entries are dropped before picking, so the ad returned is the oldest one
            // still valid.
            adCachePool[adId]?.removeAll { isAdExpired(it) }
            val obtained = adCachePool[adId]?.firstOrNull()
            if (obtained != null) {
                adCachePool[adId]?.remove(obtained)
                LogUtil.info(TAG, "obtainAdFromCache from cache pool for adId:$adId, remaining size:${adCachePool[adId]?.size ?: 0}")
            }
            obtained
        }
        // The refill starts whether or not an ad was found, so an empty pool also triggers
        // loading.
        if (ensureBottom) {
            LogUtil.info(TAG, "ensureCacheBottomCpInterstitialAd")
            // The refill runs in the background, so the caller is not delayed.
            loaderScope.launch { ensureCacheBottom(adId) }
        }
        if (cached != null) {
            return OverseaInterstitialAdWrapper(cached.ad, true)
        }
        return null
    }

    fun onAdShowed(adId: String?) {
        loaderScope.launch {
            cacheLock.withLock {
                LogUtil.info(TAG, "onAdShowed: adId=$adId")
            }
        }
    }

    /**
     * A null result comes from either an SDK failure or the timeout, and both reach the same log
     * line.
     */
    private suspend fun loadAd(adId: String, loadType: Int, dataType: String, timeoutMs: Long): InterstitialExpressAd? {
        LogUtil.info(TAG, "loadAd begin, type:$loadType for adId:$adId")
        AdOverseaETHelper.reportSplashAdData("884010021004", "1")
        // On timeout, loadAdWithoutCache is cancelled and null is returned.
        val result = withTimeoutOrNull(timeoutMs) {
            loadAdWithoutCache(adId, loadType, dataType)
        }
        if (result == null) {
            LogUtil.error(TAG, "loadAd timeout for adId:$adId timeoutMs:$timeoutMs")
        }
        return result
    }

    internal suspend fun loadAdWithoutCache(
        adId: String, loadType: Int, dataType: String
    ): InterstitialExpressAd? {
        LogUtil.info(TAG, "loadAdWithoutCache begin, type:$loadType for adId:$adId")
        runBlocking { checkSdkInit() }
        AdOverseaETHelper.reportSplashAdData("884010021004", "1")
        // adContext is read before the slot is built.
        val adContext = getAdContextParams()
        // Turns the SDK listener callbacks into one suspended result; whichever of onAdLoaded or
        // onFailed comes first resumes it.
        return suspendCancellableCoroutine { continuation ->
            val loadTime = System.currentTimeMillis()

            val slot = AdSlot.Builder()
                .setSlotId(adId)
                .setAdCount(1)
                .setAdContext(adContext)
                .build()

            val load = InterstitialAdLoad.Builder()
                .setAdSlot(slot)
                .setInterstitialAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(ad: InterstitialExpressAd?) {
                        LogUtil.info(TAG, "loadAdWithoutCache success for adId:$adId, cost:${System.currentTimeMillis() - loadTime}ms")
                        // The isActive check skips resuming once the coroutine has been cancelled,
                        // for example by loadAd's timeout.
                        if (continuation.isActive) {
                            continuation.resume(ad)
                        }
                    }

                    override fun onFailed(code: String?, errorMsg: String?) {
                        LogUtil.error(TAG, "loadAdWithoutCache failed for adId:$adId, code:$code, msg:$errorMsg")
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                })
                .build()
            load.loadAd()
        }
    }

    /**
     * An expirationTime of 0 falls back to DEFAULT_CACHE_EXPIRE_MS counted from loadTime. Any
     * other value is read as epoch seconds: 1,700,000,000 becomes 1,700,000,000,000 ms, and the ad
     * counts as expired once the current millis reach that.
     */
    internal fun isAdExpired(cachedAd: CachedAd): Boolean {
        val expirationTime = cachedAd.ad.expirationTime
        return if (expirationTime == 0L) {
            val elapsed = System.currentTimeMillis() - cachedAd.loadTime
            (elapsed >= DEFAULT_CACHE_EXPIRE_MS).also {
                LogUtil.info(TAG, "isAdExpired: expirationTime=$expirationTime, use default timeout, elapsed=$elapsed, isExpired=$it")
            }
        } else {
            val now = System.currentTimeMillis()
            (now >= expirationTime * 1000L).also {
                LogUtil.info(TAG, "isAdExpired: expirationTime=$expirationTime, now=$now, isExpired=$it")
            }
        }
    }

    /**
     * 先清除过期广告，再按上限淘汰最早加入的广告。
     */
    internal fun enforceCacheSize(adId: String) {
        // Must run while cacheLock is held, as every caller here does.
        val pool = adCachePool[adId] ?: return
        pool.removeAll { isAdExpired(it) }
        while (pool.size > MAX_CACHE_SIZE) {
            // Lists grow by appending, so this drops the earliest added ads; a pool of 7 after
            // purging loses its first 2.
            pool.removeAt(0)
            LogUtil.info(TAG, "enforceCacheSize: removing oldest ad for adId:$adId")
        }
    }

    /**
     * 加锁统计未过期广告数，低于底线时逐个加载补足。
     */
    internal suspend fun ensureCacheBottom(adId: String) {
        val reqNum = adRequestNum
        if (reqNum <= 0) {
            LogUtil.info(TAG, "interstitial disabled by config")
            return
        }

        if (!isLoading.compareAndSet(false, true)) return
        try {
            // The count is taken under the lock, which is then released while loading, so other
            // callers can take ads meanwhile and the final size may differ from the floor.
            val count = cacheLock.withLock {
                adCachePool[adId]?.count { !isAdExpired(it) } ?: 0
            }

            if (count < getCacheBottomValue()) {
                // Example: a floor of 3 with 1 valid ad gives 2 sequential loads; failed loads are
                // not retried.
                val needCount = getCacheBottomValue() - count
                LogUtil.info(TAG, "cache below bottom, need load:$needCount")
                repeat(needCount) {
                    // loadType 1 and dataType "0" differ from the cold-start and realtime paths,
                    // which pass 0 and "1".
                    loadAdWithoutCache(adId, 1, "0")?.let { loadAd ->
                        cacheLock.withLock {
                            val pool = adCachePool.getOrPut(adId) { mutableListOf() }
                            pool.add(CachedAd(loadAd, System.currentTimeMillis(), adId))
                            enforceCacheSize(adId)
                            LogUtil.info(TAG, "cache add success size:${pool.size}")
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "cache size enough:$count")
            }
        } finally {
            // Reset in finally so that an exception or a cancellation cannot leave later refills
            // blocked.
            isLoading.set(false)
        }
    }

    /**
     * Defaults to 1 when no rule config is loaded.
     */
    private fun getCacheBottomValue(): Int =
        AdStrategy.overSeaAdRuleLocalConfig?.cachePoolBaseLineNum ?: 1

}
