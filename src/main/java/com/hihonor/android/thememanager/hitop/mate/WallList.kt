/*
 * Holds one wallpaper resource record as a mutable data class that Android can pass between
 * components as a Parcelable. Nearly every field is nullable with a default, so callers can build
 * partly filled records.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so TagBean, PreviewColor
 * and HotRankVo must be parcelable too. vipOnly has no default, so every construction must supply
 * it.
 */
@Parcelize
data class WallList(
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
    var tag: String? = null,
    var createTime: String? = null,
    var lastUpdateTime: String? = null,
    var size: Int? = 0,
    var previewFiles: String? = null,
    var fileUrl: String? = null,
    var hashAlgorithm: String? = null,
    var hash: String? = null,
    var previewFilesUrl: List<String>? = null,
    var vipOnly: Int,
    var designerId: String? = null,
    var tagList: List<TagBean>? = null,
    var algoRecommend: Boolean = false,
    var previewFilesColor: List<PreviewColor>? = null,
    val delCustFlag: Int? = null,
    var localResourceFlag: Int? = 0,
    var defaultTitle: String? = null,
    val associationId: String? = null,
    var hotRankVo: HotRankVo? = null) : Parcelable
