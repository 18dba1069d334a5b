/*
 * Keeps a cache of loaded native ads for each ad unit, each stamped with its load time and
 * destroyed once an hour old. preload loads an ad in the background, stores it through put, and
 * registers a CompletableDeferred in inFlightJobs so that awaitPreload can wait, up to a timeout,
 * before taking an ad through get. Every access to cachePool goes through the read-write lock. get
 * removes the ad it returns, so each cached ad is handed out at most once. Expired ads are purged
 * during get and put, or all at once by removeExpired.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object GoogleBannerAdCachePool {
    private const val TAG = "GoogleBannerAdCachePool"

    /** 缓存过期时间：1 小时 */
    private const val CACHE_EXPIRE_MS = 60 * 60 * 1000L

    /**
     * loadTime is wall-clock milliseconds, compared by isExpired against
     * System.currentTimeMillis().
     */
    private data class CachedAd(
        val ad: NativeAd,
        val loadTime: Long
    )

    /** 内部缓存池，外部访问需过读写锁 */
    private val cachePool = LinkedHashMap<String, MutableList<CachedAd>>()
    /**
     * get takes the write lock even though it reads, because it removes ads and keys; hasValid
     * only reads, so it uses the read lock.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * SupervisorJob keeps one failed preload from cancelling the other coroutines in this scope.
     */
    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** adUnitId -> 等待预加载完成的 CompletableDeferred */
    private val inFlightJobs = ConcurrentHashMap<String, CompletableDeferred<Unit>>()

    private fun isExpired(cachedAd: CachedAd): Boolean {
        /**
         * The comparison is inclusive. An ad loaded at time T is expired from T + 3,600,000 ms
         * onward.
         */
        return System.currentTimeMillis() - cachedAd.loadTime >= CACHE_EXPIRE_MS
    }

    private fun removeExpiredInternal(list: MutableList<CachedAd>) {
        val expired = list.filter(::isExpired)
        // Expired ads are destroyed before they are removed, because once removed nothing in the
        // pool can reach them any more.
        expired.forEach { it.ad.destroy() }
        list.removeAll(expired)
    }

    /**
     * 清空所有缓存
     */
    fun clearAll() {
        lock.write {
            cachePool.values.forEach { list ->
                list.forEach { it.ad.destroy() }
            }
            cachePool.clear()
            LogUtil2.info(TAG, "clearAll")
        }
    }

    /**
     * 获取缓存中的广告（取出即从池中移除）
     *
     * 优先从缓存中获取未过期的广告，取出后从池中移除。
     *
     * @param adUnitId 广告位 ID
     * @return 缓存的 NativeAd；池中无可用广告返回 null
     */
    suspend fun get(adUnitId: String): NativeAd? {
        lock.write {
            val list = cachePool[adUnitId]
            // A missing or empty list returns null without creating a map entry.
            if (list.isNullOrEmpty()) return null

            removeExpiredInternal(list)
            if (list.isEmpty()) {
                // Drops the key once all of its ads have expired.
                cachePool.remove(adUnitId)
                return null
            }

            // put appends to the end, so index 0 is the oldest ad still valid.
            val cachedAd = list.removeAt(0)
            if (list.isEmpty()) {
                cachePool.remove(adUnitId)
            }
            LogUtil2.info(TAG, "get cache hit: $adUnitId, remaining: ${list.size}")
            return cachedAd.ad
        }
    }

    /**
     * 检查缓存池中是否存在有效（未过期）的广告
     *
     * @param adUnitId 广告位 ID
     * @return true 表示缓存中有可用广告
     */
    fun hasValid(adUnitId: String): Boolean {
        lock.read {
            val list = cachePool[adUnitId] ?: return false
            // Runs under the read lock, so expired ads are only counted out here and stay in the
            // list until a write path purges them.
            return list.any { !isExpired(it) }
        }
    }

    /**
     * 等待指定广告位的预加载完成，并返回缓存的广告
     *
     * 如果该广告位没有正在进行的预加载任务，直接返回缓存中的广告（可能为 null）。
     * 如果有预加载任务，等待其完成后再从缓存中取出广告。
     *
     * @param adUnitId 广告位 ID
     * @param timeoutMs 等待最大耗时
     * @return 预加载缓存的 NativeAd，未预加载完成/失败返回 null
     */
    suspend fun awaitPreload(adUnitId: String, timeoutMs: Long): NativeAd? {
        // With no preload in flight, this does not wait and returns whatever is cached.
        val job = inFlightJobs[adUnitId] ?: return get(adUnitId)
        // The timeout result is ignored. get runs in either case, so a timeout still returns an ad
        // if one was cached meanwhile.
        withTimeoutOrNull(timeoutMs) {
            job.await()
        }
        return get(adUnitId)
    }

    /**
     * 预加载广告并存入缓存池
     *
     * @param adUnitId 广告位 ID
     * @param context Context
     * @param bannerAdvertisingRatioType 广告比例类型
     */
    fun preload(
        adUnitId: String,
        context: Context,
        bannerAdvertisingRatioType: Int?
    ) {
        val deferred = CompletableDeferred<Unit>()
        // A second preload for the same id replaces the deferred. Callers already awaiting keep
        // the earlier one, which completes when its own load ends.
        inFlightJobs[adUnitId] = deferred
        loaderScope.launch {
            try {
                // Skips the load when a valid ad exists. The finally block still completes the
                // deferred, so waiters resume.
                if (hasValid(adUnitId)) {
                    LogUtil2.info(TAG, "preload skip, cache has valid ad: $adUnitId")
                    return@launch
                }
                val loader = GoogleNativeAdLoader()
                // The loader call runs on the Main dispatcher, and the coroutine returns to IO
                // afterwards.
                val result = withContext(Dispatchers.Main) {
                    loader.loadNativeBannerAd(
                        adUnitId = adUnitId,
                        context = context,
                        bannerAdvertisingRatioType = bannerAdvertisingRatioType
                    )
                }
                val nativeAd = result?.nativeAd
                if (nativeAd == null) {
                    LogUtil2.info(TAG, "preload failed: $adUnitId")
                } else {
                    put(adUnitId, nativeAd)
                    LogUtil2.info(TAG, "preload success: $adUnitId")
                }
            } finally {
                deferred.complete(Unit)
                // remove(key, value) removes the entry only if it still maps to this deferred, so
                // a newer preload's entry stays in place.
                inFlightJobs.remove(adUnitId, deferred)
            }
        }
    }

    /**
     * 将广告存入缓存池
     *
     * 写锁保护，线程安全。
     *
     * @param adUnitId 广告位 ID
     * @param nativeAd 要缓存的 NativeAd
     */
    suspend fun put(adUnitId: String, nativeAd: NativeAd) {
        lock.write {
            // Creates the list on the first put for an ad unit.
            val list = cachePool.getOrPut(adUnitId) { mutableListOf() }
            removeExpiredInternal(list)
            list.add(CachedAd(ad = nativeAd, loadTime = System.currentTimeMillis()))
            LogUtil2.info(TAG, "put cache: $adUnitId, poolSize: ${list.size}")
        }
    }

    /**
     * 将广告存入缓存池（同步版本，可在 Main 线程调用）
     *
     * 写锁保护，线程安全。
     *
     * @param adUnitId 广告位 ID
     * @param nativeAd 要缓存的 NativeAd
     */
    fun putSync(adUnitId: String, nativeAd: NativeAd) {
        // Does the same work as put, but without suspend, so callers outside coroutines can use
        // it.
        lock.write {
            val list = cachePool.getOrPut(adUnitId) { mutableListOf() }
            removeExpiredInternal(list)
            list.add(CachedAd(ad = nativeAd, loadTime = System.currentTimeMillis()))
            LogUtil2.info(TAG, "putSync cache: $adUnitId, poolSize: ${list.size}")
        }
    }

    /**
     * 清理缓存池中所有已过期的广告
     */
    suspend fun removeExpired() {
        lock.write {
            val keysToRemove = mutableListOf<String>()
            cachePool.forEach { (adUnitId, list) ->
                removeExpiredInternal(list)
                if (list.isEmpty()) {
                    keysToRemove.add(adUnitId)
                }
            }
            // Keys are removed after the forEach ends, because removing them from the
            // LinkedHashMap during iteration would throw ConcurrentModificationException.
            keysToRemove.forEach { cachePool.remove(it) }
            if (keysToRemove.isNotEmpty()) {
                LogUtil2.info(TAG, "removeExpired cleaned ${keysToRemove.size} empty pools")
            }
        }
    }
}
