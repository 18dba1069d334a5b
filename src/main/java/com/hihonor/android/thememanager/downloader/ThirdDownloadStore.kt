/*
 * Keeps a persistent set of download serviceIds in the SharedPreferences file named by SP_NAME;
 * only whether a key is present matters, and the stored value is never read.
 */
package com.hihonor.android.thememanager.downloader

import android.content.Context
import android.content.SharedPreferences
import com.hihonor.android.thememanager.common.DownloadInfo
import unnamed.PreferenceUtils

class ThirdDownloadStore {
    private lateinit var sp: SharedPreferences

    @Synchronized
    private fun initSp(context: Context) {
        if (!this::sp.isInitialized) {
            sp = PreferenceUtils.getSharedPreferences(context, SP_NAME)
        }
    }

    fun contain(context: Context, download: DownloadInfo): Boolean {
        initSp(context)
        return sp.contains(download.serviceId.toString())
    }

    fun remove(context: Context, download: DownloadInfo) {
        initSp(context)
        sp.edit().remove(download.serviceId.toString()).apply()
    }

    fun save(context: Context, download: DownloadInfo) {
        initSp(context)
        sp.edit().putString(download.serviceId.toString(), "").apply()
    }

    companion object {
        const val SP_NAME = "thirdDownload"
    }
}
