/*
 * Extension functions that copy widget data between server, database and UI model types field by
 * field, with no checks or defaults of their own.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.mate.WidgetCardInfo
import com.hihonor.android.thememanager.themeWidget.entity.DeskWidgetInfo

/**
 * 小组件信息数据转换
 */
fun DeskWidgetInfo.convert2ApplyWidgetInfo(widgetId: Int): ApplyWidgetInfoEntity {
    // hitopId is stored as text, and widgetId comes from the caller rather than from the
    // DeskWidgetInfo.
    return ApplyWidgetInfoEntity(hitopId.toString(), widgetCategory, widgetName, widgetId, packageName, serviceId, resType)
}

fun WidgetCardInfo.convert2WidgetCardBean(): GetThemeRspBean.WidgetCardBean {
    val cardBean = GetThemeRspBean.WidgetCardBean()
    cardBean.setWidgetCardId(widgetCardId)
    cardBean.setCardName(cardName)
    cardBean.setCardBriefInfo(cardBriefInfo)
    cardBean.setCardPreviewFilesUrl(cardPreviewFilesUrl)
    cardBean.setCardWidth(cardWidth)
    cardBean.setCardHeight(cardHeight)
    cardBean.setWidgetInnerId(widgetInnerId)
    cardBean.setCardPixel(cardPixel)
    cardBean.setCardScreen(cardScreen)
    return cardBean
}

/**
 * Builds a new list in the same order, so an empty input gives an empty list.
 */
fun List<WidgetCardInfo>.convert2WidgetCardBeanList(): List<GetThemeRspBean.WidgetCardBean> {
    val list = ArrayList<GetThemeRspBean.WidgetCardBean>()
    for (element in this) {
        list.add(element.convert2WidgetCardBean())
    }
    return list
}
