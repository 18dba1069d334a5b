/*
 * Holds a loaded picture-text express ad with its position, service, button-group and
 * resource-type identifiers.
 */
package com.hihonor.android.thememanager.ads.data

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd

data class DetailAdCardInfo(
    var adData: PictureTextExpressAd,
    var adPositionId: String?,
    var serviceId: String?,
    var detailButtonGroupId: String?,
    var resType: Int?,
    var impTime: Long? = 0L
)
