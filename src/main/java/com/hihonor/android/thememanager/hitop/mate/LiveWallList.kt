/*
 * Holds one resource's metadata as mutable properties: identifiers, pricing, designer, file URL
 * and hash, engine requirements, previews, tags and rank. Parcelize generates the Parcel write and
 * read code, so instances can be passed in Intents or Bundles.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.parcelize.Parcelize

/**
 * Only vipOnly has no default, so every constructor call must supply it. The Int? fields default
 * to 0 rather than null. Because equals and hashCode cover all these vars, changing a field after
 * an instance is used as a hash key breaks lookups.
 */
@Parcelize
data class LiveWallList(
    var hitopId: String? = null,
    var resId: String? = null,
    var title: String? = null,
    var resType: Int? = 0,
    var language: String? = null,
    var sound: Int? = 0,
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
    var previewFiles: String? = null,
    var fileUrl: String? = null,
    var hashAlgorithm: String? = null,
    var hash: String? = null,
    var engineId: String? = null,
    var engineUrl: String? = null,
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
