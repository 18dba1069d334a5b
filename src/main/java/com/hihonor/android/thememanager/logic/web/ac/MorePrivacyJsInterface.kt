/*
 * Exposes methods to page JavaScript that open a fixed activity in another package by explicit
 * class name. jumpViewMore and jumpOOBE end in the same launch, and needReadMore always answers
 * true to the page. Launch failures are logged and never thrown back into JavaScript.
 */
package com.hihonor.android.thememanager.logic.web.ac

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * 更多 - 隐私中心 接口实现
 */
class MorePrivacyJsInterface(private val activity: Context) {
    /**
     * 跳转到数据与隐私更多页
     */
    @JavascriptInterface
    fun jumpViewMore() {
        LogUtil2.info(TAG, "jumpViewMore()")
        try {
            val intent = SafeIntent(Intent())
            // The component is explicit, with package and class taken from the constants below, so
            // no intent resolution or chooser takes part. A missing target surfaces as
            // ActivityNotFoundException in the first catch.
            intent.setClassName(X_DATA_PRIVACY_PACKAGE_NAME, DATA_PRIVACY_ACTIVITY)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logError(
                "jumpViewMore ActivityNotFoundException",
                e.message,
                TAG
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                "jumpViewMore Exception",
                e.message,
                TAG
            )
        }
    }

    @JavascriptInterface
    fun needReadMore(): Boolean {
        return true
    }


    @JavascriptInterface
    fun jumpOOBE() {
        // Same navigation as jumpViewMore, exposed to the page under a second name.
        jumpViewMore()
    }

    companion object {
        private const val TAG = "MorePrivacyJsInterface"

        const val AMS_MORE = "hicareJsInterface"

        const val X_DATA_PRIVACY_PACKAGE_NAME = "com.hihonor.systemmanager"

        const val DATA_PRIVACY_ACTIVITY = "com.hihonor.dataprivacycenter.MainActivity"
    }
}
