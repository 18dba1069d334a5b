/*
 * Decides whether a web URL may be opened from a deep link. A URL passes if it starts with the
 * app's own web page string or if its host is on a host whitelist. The whitelist is cached in
 * whiteList, which refreshWhiteList sets or getDeeplinkWhiteList fills lazily from the stored
 * preference or the bundled resource array.
 */
package com.hihonor.android.thememanager.logic.link

import android.text.TextUtils

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp

import java.net.URL

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.PreferenceUtils

object LinkSecurityHelper {

    private const val TAG = "LinkSecurityHelper"

    /**
     * Router paths that isWebPage treats as web pages; only exact matches count.
     */
    private val webPageList = mutableListOf(
            "/theme/WebAC",
            "/theme/LightOnlyWebActivity",
            "/theme/GoldCoinWebActivity",
            "/theme/GoldCoinAdJoinH5Activity",
            "/theme/GoldCoinAdH5OverseaActivity",
            "/theme/GoldCoinAdH5Activity"
    )

    private var whiteList: List<String>? = null

    @JvmStatic
    fun refreshWhiteList(whiteValue: String) {
        // Entries are ';'-separated, and an empty value falls back to the resource array.
        whiteList = if (!TextUtils.isEmpty(whiteValue)) {
            whiteValue.split(";")
        } else {
            ThemeManagerApp.getApp().resources.getStringArray(R.array.deeplink_white_list).toList()
        }
    }

    fun getDeeplinkWhiteList(): List<String> {
        // Falls back from the cache to the stored preference, then to the resource array, and
        // caches whichever one is used.
        return whiteList ?: (PreferenceUtils.readStringWithDefault(
            "deeplink_white_list_value", null
        )?.split(";") ?: ThemeManagerApp.getApp().resources.getStringArray(R.array.deeplink_white_list).toList())
            .also {
                whiteList = it
            }
    }

    fun isDistrustUrl(url: String?): Boolean {
        // A null or empty URL is never distrusted.
        return !TextUtils.isEmpty(url) && !isSafeWebUrl(url)
    }

    fun isSafeWebUrl(urlStr: String?): Boolean {
        try {
            if (urlStr != null && urlStr.startsWith(ThemeManagerApp.getApp()
                    .resources
                    .getString(R.string.theme_webpage))) {
                return true
            }
            // A null or malformed URL makes this throw, so the catch logs it and the method
            // returns false.
            val uri = URL(urlStr)
            val hostList = getDeeplinkWhiteList()
            for (host in hostList) {
                if (isHostMatched(uri.host, host)) {
                    return true
                }
            }
        } catch (t: Throwable) {
            ErrorLogger.logMessage("isSafeWebUrl():", LogUtil2.printException(t), TAG)
        }
        return false
    }

    /**
     * Entry a.com matches a.com and x.a.com but not xa.com, while entry .a.com matches only
     * subdomains such as x.a.com.
     */
    private fun isHostMatched(host: String, entry: String): Boolean {
        if (entry.isEmpty()) {
            return false
        }
        if (entry.startsWith(".")) {
            return host.endsWith(entry)
        }
        return host == entry || host.endsWith(".$entry")
    }

    fun isWebPage(routerPath: String?): Boolean {
        return webPageList.contains(routerPath)
    }

    fun isOpenVerifySwitch(): Boolean {
        return PreferenceUtils.getBoolean("deeplink_white_list_switch", true)
    }
}
