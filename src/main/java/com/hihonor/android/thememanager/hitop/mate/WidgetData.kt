/*
 * Carries one widget-card query result as a Parcelable record, filling BaseResourceData's
 * overridden fields and adding a resourceList of WidgetList entries.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * All properties have defaults, but cursor and aiCursor start at 0 rather than null, so an
 * instance built with no arguments reports cursor 0.
 */
@Parcelize
data class WidgetData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    // 请求URL和参数
    override var urlAndParams: String? = null,
    // 下一次分页的游标
    override var cursor: Int? = 0,
    override var symbol: String? = null,
    // 币种
    override var currency: String? = null,
    // AI业务分页字段
    override var aiCursor: Int? = 0,
    // 算法对应的id
    override var algoId: String? = null,
    override var algoTraceId: String? = null,
    // 插卡列表
    var resourceList: List<WidgetList>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable
