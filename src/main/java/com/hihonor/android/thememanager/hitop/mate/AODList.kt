/*
 * Holds one downloadable resource entry's metadata (ids, prices, download and hash details,
 * live-engine requirements, preview files and colors, tags, ranking) as mutable properties that
 * can be passed between Android components as a Parcelable.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor, so every property there is
 * written and restored. The nested list and object types must be ones it can write. Only vipOnly
 * has no default and must always be passed. The nullable Int fields start at 0 rather than null.
 */
@Parcelize
data class AODList(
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
    var version: String? = null,
    var tag: String? = null,
    var createTime: String? = null,
    var lastUpdateTime: String? = null,
    var size: Int? = 0,
    var fileUrl: String? = null,
    var downloadUrl: String? = null,
    var hashAlgorithm: String? = null,
    var hash: String? = null,
    var language: String? = null,
    var liveEngineName: String? = null,
    var liveEngineMinVer: String? = null,
    var liveEnginePackageName: String? = null,
    var score: String? = null,
    var previewFilesUrl: List<String>? = null,
    var vipOnly: Int,
    var tagList: List<TagBean>? = null,
    var algoRecommend: Boolean = false,
    var previewFilesColor: List<PreviewColor>? = null,
    var hotRankVo: HotRankVo? = null
) : Parcelable
