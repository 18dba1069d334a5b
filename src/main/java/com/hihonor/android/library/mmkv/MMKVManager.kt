/*
 * Wraps Tencent MMKV storage behind a lazily created singleton whose typed encode and decode
 * overloads work on the default store or on a store named by map ID. Callers should pass a Context
 * to init before the first getInstance, because that first call is the only place MMKV.initialize
 * runs. Every instance method first asks initializeComplete whether MMKV is ready and returns a
 * fallback without touching storage if not. Null or empty map IDs fall back to the default store,
 * and widthId hands out an MMKVProxy that picks the typed call from the value's runtime type.
 */
package com.hihonor.android.library.mmkv

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MMKVManager private constructor() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MMKVManager? = null

        /**
         * Set by init and read only by the first getInstance; the static field keeps referencing
         * the Context afterwards.
         */
        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        /**
         * When no instance exists yet, the lock is taken, MMKV is initialized with the stored
         * Context if init supplied one, and the instance is created unless another thread already
         * did. If context is still null on that first call, MMKV is not initialized here, and
         * later calls never re-enter the block because instance is then set.
         */
        @JvmStatic
        fun getInstance(): MMKVManager {
            return instance ?: synchronized(this) {
                context?.let { MMKV.initialize(it) }
                instance ?: MMKVManager().also { instance = it }
            }
        }

        /**
         * Only stores the Context; MMKV itself is initialized later, by the first getInstance.
         */
        fun init(cxt: Context) {
            context = cxt
        }

        /**
         * MMKV has no root directory until it has been initialized, so this is the readiness gate
         * every read and write in this class checks first.
         */
        @JvmStatic
        fun initializeComplete(): Boolean {
            return MMKV.getRootDir() != null
        }
    }

    private fun defaultMMKV(): MMKV = MMKV.defaultMMKV()

    private fun mmkvWithID(mapID: String): MMKV = MMKV.mmkvWithID(mapID)

    fun decodeBool(key: String?, defaultValue: Boolean): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().decodeBool(key, defaultValue)
        }else {
            defaultValue
        }
    }

    fun decodeBool(key: String?): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().decodeBool(key)
        }else {
            false
        }
    }

    fun decodeInt(key: String?, defaultValue: Int): Int {
        return if (initializeComplete()) {
            defaultMMKV().decodeInt(key, defaultValue)
        }else {
            defaultValue
        }
    }

    fun decodeInt(key: String?): Int {
        return if (initializeComplete()) {
            defaultMMKV().decodeInt(key)
        }else {
            0
        }
    }

    fun decodeLong(key: String?, defaultValue: Long): Long {
        return if (initializeComplete()) {
            defaultMMKV().decodeLong(key, defaultValue)
        }else {
            defaultValue
        }
    }

    /**
     * Passes 0 explicitly, so an absent key reads as 0 whether or not MMKV is initialized.
     */
    fun decodeLong(key: String?): Long {
        return if (initializeComplete()) {
            defaultMMKV().decodeLong(key, 0)
        }else {
            0
        }
    }

    fun decodeFloat(key: String?, defaultValue: Float): Float {
        return if (initializeComplete()) {
            defaultMMKV().decodeFloat(key, defaultValue)
        }else {
            defaultValue
        }
    }

    /**
     * The fallbacks differ: an absent key gives 0F once MMKV is ready, but Float.NaN before
     * initialization.
     */
    fun decodeFloat(key: String?): Float {
        return if (initializeComplete()) {
            defaultMMKV().decodeFloat(key, 0F)
        }else {
            Float.NaN
        }
    }

    fun decodeDouble(key: String?, defaultValue: Double): Double {
        return if (initializeComplete()) {
            defaultMMKV().decodeDouble(key, defaultValue)
        }else {
            defaultValue
        }
    }

    /**
     * Same split as decodeFloat: 0.0 for an absent key after initialization, Double.NaN before it.
     */
    fun decodeDouble(key: String?): Double {
        return if (initializeComplete()) {
            defaultMMKV().decodeDouble(key, 0.0)
        }else {
            Double.NaN
        }
    }

    fun decodeString(key: String?, defaultValue: String?): String? {
        return if (initializeComplete()) {
            defaultMMKV().decodeString(key, defaultValue)
        }else {
            defaultValue
        }
    }

    fun decodeString(key: String?): String? {
        return if (initializeComplete()) {
            defaultMMKV().decodeString(key)
        }else {
            null
        }
    }

    fun decodeBytes(key: String?, defaultValue: ByteArray?): ByteArray? {
        return if (initializeComplete()) {
            defaultMMKV().decodeBytes(key, defaultValue)
        }else {
            defaultValue
        }
    }

    fun decodeBytes(key: String?): ByteArray? {
        return if (initializeComplete()) {
            defaultMMKV().decodeBytes(key)
        }else {
            null
        }
    }

    /**
     * Private; it serves as the default-store branch of the public mapID overload of
     * decodeStringSet.
     */
    private fun decodeStringSet(key: String?, defaultValue: Set<String>?): Set<String>? {
        return if (initializeComplete()) {
            defaultMMKV().decodeStringSet(key, defaultValue)
        }else {
            defaultValue
        }
    }

    fun decodeStringSet(key: String?): Set<String>? {
        return if (initializeComplete()) {
            defaultMMKV().decodeStringSet(key)
        }else {
            null
        }
    }

    fun remove(key: String?) {
        if (initializeComplete()) {
            defaultMMKV().remove(key)
        }
    }

    /**
     * A non-empty mapId clears only that store, while null or empty clears the default store;
     * before initialization nothing is cleared.
     */
    fun removeAll(mapId: String?) {
        if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).clear()
            }
        }else if (initializeComplete()) {
            defaultMMKV().clear()
        }
    }

    /**
     * Opens the store in the given mode, multi-process unless overridden, and wraps it; null means
     * MMKV is not initialized or mmkvWithID returned null. The readiness check happens only here,
     * not in the proxy's own calls.
     */
    fun widthId(mapID: String, mode: Int = MMKV.MULTI_PROCESS_MODE): MMKVProxy? {
        return if (initializeComplete()) {
            val mmkv = MMKV.mmkvWithID(mapID, mode)
            mmkv?.let {
                MMKVProxy(it)
            }
        } else {
            null
        }
    }

    /**
     * Thin wrapper over one MMKV instance that dispatches on the runtime type of the value passed
     * in.
     */
    class MMKVProxy(val mmkvWithID: MMKV) {
        @Suppress("UNCHECKED_CAST")
        fun <T> decode(key: String?, defaultValue: T): T {
            return when (defaultValue) {
                is Boolean -> mmkvWithID.decodeBool(key, defaultValue) as T
                is Int -> mmkvWithID.decodeInt(key, defaultValue) as T
                is Long -> mmkvWithID.decodeLong(key, defaultValue) as T
                is Float -> mmkvWithID.decodeFloat(key, defaultValue) as T
                is Double -> mmkvWithID.decodeDouble(key, defaultValue) as T
                is String -> mmkvWithID.decodeString(key, defaultValue) as T
                is ByteArray -> mmkvWithID.decodeBytes(key, defaultValue) as T
                is Set<*> -> mmkvWithID.decodeStringSet(key, defaultValue as Set<String>) as T
                else -> defaultValue
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun encode(key: String?, value: Any): Boolean {
            return when (value) {
                is Boolean -> mmkvWithID.encode(key, value)
                is Int -> mmkvWithID.encode(key, value)
                is Long -> mmkvWithID.encode(key, value)
                is Float -> mmkvWithID.encode(key, value)
                is Double -> mmkvWithID.encode(key, value)
                is String -> mmkvWithID.encode(key, value)
                is ByteArray -> mmkvWithID.encode(key, value)
                is Set<*> -> mmkvWithID.encode(key, value as Set<String>)
                is Parcelable -> mmkvWithID.encode(key, value)
                else -> {
                    // Unsupported types such as a List write nothing and report false.
                    false
                }
            }
        }
    }

    /**
     * Default-store encodes return MMKV's result when ready and false before initialization, so
     * false covers both a failed write and an uninitialized store.
     */
    fun encode(key: String?, value: Boolean): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Int): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Long): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Float): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Double): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: String?): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Set<String>?): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    /**
     * A non-empty mapId writes into that named store, while null or empty delegates to the
     * matching default-store encode; e.g. encode("", "k", true) ends up in defaultMMKV().
     */
    fun encode(mapId: String?, key: String?, value: Boolean): Boolean {
        return if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).encode(key, value)
            }else {
                false
            }
        }else {
            encode(key, value)
        }
    }

    fun encode(mapId: String?, key: String?, value: Int): Boolean {
        return if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).encode(key, value)
            }else {
                false
            }
        }else {
            encode(key, value)
        }
    }

    fun encode(mapId: String?, key: String?, value: Set<String>?): Boolean {
        return if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).encode(key, value)
            }else {
                false
            }
        }else {
            encode(key, value)
        }
    }

    fun encode(key: String?, value: ByteArray?): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    fun encode(key: String?, value: Parcelable?): Boolean {
        return if (initializeComplete()) {
            defaultMMKV().encode(key, value)
        }else {
            false
        }
    }

    /**
     * Routed like the map-ID encodes, so a value written with a null mapId is found again with a
     * null or empty mapId.
     */
    fun decodeBool(mapId: String?, key: String?, defaultValue: Boolean): Boolean {
        return if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).decodeBool(key, defaultValue)
            }else {
                defaultValue
            }
        }else {
            decodeBool(key, defaultValue)
        }
    }

    fun decodeInt(mapId: String?, key: String?, defaultValue: Int): Int {
        return if (!mapId.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapId).decodeInt(key, defaultValue)
            }else {
                defaultValue
            }
        }else {
            decodeInt(key, defaultValue)
        }
    }

    fun decodeStringSet(mapID: String?, key: String?, defaultValue: Set<String>?): Set<String>? {
        return if(!mapID.isNullOrEmpty()) {
            if (initializeComplete()) {
                mmkvWithID(mapID).decodeStringSet(key, defaultValue)
            }else {
                defaultValue
            }
        }else {
            decodeStringSet(key, defaultValue)
        }
    }

    /**
     * cls is forwarded to MMKV as the Set implementation to build when decoding.
     */
    fun decodeStringSet(key: String?, defaultValue: Set<String>?, cls: Class<out MutableSet<*>>): Set<String>? {
        return if (initializeComplete()) {
            defaultMMKV().decodeStringSet(key, defaultValue, cls)
        }else {
            defaultValue
        }
    }
}
