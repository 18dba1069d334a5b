/*
 * Caches one DnsServerInfo per token as JSON in the prefs file FILE_NAME, with its save time
 * stored under the key token_save_time. saveDnsServer writes both entries, getDnsServer parses the
 * JSON back, and isCacheExpired checks the entry's age. Each method is synchronized on the object,
 * so a read cannot interleave with the two writes of a save.
 */
package com.hihonor.hm.httpdns.honor.request.cache

import android.content.Context

import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo

import unnamed.DnsLogger
import unnamed.PrefsHelper

object ServerCache {
    private const val TAG = "ServerCache"

    private const val FILE_NAME = "dns_server_info"
    private const val SAVE_TIME = "save_time"

    @Synchronized
    fun getDnsServer(context: Context, token: String): DnsServerInfo? {
        val serverInfoStr = PrefsHelper.getString(
            context,
            FILE_NAME,
            token,
            "",
        )
        return if (serverInfoStr.isNullOrEmpty()) {
            null
        } else {
            DnsServerInfo.fromJsonStr(serverInfoStr)
        }
    }

    @Synchronized
    fun isCacheExpired(context: Context, token: String, cacheDuration: Long): Boolean {
        val saveTime = PrefsHelper.getLong(
            context,
            FILE_NAME,
            "${token}_${SAVE_TIME}",
            0
        )
        // A token that was never saved reads 0, so it counts as expired. For an entry saved at
        // 1000 with a duration of 500, the time 1600 gives 600 > 500 and returns true, while 1500
        // returns false.
        val expires = System.currentTimeMillis() - saveTime > cacheDuration
        return expires
    }

    @Synchronized
    fun saveDnsServer(context: Context, token: String, serverInfo: DnsServerInfo) {
        DnsLogger.i(TAG, "Save DnsServer.eipType=${serverInfo.eipType}")
        PrefsHelper.putString(
            context,
            FILE_NAME,
            token,
            serverInfo.toJsonStr()
        )
        PrefsHelper.putLong(
            context,
            FILE_NAME,
            "${token}_${SAVE_TIME}",
            System.currentTimeMillis()
        )
    }
}
