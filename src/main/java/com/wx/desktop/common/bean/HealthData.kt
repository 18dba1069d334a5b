package com.wx.desktop.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 健康数据实体类
 * 用于解析 steps_value、distance_value、calories_value
 *
 * @property stepsValue 步数值
 * @property distanceValue 里程值
 * @property caloriesValue 热量值
 */
data class HealthData(
    @SerializedName("steps_value")
    val stepsValue: Int = 0,

    @SerializedName("distance_value")
    val distanceValue: Int = 0,

    @SerializedName("calories_value")
    val caloriesValue: Int = 0
)
