/*
 * Exposes three JS methods to H5 pages: closing the recommendation dialog, forwarding the page's
 * layout parameters to a shared callback, and opening the welfare center through a deeplink. The
 * class is registered as a BaseJsMethod service through AutoService. Each method reports success
 * to the page with callbackSuccess(true), whatever it did.
 */
package com.hihonor.android.thememanager.welfareplugin

import androidx.annotation.Keep
import com.google.auto.service.AutoService
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendH5AdDialog
import com.hihonor.hm.h5.container.js.BaseJsMethod
import org.json.JSONObject
import unnamed.LogUtil2

@Keep
@AutoService(BaseJsMethod::class)
class ExternalDisplayLayoutPlugin : BaseJsMethod() {
    companion object {
        /** 外显布局 H5 回调，参数为 params 的 JSON 字符串 */
        @Volatile
        var onExternalDisplayLayout: ((String) -> Unit)? = null
    }

    /**
     * 关闭推荐 H5 弹窗 (closeRecommendWebDialog).
     *
     * 调用 [RecommendH5AdDialog.dismissByUserClose] 关闭推荐弹窗。
     *
     * @param params json params
     */
    fun closeRecommendWebDialog(params: JSONObject) {
        LogUtil2.info("ExternalDisplayLayoutPlugin", "closeRecommendWebDialog called")
        RecommendH5AdDialog.dismissByUserClose()
        callbackSuccess(true)
    }

    /**
     * 外显布局 JS 插件.
     *
     * H5 通过此插件通知端侧外显布局，参数以 JSON 字符串回调给 [onExternalDisplayLayout]。
     *
     * @param params json params（{"height": xxx}）
     */
    fun externalDisplayLayoutWebDialog(params: JSONObject) {
        LogUtil2.info("ExternalDisplayLayoutPlugin", "externalDisplayLayout params: $params")
        // Read only for logging; the listener gets the full params JSON, not this value.
        val height = params.optString("height", "")
        LogUtil2.info("ExternalDisplayLayoutPlugin", "externalDisplayLayout height: $height")
        onExternalDisplayLayout?.invoke(params.toString())
        callbackSuccess(true)
    }

    /**
     * 跳转营销中心 JS 插件
     */
    fun startToWelfareCenterActivity(params: JSONObject) {
        LogUtil2.info("ExternalDisplayLayoutPlugin", "startToWelfareCenterActivity called")
        val immerseUrl = params.optString("immerseUrl")
        // An absent immerseUrl becomes an empty string before conversion; a blank result skips the
        // deeplink, but the page still gets success.
        val finalUrl = with(WelfareCenterUrlHelper) { immerseUrl.getWelfareCenterFinalUrl() }
        if (finalUrl.isNotBlank()) {
            val path = "hnt://www.vendor.example/theme?remoteType=1027&version=4" +
                    "&immerseUrl=${finalUrl}"
            AppDeeplinkHelper.startDeeplink(path)
        }
        callbackSuccess(true)
    }
}
