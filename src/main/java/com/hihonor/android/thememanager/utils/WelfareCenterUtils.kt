/*
 * Launches the welfare center through ARouter routes for native, H5, immersive, join and overseas
 * screens, and keeps the small amount of state those screens rely on. An open counter and a
 * last-open date are stored in MMKV. A per-user remaining refresh count is stored in preferences
 * as JSON, stamped with the time it was saved, and reads treat an entry from another calendar day
 * as zero. Every H5 launcher passes its URL through WelfareCenterUrlHelper's
 * getWelfareCenterFinalUrl before putting it in the "web_intent_url" extra.
 */
package com.hihonor.android.thememanager.utils

import android.net.Uri
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.theme.goldcoins.jsbean.UserRemainRefreshInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import com.alibaba.android.arouter.launcher.ARouter

object WelfareCenterUtils {
    const val H5_IMMERSE_URL_KEY = "immerseUrl"

    const val H5_LIGHT_URL_KEY = "lightUrl"

    private const val TAG = "WelfareCenterUtils"

    const val THEME_CONT_ID = "THEME_CONT_ID"

    const val THEME_CONT_TYPE = "THEME_CONT_TYPE"

    private const val USER_REMAINING_REFRESH_TIME = "user_remaining_refresh_time"

    private const val WELFARE_CENTER_OPENED_COUNT_KEY = "welfare_center_opened_count"

    private const val WELFARE_CENTER_OPENED_LAST_DATE_KEY = "welfare_center_opened_last_date"

    private const val WELFARE_CENTER_OPENED_MAX_TIME = 3

    const val WELFARE_CENTER_URL_KEY = "welfareCenterUrl"

    const val WELFARE_CENTER_VERSION_H5 = "2"

    const val WELFARE_CENTER_VERSION_IMMERSE = "4"

    const val WELFARE_CENTER_VERSION_JOIN = "3"

    const val WELFARE_CENTER_VERSION_KEY = "version"

    const val WELFARE_CENTER_VERSION_NATIVE = "1"

    /**
     * Holds the last value written by putWcOpenCount; getWcOpenCount reads from MMKV, not from
     * this field.
     */
    private var wcOpenCount = 0

    @Volatile
    private var currentLocale: Locale = Locale.getDefault()

    /**
     * Created once, at object init, with the locale current then; later changes to currentLocale
     * do not rebuild it. The year-month-day pattern makes two formatted dates equal exactly when
     * they fall on the same calendar day.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", currentLocale)

    /**
     * Falls back to 0 when the counter has never been written or was reset.
     */
    private fun getWcOpenCount(): Int {
        return MMKVManager.getInstance().decodeInt(WELFARE_CENTER_OPENED_COUNT_KEY, 0)
    }

    private fun getWcOpenLastDate(): String? {
        return MMKVManager.getInstance().decodeString(WELFARE_CENTER_OPENED_LAST_DATE_KEY)
    }

    /**
     * Both dates are formatted back to day-only strings, so the time of day cannot affect the
     * result. A missing stored date gives false, and a stored string that does not match the
     * pattern makes parse throw.
     */
    private fun isOpenedToday(): Boolean {
        val lastOpenDate: Date? = getWcOpenLastDate()?.let { dateFormat.parse(it) }
        val currentDate = dateFormat.parse(dateFormat.format(Date()))

        return lastOpenDate != null &&
            currentDate != null && dateFormat.format(lastOpenDate) == dateFormat.format(currentDate)
    }

    /**
     * Appends to any existing query. For example, a URL ending "?a=b" becomes
     * "?a=b&honorThemeBar=1&from=app_detail_page"; Uri.Builder encodes the values.
     */
    fun buildFinalOverseaH5Url(welfareCenterOriUrl: String, openFrom: String): String {
        return Uri.parse(welfareCenterOriUrl)
            .buildUpon()
            .appendQueryParameter("honorThemeBar", "1")
            .appendQueryParameter("from", openFrom)
            .build()
            .toString()
    }

    /**
     * The key is the user id plus a fixed suffix, so each account keeps its own entry. The count
     * is returned only if it was saved today. For example, 3 remaining refreshes saved yesterday
     * read as 0.
     */
    fun getUserRemainingRefreshInfo(): Int {
        val info = GsonUtils.fromJson(
            PreferenceUtils.readStringWithDefault(
                AccountManager.getUserId() + USER_REMAINING_REFRESH_TIME,
                ""
            ),
            UserRemainRefreshInfo::class.java
        )
        // When nothing is stored the timestamp becomes 0L, which isSameDay never matches with the
        // current time, so the result is 0.
        val refreshTime = info?.refreshTimeInMillis ?: 0L
        return if (isSameDay(refreshTime, System.currentTimeMillis())) {
            LogHelper.logInteger("getUserRemainingRefreshInfo isSameDay ",
                    info?.remainRefreshTime, TAG)
            info?.remainRefreshTime ?: 0
        } else {
            LogUtil2.info(TAG, "getUserRemainingRefreshInfo notTheSameDay")
            0
        }
    }

    fun isNeedOpenWelfareCenterGuideDialog(): Boolean {
        return false
    }

    /**
     * Compares year, month and day of month in the default time zone and ignores the time of day.
     * For example, 23:59 and 00:01 on the next day give false.
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val calendar1 = Calendar.getInstance().apply {
            timeInMillis = timestamp1
        }
        val calendar2 = Calendar.getInstance().apply {
            timeInMillis = timestamp2
        }
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
            calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
            calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Reads, adds one and writes back with no day check; clearing the count is left to
     * resetWcOpenCount.
     */
    fun putWcOpenCount() {
        wcOpenCount = getWcOpenCount() + 1
        MMKVManager.getInstance().encode(WELFARE_CENTER_OPENED_COUNT_KEY, wcOpenCount)
    }

    fun putWcOpenLastDate() {
        MMKVManager.getInstance().encode(
                WELFARE_CENTER_OPENED_LAST_DATE_KEY,
                dateFormat.format(Date())
            )
    }

    fun resetWcOpenCount() {
        MMKVManager.getInstance().encode(WELFARE_CENTER_OPENED_COUNT_KEY, 0)
    }

    /**
     * A null, zero or negative count deletes the entry from the "themename" preferences, so the
     * next read yields 0 instead of a stale count.
     */
    fun saveUserRemainingRefreshInfo(userRemainRefreshInfo: UserRemainRefreshInfo) {
        val key = AccountManager.getUserId() + USER_REMAINING_REFRESH_TIME
        if ((userRemainRefreshInfo.remainRefreshTime ?: 0) <= 0) {
            PreferenceUtils.removeKey(ThemeManagerApp.getApp(), key, "themename")
        } else {
            // Mutates the caller's object; this timestamp is what getUserRemainingRefreshInfo
            // checks against today.
            userRemainRefreshInfo.refreshTimeInMillis = System.currentTimeMillis()
            PreferenceUtils.writeString(key, GsonUtils.toJson(userRemainRefreshInfo))
        }
    }

    /**
     * 唤醒H5普通权益中心界面
     */
    fun startToH5WelfareCenterActivity(
        isAdOpenChecked: Boolean,
        welfareCenterUrl: String,
        contentId: String? = null,
        contentType: String? = null
    ) {
        LogUtil2.debug(TAG, "startToH5WelfareCenterActivity, welfareCenterUrl = $welfareCenterUrl")
        // contentId and contentType may be null and are passed through as they are; "from" is
        // fixed at 1 on every launcher except the overseas one.
        ARouter.getInstance()
            .build("/theme/GoldCoinAdH5Activity")
            .apply {
                withInt("from", 1)
                withString("contentId", contentId)
                withString("contentType", contentType)
                // The extra holds the helper's transformed URL, not the raw argument; only the raw
                // value is logged above.
                withString("web_intent_url",
                    with(WelfareCenterUrlHelper) { welfareCenterUrl.getWelfareCenterFinalUrl() })
                withBoolean("isAdOpenChecked", isAdOpenChecked)
            }.navigation()
    }

    /**
     * 唤醒H5沉浸式权益界面
     */
    fun startToImmerseH5WelfareCenterActivity(
        isAdOpenChecked: Boolean,
        welfareCenterUrl: String,
        contentId: String? = null,
        contentType: String? = null
    ) {
        LogUtil2.debug(
            TAG,
            "startToImmerseH5WelfareCenterActivity, welfareCenterUrl = $welfareCenterUrl"
        )
        // Sends the same extras as startToH5WelfareCenterActivity; only the route differs.
        ARouter.getInstance()
            .build("/theme/GoldCoinWebActivity")
            .apply {
                withInt("from", 1)
                withString("contentId", contentId)
                withString("contentType", contentType)
                withString("web_intent_url",
                    with(WelfareCenterUrlHelper) { welfareCenterUrl.getWelfareCenterFinalUrl() })
                withBoolean("isAdOpenChecked", isAdOpenChecked)
            }.navigation()
    }

    /**
     * 唤醒H5 Join 权益中心界面
     */
    fun startToJoinH5WelfareCenterActivity(
        isAdOpenChecked: Boolean,
        welfareCenterUrl: String,
        contentId: String? = null,
        contentType: String? = null
    ) {
        LogUtil2.debug(TAG, "startToJoinH5WelfareCenterActivity, welfareCenterUrl = $welfareCenterUrl")
        // Same extras again, on the join route.
        ARouter.getInstance()
                .build("/theme/GoldCoinAdJoinH5Activity")
                .apply {
                    withInt("from", 1)
                    withString("contentId", contentId)
                    withString("contentType", contentType)
                    withString("web_intent_url",
                        with(WelfareCenterUrlHelper) { welfareCenterUrl.getWelfareCenterFinalUrl() })
                    withBoolean("isAdOpenChecked", isAdOpenChecked)
                }.navigation()
    }

    fun startToNativeWelfareCenterActivity(
        isAdOpenChecked: Boolean,
        contentId: String? = null,
        contentType: String? = null
    ) {
        LogUtil2.debug(TAG, "startToNativeWelfareCenterActivity")
        // The native screen gets no URL extra, only the source, content fields and ad flag.
        ARouter.getInstance()
            .build("/theme/GoldCoinAdActivity")
            .apply {
                withInt("from", 1)
                withString("contentId", contentId)
                withString("contentType", contentType)
                withBoolean("isAdOpenChecked", isAdOpenChecked)
            }.navigation()
    }

    fun startToOverseaH5WelfareCenterActivity(welfareCenterOriUrl: String) {
        LogUtil2.debug(
            TAG,
            "startToOverseaH5WelfareCenterActivity, welfareCenterUrl = $welfareCenterOriUrl"
        )
        // The overseas URL gets its query parameters first and then goes through the helper
        // transform. This route receives no "from", contentId or ad flag, but does receive
        // respond_to_network_change.
        val welfareCenterUrl =
            buildFinalOverseaH5Url(welfareCenterOriUrl, "app_detail_page")
        ARouter.getInstance()
            .build("/theme/GoldCoinAdH5OverseaActivity")
            .withString("web_intent_url",
                with(WelfareCenterUrlHelper) { welfareCenterUrl.getWelfareCenterFinalUrl() })
            .withBoolean("respond_to_network_change", true)
            .navigation()
    }
}
