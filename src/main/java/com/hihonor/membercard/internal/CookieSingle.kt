/*
 * Writes login and source cookies into the WebView CookieManager and reads them back. setCookie
 * stores each value under both domains, and flush persists them; both catch and log any exception
 * instead of throwing. Reads pick a single domain from the url through
 * WebNavigator2.isHonorDomain. asyncUserInfo first removes session cookies, then, inside the
 * removal callback, replays the given cookie pairs with the new euid, calls setUserInfo and runs
 * the callback.
 */
package com.hihonor.membercard.internal

import android.webkit.CookieManager
import unnamed.McCardLogger
import unnamed.StringUtils
import unnamed.WebNavigator2

object CookieSingle {
    const val EUID = "euid"
    const val FROM_MYHONOR = "fromSource=MYHONOR"

    private val cookie: CookieManager = CookieManager.getInstance()

    private fun getDomain(url: String?): String {
        return if (WebNavigator2.isHonorDomain(url)) {
            ".dorbebex.com"
        } else {
            ".hihonor.com"
        }
    }

    private fun flush() {
        runCatching {
            cookie.flush()
        }.onFailure {
            McCardLogger.e(it)
        }
    }

    private fun setCookie(value: String) {
        runCatching {
            cookie.setCookie(".dorbebex.com", value)
            cookie.setCookie(".hihonor.com", value)
        }.onFailure {
            McCardLogger.e(it)
        }
    }

    fun getEuid(url: String?): String {
        // Returns an empty string when no euid pair is found for that domain.
        return WebNavigator2.getSpecifiedCookie(cookie.getCookie(getDomain(url)), EUID) ?: ""
    }

    fun getHonorDomain(url: String?): String {
        return cookie.getCookie(getDomain(url)) ?: ""
    }

    fun setFromSource(url: String?) {
        setCookie(FROM_MYHONOR)
        flush()
    }

    fun setUserInfo(url: String?, isMall: Boolean, euid: String, csrfToken: String) {
        setCookie("$EUID=$euid")
        setCookie("myhonor_$EUID=$euid")
        setCookie("CSRF-TOKEN=$csrfToken")
        setCookie("uid=${CacheSingle.cache.getUserId()}")
        if (isMall) {
            // Mall logins get a hasLogin cookie holding the current epoch milliseconds. Other
            // logins get an empty cpsId value instead.
            setCookie("hasLogin=${System.currentTimeMillis()}")
        } else {
            setCookie("cpsId=")
        }
        flush()
    }

    // 异步设置登录信息到cookie
    fun asyncUserInfo(
        url: String?, isMall: Boolean,
        content: String, euid: String, csrfToken: String,
        block: () -> Unit
    ) {
        var ret = content
        // 若euid不为空，删除原有euid，重新设置
        val originEuid = WebNavigator2.getSpecifiedCookie(ret, EUID)
        if (!StringUtils.isEmpty(originEuid)) {
            // Every occurrence of the old value in the whole string is replaced. For example,
            // "euid=ab; x=1" with euid "cd" becomes "euid=cd; x=1".
            ret = originEuid?.let { ret.replace(it, euid) } ?: ""
        }
        // Splits on ';' and drops trailing empty pieces, so "a=1; b=2;" gives "a=1" and " b=2".
        // The leading space is trimmed when the pairs are replayed.
        val cookies = ret.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        cookie.removeSessionCookies {
            // If removal reports false, no cookie is written and block is never called.
            if (!it) {
                return@removeSessionCookies
            }
            cookies.forEach { s -> setCookie(s.trim { c -> c <= ' ' }) }
            // Runs after the replay, so its euid, token and uid values overwrite any same-named
            // pairs taken from content.
            setUserInfo(url, isMall, euid, csrfToken)
            block()
        }
    }
}
