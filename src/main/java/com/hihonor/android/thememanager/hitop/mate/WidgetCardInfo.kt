package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property; since all have defaults, an
 * instance can be built with no arguments.
 */
@Parcelize
data class WidgetCardInfo(
    var widgetCardId: String? = null,
    // 卡片名字
    val cardName: String? = null,
    // 卡片简要信息，描述内容
    val cardBriefInfo: String? = null,
    val cardPreviewFilesUrl: String? = null,
    val cardWidth: Int = 0,
    val cardHeight: Int = 0,
    // 卡片内部ID
    val widgetInnerId: String? = null,
    // 卡片像素
    val cardPixel: String? = null,
    // 卡片屏幕类型
    val cardScreen: String? = null
) : Parcelable
