/*
 * Stores and reads the network cache duration as an Int under the MMKV key net_cache_duration.
 */
package com.hihonor.android.thememanager.utils

import com.hihonor.android.library.mmkv.MMKVManager
import kotlin.jvm.JvmStatic
import unnamed.LogHelper

object CacheDurationUtils {
    @JvmStatic
    fun getCacheDuration(defaultValue: Int): Int {
        // Until MMKV finishes initializing, the caller's default is returned without touching the
        // store.
        val initializeComplete: Boolean = MMKVManager.initializeComplete()
        return if (initializeComplete) {
            MMKVManager.getInstance().decodeInt("net_cache_duration", defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun setCacheDuration(duration: String) {
        // A non-numeric string makes toInt throw. The error is logged and the stored value stays
        // unchanged.
        try {
            MMKVManager.getInstance().encode("net_cache_duration", duration.toInt())
        } catch (e: Exception) {
            LogHelper.logPrefixed("setCacheDuration error duration:", duration, "CacheDurationUtils")
        }
    }
}
