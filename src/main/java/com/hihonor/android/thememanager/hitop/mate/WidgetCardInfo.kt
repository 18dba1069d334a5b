package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, private ones included; since all have defaults, an
 * instance can be built with no arguments.
 */
@Parcelize
data class WidgetCardInfo(
    private var widgetCardId: String? = null,
    // 卡片名字
    private val cardName: String? = null,
    // 卡片简要信息，描述内容
    private val cardBriefInfo: String? = null,
    private val cardPreviewFilesUrl: String? = null,
    private val cardWidth: Int = 0,
    private val cardHeight: Int = 0,
    // 卡片内部ID
    private val widgetInnerId: String? = null,
    // 卡片像素
    private val cardPixel: String? = null,
    // 卡片屏幕类型
    private val cardScreen: String? = null
) : Parcelable
