/*
 * Parcelable holder describing one desktop widget; every field is mutable with a default, so an
 * instance can start empty and be filled later.
 */
package com.hihonor.android.thememanager.themeWidget.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the Parcel, so new fields travel automatically.
 */
@Parcelize
data class DeskWidgetInfo(
    var path: String? = null,
    //插件id
    var serviceId: Int = 0,
    //服务包名
    var packageName: String = "",
    var hitopId: String? = null,
    //主题类型
    var resType: Int = 0x5a, // 90
    var resTypeForUser: String? = null,
    //插件类型
    var widgetCategory: String = "",
    //插件名称
    var widgetName: String = "",
    var isWidgetLocked: Boolean = false,
    var onTrial: Boolean = false,
    var title: String? = null,
    var designer: String? = null,
    var screen: String? = null,
    var version: String? = null
) : Parcelable
