package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @desc 日夜配行数据
 */
@Keep
data class SceneMapperItemData(
    var ID: Int,
    @SerializedName("SceneType") var sceneType: Int,
    @SerializedName("DaySceneID") var daySceneID: Int,
    @SerializedName("NightSceneID") var nightSceneID: Int,
    @SerializedName("MonthlyDaySceneID") var monthlyDaySceneID: Int,
    @SerializedName("MonthlyNightSceneID") var monthlyNightSceneID: Int,
    @SerializedName("Holiday1") var holiday1: String,
    @SerializedName("HolidayDaySceneID1") var holidayDaySceneID1: Int,
    @SerializedName("HolidayNightSceneID1") var holidayNightSceneID1: Int,
    @SerializedName("HolidayMonthlyDaySceneID1") var holidayMonthlyDaySceneID1: Int,
    @SerializedName("HolidayMonthlyNightSceneID1") var holidayMonthlyNightSceneID1: Int,
)
