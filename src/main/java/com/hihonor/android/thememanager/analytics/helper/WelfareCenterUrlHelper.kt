/*
 * Builds the final welfare center URL and records which entry point led there. Each on* entry
 * method overwrites the shared channelInfo and activitySource pair, and getWelfareCenterFinalUrl
 * then appends that pair to the URL. An entry method must therefore run before the URL is built,
 * or the previous entry's values are used. A separate one-shot flag records an independent entry
 * until it is consumed.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.net.Uri

import com.hihonor.android.magicui.box.Box

import unnamed.LogUtil
import unnamed.PageTracker

object WelfareCenterUrlHelper {

    private const val TAG = "WelfareCenterUrlHelper"

    /**
     * Keeps the last value written. Nothing here resets it to null, so the pair carries over to
     * later URL builds.
     */
    var channelInfo: String? = null
        private set

    var activitySource: String? = null
        private set

    /**
     * 是否通过独立入口进入福利中心
     */
    private var lastEntryWasIndependent: Boolean = false

    private const val HNT_SCHEME = "hnt"
    private const val IMMERSE_URL_KEY = "immerseUrl"

    private const val SOURCE_FROM_TAB = "WelfareCenterTabFragment"
    private const val NAV_THEME_NONE = "none"

    private const val RESOURCE_TYPE_DETAIL_PAGE = "002"
    private const val RESOURCE_TYPE_SEARCH_RESULT = "001"
    private const val RESOURCE_TYPE_SEARCH_AD = "004"
    private const val RESOURCE_TYPE_BOTTOM_TAB = "003"
    private const val RESOURCE_TYPE_WELFARE_PLUGIN = "005"
    private const val RESOURCE_TYPE_WEB_DIALOG = "006"

    fun markIndependentEntry() {
        lastEntryWasIndependent = true
        LogUtil.debug(TAG, "markIndependentEntry")
    }

    /**
     * 消费独立入口标记
     *
     * @return true 表示上次通过独立入口进入，且本次消费后标记已清除
     */
    fun consumeIndependentEntry(): Boolean {
        // Reading and clearing in one step makes the flag one-shot. After a mark, the first call
        // returns true and every later call returns false until the next mark.
        val result = lastEntryWasIndependent
        lastEntryWasIndependent = false
        LogUtil.debug(TAG, "consumeIndependentEntry = $result")
        return result
    }

    /**
     * 生成福利中心最终跳转 URL
     *
     * @receiver 原始 URL（可能是 hnt:// 壳）
     * @param isTabMode 是否是 Tab 模式
     */
    fun String.getWelfareCenterFinalUrl(isTabMode: Boolean = false): String {
        return try {
            val uri = Uri.parse(this)

            // The scheme match ignores case, and a missing scheme counts as not hnt. An hnt
            // wrapper carries the real target URL-encoded in its immerseUrl query parameter.
            val realUrl = if (uri.scheme?.equals(HNT_SCHEME, ignoreCase = true) == true) {
                val encodedUrl = uri.getQueryParameter(IMMERSE_URL_KEY)
                if (!encodedUrl.isNullOrBlank()) {
                    Box.urlDecode(encodedUrl)
                } else {
                    // Falls back to the raw hnt string, which still gets the tracking parameters
                    // appended below.
                    LogUtil.error(TAG, "unwrap hnt url failed: immerseUrl empty, raw=$this")
                    this
                }
            } else {
                this
            }

            val urlBuilder = Uri.parse(realUrl).buildUpon()

            activitySource?.let { urlBuilder.appendQueryParameter("activitySource", it) }
            channelInfo?.let { urlBuilder.appendQueryParameter("channelInfo", it) }

            // Tab mode adds source=WelfareCenterTabFragment and navigationTheme=none after the
            // tracking pair.
            if (isTabMode) {
                urlBuilder.appendQueryParameter("source", SOURCE_FROM_TAB)
                urlBuilder.appendQueryParameter("navigationTheme", NAV_THEME_NONE)
            }

            val result = urlBuilder.build().toString()
            LogUtil.debug(TAG, "getWelfareCenterFinalUrl(isTabMode=$isTabMode) = $result")
            result
        } catch (e: Exception) {
            LogUtil.error(TAG, "build getWelfareCenterFinalUrl failed, e = ${e.message}")
            // On any exception the receiver is returned unchanged, without tracking parameters.
            this
        }
    }

    fun onADH5Dialog() {
        val exposureData = ExposureReporter.getInstance().getExposureData(PageTracker.getInstance().getPage())
        // The channel comes from the target id in the exposure data for the page PageTracker
        // currently reports.
        channelInfo = exposureData.getTargetId()
        activitySource = RESOURCE_TYPE_WEB_DIALOG
    }

    fun onBottomTabClick() {
        channelInfo = "70"
        activitySource = RESOURCE_TYPE_BOTTOM_TAB
        LogUtil.debug(TAG, "onBottomTabClick")
    }

    fun onDetailPageClick(pageName: String) {
        channelInfo = pageName
        activitySource = RESOURCE_TYPE_DETAIL_PAGE
        LogUtil.debug(TAG, "onDetailPageClick pageName = $pageName")
    }

    fun onSearchResultAdClick(pageName: String) {
        channelInfo = pageName
        activitySource = RESOURCE_TYPE_SEARCH_AD
        LogUtil.debug(TAG, "onSearchPageAdClick pageName = $pageName")
    }

    fun onSearchResultClick(pageName: String) {
        channelInfo = pageName
        activitySource = RESOURCE_TYPE_SEARCH_RESULT
        LogUtil.debug(TAG, "onSearchResultClick pageName = $pageName")
    }

    fun onSlotClick(slotType: Int) {

        val exposureData =
            ExposureReporter.getInstance().getExposureData(PageTracker.getInstance().getPage())
        val rebuildSlotType = ClickReportHelper.getRebuildSlotType(slotType)
        channelInfo = exposureData.getTargetId()
        // Unlike the other entry methods, the source value here is the rebuilt slot type as a
        // string rather than a fixed constant.
        activitySource = "$rebuildSlotType"
        LogUtil.debug(TAG, "onSlotClick moduleId = $rebuildSlotType")
    }

    fun onWelfarePluginShow(pageName: String) {
        channelInfo = pageName
        activitySource = RESOURCE_TYPE_WELFARE_PLUGIN
        LogUtil.debug(TAG, "onWelfarePluginShow pageName = $pageName")
    }

}
