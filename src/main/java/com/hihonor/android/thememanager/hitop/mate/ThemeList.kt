/*
 * Holds one theme entry's metadata (identity, pricing, download and file links, hash, live engine,
 * designer, preview and tag data) as a mutable value that can be passed between Android components
 * in a Parcel.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor

import kotlinx.parcelize.Parcelize

/**
 * The parcelize plugin generates the Parcel read and write code from these constructor properties,
 * so nested types such as SpriteInfo, TagBean, PreviewColor and HotRankVo must themselves be
 * parcelable. vipOnly is the only property without a default, so every construction must supply
 * it. The nullable Int fields default to 0 rather than null.
 */
@Parcelize
data class ThemeList(
    var spriteInfo: SpriteInfo? = null,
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
    var liveEngineName: String? = null,
    var liveEngineMinVer: String? = null,
    var liveEnginePackageName: String? = null,
    var score: String? = null,
    var previewFilesUrl: List<String>? = null,
    var vipOnly: Int,
    var designerId: String? = null,
    var aodType: String? = null,
    var tagList: List<TagBean>? = null,
    var algoRecommend:Boolean = false,
    var previewFilesColor: List<PreviewColor>? = null,
    var localResourceFlag: Int? = 0,
    var defaultTitle: String? = null,
    var isSpecialEncrypt: Int = 0,
    var isNoNeedLogin: Boolean = false,
    var hotRankVo: HotRankVo? = null // 热榜信息
) : Parcelable
