/*
 * Keeps a stored set of coupon numbers the user has read, plus an in-memory queue of numbers
 * waiting to be marked read. Each write reads the whole set, adds to it and encodes it back, on
 * the IO dispatcher and inside a lock on the object, so two writes cannot interleave. Queued
 * numbers are stored only when clearReadyReads passes them to markAsReadBatch.
 */
package com.hihonor.android.thememanager.logic.coupon.helper

import com.hihonor.android.library.mmkv.MMKVManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 优惠券红点存储：本地记录已读
 */
object CouponRedPointHelper {

    private const val KEY_READ_COUPON_SET = "read_coupon_set"

    /** 待标记为已读的券号列表 */
    private val _readyReads = ArrayList<String>()

    /**
     * MMKV 里已读的券号集合
     */
    private fun getReadCouponSet(): MutableSet<String> {
        // Returns a new mutable copy, or an empty set if nothing is stored, so callers can add to
        // it without changing storage until they encode.
        return MMKVManager.getInstance()
            .decodeStringSet(KEY_READ_COUPON_SET)?.toMutableSet() ?: LinkedHashSet()
    }

    /**
     * 标记单个券已读
     */
    suspend fun markAsRead(couponNo: String) {
        withContext(Dispatchers.IO) {
            synchronized(this@CouponRedPointHelper) {
                val set = getReadCouponSet()
                if (!set.contains(couponNo)) {
                    set.add(couponNo)
                    // Writes only for a new number, so a repeat call does no write.
                    MMKVManager.getInstance().encode(KEY_READ_COUPON_SET, set)
                }
            }
        }
    }

    /**
     * 批量标记券号为已读，有新增时才写入 MMKV
     */
    suspend fun markAsReadBatch(couponNos: List<String>) {
        withContext(Dispatchers.IO) {
            synchronized(this@CouponRedPointHelper) {
                val set = getReadCouponSet()
                var changed = false
                couponNos.forEach { couponNo ->
                    if (!set.contains(couponNo)) {
                        set.add(couponNo)
                        // For example, with {A} stored and the batch [A, B, B], B is added once
                        // and {A, B} is written once; the batch [A] or an empty batch writes
                        // nothing.
                        changed = true
                    }
                }
                if (changed) {
                    MMKVManager.getInstance().encode(KEY_READ_COUPON_SET, set)
                }
            }
        }
    }

    /**
     * 清除所有已读记录
     */
    suspend fun clearAll(): Boolean {
        return withContext(Dispatchers.IO) {
            // Replaces the stored set with an empty one and returns the result of encode.
            MMKVManager.getInstance().encode(KEY_READ_COUPON_SET, emptySet<String>())
        }
    }

    /** 加入待标记已读列表（同步可调，在 [clearReadyReads] 时写入 MMKV） */
    fun addReadyRead(couponNo: String?) {
        // Locks the list, not the object, so adding to the queue never waits on a storage write.
        synchronized(_readyReads) { _readyReads.add(couponNo!!) }
    }

    /**
     * 将已缓存的「待已读」列表一次性写入存储
     */
    suspend fun clearReadyReads() {
        // Pending entries are taken and cleared before writing; numbers already stored are skipped.
        val pending = synchronized(_readyReads) { ArrayList(_readyReads).also { _readyReads.clear() } }
        markAsReadBatch(pending)
    }

    /**
     * 所有已读券号
     */
    suspend fun getReadSet(): Set<String> {
        return withContext(Dispatchers.IO) {
            getReadCouponSet()
        }
    }

    /**
     * 判断某张券是否已读
     */
    suspend fun isRead(couponNo: String?): Boolean {
        return withContext(Dispatchers.IO) {
            // A null number counts as unread and does not read storage.
            couponNo != null && getReadCouponSet().contains(couponNo)
        }
    }
}
