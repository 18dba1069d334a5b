/*
 * Process-wide holder for the shared McCache and for flags and counts that are re-read from
 * McSingle.config() on every access rather than stored. setLoginInfo maps login status codes onto
 * the cache: some codes clear it, others store the user id and token, and any other code leaves
 * the cache untouched. isWebViewReload is a plain mutable flag with no synchronization.
 */
package com.hihonor.membercard.internal

import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.cache.McCache
import unnamed.McCardLogger

object CacheSingle {
    private const val TAG = "CacheSingle"

    @JvmStatic
    var isWebViewReload: Boolean = false

    @JvmStatic
    val cache: McCache = McCache()

    /**
     * 根据登录状态码保存或清除缓存的登录信息
     */
    @JvmOverloads
    fun setLoginInfo(status: Int, userId: String? = "", at: String? = "") {
        // Codes other than the four listed fall through to else and change nothing.
        when (status) {
            37002, 37003 -> {
                cache.clearCache()
            }
            37001, 37004 -> {
                // For 37001 or 37004, both values must be non-empty. For example, status 37001
                // with at = null clears the cache instead of storing a partial login.
                if (userId.isNullOrEmpty() || at.isNullOrEmpty()) {
                    cache.clearCache()
                } else {
                    cache.setLoginInfo(userId, at)
                    McCardLogger.sInfo(TAG, "login success")
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Each of these getters calls McSingle.config() on every read, so a later config change is
     * seen without touching CacheSingle.
     */
    @JvmStatic
    val largeNum: Int
        get() = McSingle.config().largeEquityNum

    @JvmStatic
    val mediumNum: Int
        get() = McSingle.config().mediumEquityNum

    @JvmStatic
    val smallNum: Int
        get() = McSingle.config().smallEquityNum

    // 是否是会员卡片
    @JvmStatic
    val isCard: Boolean
        get() = McSingle.config().cardType == 1

    // 长卡是否展示登录态
    @JvmStatic
    val isLargeShowLogin: Boolean
        get() = McSingle.config().largeShowLogin

    // 是否是会员勋章
    @JvmStatic
    val isMedal: Boolean
        get() = McSingle.config().cardType == 2

    // 中卡是否展示登录态
    @JvmStatic
    val isMediumShowLogin: Boolean
        get() = McSingle.config().mediumShowLogin

    /**
     * Exact, case-sensitive match on the service unit. isCard and isMedal test different cardType
     * values, so at most one of them is true.
     */
    @JvmStatic
    val isMyHonor: Boolean
        get() = TextUtils.equals(McSingle.config().serviceUnit, "MYHONOR")

    // 小卡是否展示登录态
    @JvmStatic
    val isSmallShowLogin: Boolean
        get() = McSingle.config().smallShowLogin
}
