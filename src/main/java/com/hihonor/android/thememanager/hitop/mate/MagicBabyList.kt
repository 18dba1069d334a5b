package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.android.parcel.Parcelize

/**
 * One sprite ("magic baby") resource of MagicBabyData.resourceList, as the server sends it; the
 * fields are those of MultiResourceList that a sprite carries, plus its theme and IP links.
 */
@Parcelize
data class MagicBabyList(
    var relationRoleId: String? = null,
    var relationResType: String? = null,
    var relationVersionId: String? = null,
    var relationResLevel: String? = null,
    var hitopId: String? = null,
    var resId: String? = null,
    var title: String? = null,
    var resType: Int? = 0,
    var price: String? = null,
    var actualPrice: String? = null,
    var downloadCount: Int? = 0,
    var designerName: String? = null,
    var briefInfo: String? = null,
    var version: String? = null,
    var createTime: String? = null,
    var lastUpdateTime: String? = null,
    var size: Int? = 0,
    var fileUrl: String? = null,
    var downloadUrl: String? = null,
    var hashAlgorithm: String? = null,
    var hash: String? = null,
    var score: String? = null,
    var previewFilesUrl: List<String>? = null,
    var vipOnly: Int = 0,
    var designerId: String? = null,
    var tagList: List<TagBean>? = null,
    var algoRecommend: Boolean = false,
    var previewFilesColor: List<PreviewColor>? = null,
    var localResourceFlag: Int? = 0,
    var defaultTitle: String? = null,
    var isSpecialEncrypt: Int = 0,
    var isNoNeedLogin: Boolean = false,
    var sourceOfIP: String? = null,
    var homeDeepLink: String? = null,
    var themeHitopId: String? = null
) : Parcelable
