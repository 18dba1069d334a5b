/*
 * Handles a deep link into the app's own pages. It fills the current DeepLinkInfo from the URI,
 * reports the start event, and then either checks login or routes.
 */
package com.hihonor.android.thememanager.logic.link

import android.net.Uri

import com.hihonor.android.thememanager.analytics.bean.DeeplinkEventType

import unnamed.LogUtil2

internal object ToThemeAppPageAction {
    suspend fun run(uri: Uri) {
        LogUtil2.info("AppDeeplinkHelper", "startByDeeplink: deeplink = $uri")
        val deepLinkInfo = AppDeeplinkHelper.deepLinkInfo
        // If no DeepLinkInfo is set, this block is skipped, needLogin does not read as true, and
        // routing goes ahead without a login check.
        deepLinkInfo?.apply {
            externalData = AppDeeplinkHelper.linkSource.countIntentData(uri, true)
            val path: String? = externalData?.path
            toPageId = AppDeeplinkHelper.getPageId(path ?: "")
            val remoteType = AppDeeplinkHelper.deepLinkInfo?.externalData?.remoteType ?: ""
            needLogin = AppDeeplinkHelper.needCheckByAccount(remoteType)
        }
        AppDeeplinkHelper.reportAppDeeplinkEvent(DeeplinkEventType.TYPE_START_APP_DEEPLINK)
        if (AppDeeplinkHelper.deepLinkInfo?.needLogin == true) {
            AppDeeplinkHelper.checkByLogin()
        } else {
            AppDeeplinkHelper.onRouter()
        }
    }
}
