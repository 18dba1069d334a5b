package com.hihonor.android.thememanager.themeWidget.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 桌面挂件信息实体类
 *
 */
@Parcelize
data class WidgetInfoEntity(
    var widgetSizeType: Int = 0,
    var widgetWidth: Int,
    var widgetHeight: Int,
    var widgetTitle: String?,
    var widgetDescription: String?,
    var extra: String? = null,
    var prePicturePath: String?,
    var widgetPath: String,
    var widgetCategory: String,
    var widgetName: String,
    var serviceId: Int,
    var widgetHitopId: String,
    var widgetPackageName: String,
    var resTypeForUser: String?,
    var resType: Int,
    var preImgWidth: Int = -1,
    var preImgHeight: Int = -1,
    var title: String?,
    var designer: String?,
    var screen: String?,
    var version: String?,
) : Parcelable
