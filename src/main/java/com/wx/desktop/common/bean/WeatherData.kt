/*
 * Holds a weather payload parsed with Gson, mapping each snake_case JSON key onto a Kotlin
 * property.
 */
package com.wx.desktop.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON keeps that default rather than
 * null.
 */
data class WeatherData(
    @SerializedName("temp_flag") val tempFlag: Int = 0,
    @SerializedName("temp_unit") val tempUnit: String = "℃",
    @SerializedName("widget_count") val widgetCount: Boolean = false,
    @SerializedName("cityinfo") val cityInfo: CityInfo = CityInfo(),
    @SerializedName("weather") val weather: List<WeatherInfo> = emptyList(),
    @SerializedName("forecast_24hour") val forecast24Hour: List<HourForecast> = emptyList()
)
