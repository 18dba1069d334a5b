package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by ResourceModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class ResourceModel {
    var appInfo: AppExInfoModel? = null
    var bannerInfo: BannerInfoModel? = null
    var baseInfo: BaseInfoModel? = null
    var businessInfo: BusinessInfoModel? = null
    var cardInfo: CardInfoModel? = null
    var iconInfo: IconInfoModel? = null
    var launchInfo: LaunchInfoModel? = null
    var linkInfo: LinkInfoModel? = null
    var monitorInfo: MonitorInfoModel? = null
    var recallInfo: RecallInfoModel? = null
    var spaceCode: String? = null
    var tempInfo: TempInfoModel? = null
}
