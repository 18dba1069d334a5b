/*
 * Keeps the member-card session for the SDK: site settings, user identity, login flag, link URLs
 * and a nested Cache holding the mc token and card info. Cache mirrors itself as JSON in McStore
 * under "mc_member_card_info" and restores that copy when setLoginInfo supplies a user.
 * setMemberInfo stores the token and link settings both in fields and in McStore, and getters fall
 * back to McStore while a field is empty, as after a restart. Reads of card info treat it as stale
 * after 30 minutes, while isMemCacheExpire uses a 15-second limit.
 */
package com.hihonor.membercard.datasource.cache

import android.text.TextUtils
import androidx.annotation.Keep
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse.CardInfo
import com.hihonor.membercard.datasource.response.McResponse.MemberLogin
import com.hihonor.membercard.internal.McStore
import com.hihonor.membercard.internal.WhiteListSingle
import com.hihonor.membercard.viewmodel.MemberModel
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.GsonUtil2
import unnamed.McCardLogger
import unnamed.ScreenUtils
import unnamed.StringUtils

/**
 * 会员卡缓存数据
 */
class McCache {
    companion object {
        const val TAG = "McCache"
        const val COUNTRY = "CN"
        const val LANG = "zh-cn"
        const val SITE_CODE = "zh_CN_X"
        const val TIME_ZONE = "+8"
        /**
         * 43,200,000 ms is the default token lifetime; a positive mcTokenOffset from the member
         * login replaces it.
         */
        const val TOKEN_CACHE_TIME = 43200000L // 12h
        /**
         * Both card limits are Int millisecond values compared against a Long elapsed time.
         */
        const val CARD_DISK_CACHE_TIME = (60 * 1000 * 30).toInt() // 30min
        const val CARD_MEM_CACHE_TIME = (15 * 1000).toInt() // 15s
        /**
         * Turns mcTokenOffset seconds into milliseconds, e.g. 3600 becomes 3,600,000.
         */
        const val MILLS = 1000L // mills to sec
    }

    private val cache = Cache()
    private var userId: String = ""
    private var accessToken: String = ""
    private var userAvatar: String = ""
    private var userPhone: String = ""
    /**
     * Stays null until a non-empty list is parsed, then the whole set is replaced.
     */
    private var noReloadWhiteList: Set<String>? = null // 不可重载的url白名单
    private var country: String = COUNTRY
    private var siteCode: String = SITE_CODE
    private var timeZone: String = TIME_ZONE
    private var lang: String = LANG
    private var nickName: String = ""
    var isLogin: Boolean = false
        private set
    private var rightUrl: String = ""
    private var gradeLevelUrl: String = ""

    fun getRightUrl(): String {
        // The field is set only by setMemberInfo, so before that call the persisted value is
        // returned.
        return if (TextUtils.isEmpty(rightUrl)) McStore.getMember("mc_right_url", "") else rightUrl
    }

    fun getGradeLevelUrl(): String {
        return if (TextUtils.isEmpty(gradeLevelUrl)) McStore.getMember("mc_grade_level_url", "") else gradeLevelUrl
    }

    private fun parseWhiteList(list: String): Set<String>? {
        if (!StringUtils.isEmpty(list)) {
            // replace all blank string
            val noSpace = list.replace(" ", "")
            // split into string array, trailing empty elements removed
            // ",http,https,,"   ->    ",http,https"
            val set = noSpace.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            noReloadWhiteList = CopyOnWriteArraySet(listOf(*set))
        }
        // An empty input leaves the previous set untouched and returns it.
        return noReloadWhiteList
    }

    fun getNoReloadWhiteList(): Set<String>? {
        // Reparses the stored list only while the set is null or empty.
        if (ScreenUtils.isCollectionEmpty(noReloadWhiteList)) {
            parseWhiteList(McStore.getMember("no_reload_list"))
        }
        return noReloadWhiteList
    }

    private class Cache(
        @Keep private var key: String = "",
        @Keep private var timeMills: Long = 0,
        @Keep private var duration: Long = TOKEN_CACHE_TIME
    ) {
        @Keep
        var mcToken = ""

        @Keep
        var cardInfo: CardInfo? = null

        private fun getCacheDuration(timeMills: Long): Long {
            return System.currentTimeMillis() - timeMills
        }

        private fun getKeyName(id: String): String {
            val config = McSingle.config()
            // Ties the disk copy to the current config and user; any change in country, service
            // unit, card type, env or id gives a different key.
            return "mc-${config.country}-${config.serviceUnit}-${config.cardType}-${config.env}-${id}-key"
        }

        private fun saveCache() {
            val json = GsonUtil2.toJson(this)
            McStore.setMember("mc_member_card_info", json)
        }

        fun clearCache() {
            resetToken()
            // Only token and card are cleared; key, timeMills and duration are written back as
            // they were.
            saveCache()
            return
        }

        fun isExpireOrFail(expireTime: Int = CARD_DISK_CACHE_TIME): Boolean {
            val cacheTime = getCacheDuration(timeMills)
            // A Cache that never got a card has timeMills 0, so the elapsed time is huge and it
            // counts as expired.
            if (cacheTime > expireTime || cardInfo == null || cardInfo?.isSuccess() == false) {
                return true
            }
            return false
        }

        fun resetToken() {
            mcToken = ""
            cardInfo = null
        }

        fun setCardResult(cardInfo: CardInfo) {
            // timeMills changes only here, so the token age checked in setLoginResult is measured
            // from the last card save.
            timeMills = System.currentTimeMillis()
            this.cardInfo = cardInfo
            saveCache()
        }

        fun setLoginResult(id: String) { // load cache data by userId
            key = getKeyName(id)
            val json = McStore.getMember("mc_member_card_info", "")
            // 需要存到内存中
            val data = GsonUtil2.StringToObject(json, Cache::class.java)
            if (data != null) {
                val cacheTime = getCacheDuration(data.timeMills)
                // Restores the stored state only for the same key and while its age is below the
                // stored duration; otherwise the in-memory token and card are cleared. With no
                // stored JSON nothing changes.
                if (TextUtils.equals(key, data.key) && cacheTime < data.duration) { // user id must equals
                    mcToken = data.mcToken
                    timeMills = data.timeMills
                    duration = data.duration
                    cardInfo = data.cardInfo
                    return
                }
                resetToken() // reset default values
            }
        }

        fun setMemberResult(result: MemberLogin) {
            mcToken = result.mcToken
            if (result.mcTokenOffset > 0) {
                // An offset of zero or less keeps the previous duration.
                duration = result.mcTokenOffset * MILLS
            }
            saveCache()
        }
    }

    fun clearCache() {
        McCardLogger.sInfo(TAG, "clear cache")
        // Clears user profile fields first, then the login state and the persisted token.
        clearUser()
        clearLogin()
    }

    fun clearLogin() {
        McCardLogger.sInfo(TAG, "clear login")
        isLogin = false
        accessToken = ""
        cache.clearCache()
    }

    fun getGradeLevel(): String {
        // Returns "-1" with no card, while getMemberLevel returns -10 for no card or a non-numeric
        // grade.
        return cache.cardInfo?.gradeLevel ?: "-1"
    }

    fun getCardInfo(): CardInfo? {
        // Uses the 30-minute disk limit; a failed or missing card also yields null.
        return if (cache.isExpireOrFail()) null else cache.cardInfo
    }

    fun getMcToken(): String {
        return cache.mcToken
    }

    fun getMemberLevel(): Int {
        return cache.cardInfo?.gradeLevel?.toIntOrNull() ?: -10
    }

    fun getCountry(): String {
        return country
    }

    fun getSiteCode(): String {
        return siteCode
    }

    fun getLang(): String {
        return lang
    }

    fun getTimeZone(): String {
        return timeZone
    }

    fun getUserId(): String {
        return userId
    }

    fun getAccessToken(): String {
        return accessToken
    }

    fun getRedirectUrl(): String {
        return McStore.getMember("mcShopH5RedirectUrl")
    }

    fun getRuleUrl(): String {
        return cache.cardInfo?.h5Url ?: McStore.getMember("mc_rule_url", "")
    }

    fun getUserPhone(): String {
        return userPhone
    }

    fun getUserAvatar(): String {
        return userAvatar
    }

    fun getNickName(): String {
        return nickName
    }

    fun isMemCacheExpire(): Boolean {
        return cache.isExpireOrFail(CARD_MEM_CACHE_TIME)
    }

    fun setCardInfo(cardInfo: CardInfo) {
        cache.setCardResult(cardInfo)
        // Persists h5Url so getRuleUrl can fall back to it when no card is held.
        if (!TextUtils.isEmpty(cardInfo.h5Url)) {
            McStore.setMember("mc_rule_url", cardInfo.h5Url)
        }
    }

    fun setLoginInfo(userId: String?, accessToken: String?) {
        this.userId = userId ?: ""
        this.accessToken = accessToken ?: ""
        isLogin = true
        // load card info, and inject into cache memory
        cache.setLoginResult(this.userId)
        if (McSingle.isPullLogin()) {
            if (McSingle.isEnableSdk && cache.isExpireOrFail()) {
                // The pull flag is cleared before querying, so one login triggers at most one card
                // query.
                McSingle.setPullLogin(false)
                MemberModel.queryCardInfo(null)
                McCardLogger.sInfo(TAG, "mc cache expire")
            }
        }
    }

    fun setMemberInfo(data: MemberLogin) {
        cache.setMemberResult(data)
        gradeLevelUrl = data.gradeLevelLink
        rightUrl = data.rightLink
        // parseWhiteList also assigns the field, and an empty list keeps the old set.
        noReloadWhiteList = parseWhiteList(data.noReloadWhiteList)
        WhiteListSingle.saveWhiteList(data.webviewWhiteList, data.tokenWhiteList)
        McStore.setMember("mcShopH5RedirectUrl", data.shopH5RedirectUrl)
        McStore.setMember("no_reload_list", data.noReloadWhiteList)
        McStore.setMember("mc_right_url", rightUrl)
        McStore.setMember("mc_grade_level_url", gradeLevelUrl)
    }

    fun setSiteInfo(map: Map<String, String>) {
        if (map.isNotEmpty()) {
            country = map["country"] ?: COUNTRY
            lang = map["lang"] ?: LANG
            siteCode = map["siteCode"] ?: SITE_CODE
            timeZone = map["timeZone"] ?: TIME_ZONE
        }
        // Resets token and card in memory only, even for an empty map; nothing is saved to disk
        // here.
        cache.resetToken()
    }

    fun setUserInfo(nickName: String?, userPhone: String?, userAvatar: String?) {
        this.nickName = nickName ?: ""
        this.userPhone = userPhone ?: ""
        this.userAvatar = userAvatar ?: ""
    }

    private fun clearUser() {
        userPhone = ""
        userAvatar = ""
        nickName = ""
    }
}
