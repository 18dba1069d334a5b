/*
 * Bundles a widget card's identifiers and title so they can be passed between Android components
 * as a Parcelable.
 */
package com.hihonor.android.thememanager.themeWidget.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code, and every field defaults to an empty string.
 */
@Parcelize
data class WidgetBaseInfo(
    //资源ID
    val hitopId : String = "",
    //卡片名称
    val title : String = "",
    //卡片ID
    val widgetCardId : String = "",
    //卡片内容id
    val widgetInnerId : String = "",
    //套件包名
    val collectionId : String = ""
):Parcelable
