/*
 * Flattens a deep-link event into string fields for an analytics report; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep
import com.hihonor.android.thememanager.logic.link.DeepLinkInfo

@Keep
data class AppDeeplinkReportBean(
    val deeplink: String,
    val fromPageId: String,
    val toPageId: String,
    val needLogin: String,
    val type: String,
    val useTime: String,
) {
    /**
     * Takes every field from DeepLinkInfo except the type, which is stored as its numeric code,
     * e.g. TYPE_START_ROUTER becomes "11".
     */
    constructor(
        deeplinkInfo: DeepLinkInfo,
        type: DeeplinkEventType,
    ) : this(
        deeplinkInfo.reportPath,
        deeplinkInfo.fromPageId,
        deeplinkInfo.toPageId,
        deeplinkInfo.needLogin.toString(),
        type.code.toString(),
        deeplinkInfo.usedTime.toString(),
    )
}
