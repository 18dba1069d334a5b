package com.hihonor.android.thememanager.aimagic.utils.detect

import java.util.concurrent.TimeUnit

/**
 * 实现内存缓存 Map，在每个记录上都有一个过期的时间。
 */
class ExpiringMap<K, V> {
    private data class ExpiringValue<V>(val value: V, val expiryTime: Long) {
        /**
         * An entry is still valid in the millisecond equal to expiryTime. Expiry follows the wall
         * clock, so clock changes shift it.
         */
        val isExpired: Boolean get() = System.currentTimeMillis() > expiryTime
    }

    private val internalMap = mutableMapOf<K, ExpiringValue<V>>()

    /**
     * 清理所有过期的记录。
     */
    fun cleanup() {
        val iterator = internalMap.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value.isExpired) iterator.remove()
        }
    }

    /**
     * 清空所有记录。
     */
    fun clear() {
        internalMap.clear()
    }

    /**
     * 判断达到给定的 Key 对应的记录，并检查其是否过期。
     *
     * @param key 指定要检查的键。
     *
     * @return 如果记录存在且未过期，则返回 true，否则返回 false。
     */
    fun containsKey(key: K): Boolean = get(key) != null

    /**
     * 获取给定 Key 对应的记录值，并检查是否过期。
     *
     * @param key 指定要获取值的键。
     *
     * @return 记录未过期则返回对应的值，否则删除后返回 null。
     */
    fun get(key: K): V? {
        // Expired entries stay stored until get or cleanup reaches them, so size() counts them.
        val value = internalMap[key] ?: return null
        return if (value.isExpired) {
            internalMap.remove(key)
            null
        } else {
            value.value
        }
    }

    /**
     * 在 Map 中存入给定 Key 和对应的 Value 和过期时间。
     *
     * @param key 指定要存入记录的键。
     * @param value 指定要存入的值。
     * @param duration 过期时长
     * @param unit 过期时长的时间单位
     */
    fun put(
        key: K,
        value: V,
        duration: Long,
        unit: TimeUnit,
    ) {
        val expiryTime = System.currentTimeMillis() + unit.toMillis(duration)
        // Replaces any existing entry along with its expiry.
        internalMap[key] = ExpiringValue(value, expiryTime)
    }

    /**
     * 移除记录。
     *
     * @param key 指定要移除记录的键。
     *
     * @return 如果再移除前已存在，则返回记录的值。
     */
    fun remove(key: K): V? = internalMap.remove(key)?.value

    /**
     * 返回记录大小。
     *
     * @return 返回记录大小。
     */
    fun size(): Int = internalMap.size
}
