package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.parcelize.Parcelize

/**
 * 字体信息实体类
 */
@Parcelize
data class FontList(
    var hitopId: String? = null,

    var resId: String? = null,

    var title: String? = null,

    var resType: Int? = 0,

    var price: String? = null,

    var actualPrice: String? = null,

    var downloadCount: Int? = 0,

    var designerId: String? = null,

    var designerName: String? = null,

    var briefInfo: String? = null,

    var tag: String? = null,

    var version: String? = null,

    var createTime: String? = null,

    var lastUpdateTime: String? = null,

    var size: Int? = 0,

    var previewFiles: String? = null,

    var fileUrl: String? = null,

    var hashAlgorithm: String? = null,

    var hash: String? = null,

    var supportedLanguage: String? = null,

    var language: String? = null,

    var firmwareVer: String? = null,

    var previewFilesUrl: List<String>? = null,

    var vipOnly: Int,

    var tagList: List<TagBean>? = null,

    var algoRecommend: Boolean = false,

    var previewFilesColor: List<PreviewColor>? = null,

    var hotRankVo: HotRankVo? = null,
) : Parcelable
