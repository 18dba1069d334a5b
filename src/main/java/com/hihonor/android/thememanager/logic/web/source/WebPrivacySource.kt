/*
 * Backs an agreement page. countTitle and countIsAmsUrl are helpers for native code, while the
 * @JavascriptInterface methods let page script read display flags, the background mode and the
 * device brand, and hand an explicit intent to the model.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.logic.web.model.WebModel

import java.util.Locale

import unnamed.NetWorkUtil
import unnamed.UrlConfig

class WebPrivacySource(val model: WebModel) {

    /**
     * While no network is available, the network error string replaces the page title; a null
     * title becomes empty.
     */
    fun countTitle(title: String?): String {
        val application = model.getApplication<android.app.Application>() as ThemeManagerApp
        return if (!NetWorkUtil.isNetworkAvailable(application))
            application.getString(R.string.user_agreement_error_network) else title ?: ""

    }

    /**
     * False for a url that Box.isNull rejects; otherwise a prefix match against
     * UrlConfig.getAms().
     */
    fun countIsAmsUrl(url: String?): Boolean {
        return if (Box.isNull(url)) {
            false
        } else url!!.startsWith(UrlConfig.getAms())
    }

    @JavascriptInterface
    fun needDisplay(): Boolean {
        return true
    }

    @JavascriptInterface
    fun getBackgroundMode(): String {
        // Returns black while PowerThemeHelper reports the power theme on, and white otherwise.
        return if (!PowerThemeHelper.isPowerThemeOn(model.getApplication<android.app.Application>())) "white" else "black"
    }

    @JavascriptInterface
    fun agreementCheckMore() {
        val intent = Intent()
        intent.setClassName("com.hihonor.systemmanager",
            "com.hihonor.dataprivacycenter.MainActivity")
        model.onIntent(intent)
    }

    @JavascriptInterface
    fun getClientType(): String {
        val clientType = Build.BRAND
        // Build.BRAND lowercased with the default locale; an empty brand gives an empty string.
        return if (TextUtils.isEmpty(clientType)) "" else clientType.lowercase(Locale.getDefault())
    }

}
