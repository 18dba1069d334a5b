package com.wx.desktop.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 每小时天气预报数据类
 *
 * @property forecastDateTime 预测日期时间戳
 * @property hourTemperature 温度
 * @property rainProbability 预计降雨概率
 * @property weatherIcon 天气图标
 */
data class HourForecast(
    @SerializedName("forcase_date_time")
    val forecastDateTime: Long = 0,

    @SerializedName("hour_temprature")
    val hourTemperature: Int = 0,

    @SerializedName("rain_probability")
    val rainProbability: String = "",

    @SerializedName("weather_icon")
    val weatherIcon: Int = 0
)
