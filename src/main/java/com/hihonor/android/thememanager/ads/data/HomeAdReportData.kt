/*
 * Serializable ad report record whose fields all default to empty or zero values.
 */
package com.hihonor.android.thememanager.ads.data

import java.io.Serializable

data class HomeAdReportData(
    var adId: String = "",
    var adSelfId: String = "",
    var menuId: Int = 0,
    var position: Int = 0,
    var adDisplayType: Int = 0
) : Serializable
