package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * @desc 日夜配行数据
 */
@Keep
data class SceneMapperItemData(
    var ID: Int,
    var SceneType: Int,
    var DaySceneID: Int,
    var NightSceneID: Int,
    var MonthlyDaySceneID: Int,
    var MonthlyNightSceneID: Int,
    var Holiday1: String,
    var HolidayDaySceneID1: Int,
    var HolidayNightSceneID1: Int,
    var HolidayMonthlyDaySceneID1: Int,
    var HolidayMonthlyNightSceneID1: Int,
)
