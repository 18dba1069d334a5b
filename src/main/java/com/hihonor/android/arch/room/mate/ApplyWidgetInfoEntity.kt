/*
 * Room entity for the t_applied_widget_info table, with one row per applied desktop widget.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity

/**
 * The four-field composite key lets one resId hold several rows that differ by category, name or
 * desktop widget id.
 */
@Entity(tableName = "t_applied_widget_info", primaryKeys = ["resId", "widgetCategory", "widgetName", "deskWidgetId"])
data class ApplyWidgetInfoEntity(
    var resId: String = "", /*资源id*/
    var widgetCategory: String = "", /*组件大类*/
    var widgetName: String = "", /*组件名称*/
    var deskWidgetId: Int = 0, /*桌面组件id*/
    var packageName: String = "", /*桌面组件包名*/
    var serviceId: Int = -1,
    var resType: Int = 90
)
