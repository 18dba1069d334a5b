/*
 * Holds one weather record read from JSON through Gson, with each property bound by its annotation
 * to a fixed key. It carries day and night readings side by side, along with air quality, UV,
 * humidity, wind and pressure. It has no logic of its own.
 */
package com.wx.desktop.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor. Gson
 * can build through it, so keys missing from the JSON keep 0, 0.0 or an empty string rather than
 * null. Key matching is case-sensitive, so pressure is read only from "Pressure".
 */
data class WeatherInfo(
    @SerializedName("day_index")
    val dayIndex: Int = 0,
    @SerializedName("observation_time")
    val observationTime: Long = 0,
    @SerializedName("sunrise_time")
    val sunriseTime: Long = 0,
    @SerializedName("sunset_time")
    val sunsetTime: Long = 0,
    @SerializedName("weather_native_des")
    val weatherNativeDes: String = "",
    @SerializedName("weather_icon")
    val weatherIcon: Int = 0,
    @SerializedName("current_temperature")
    val currentTemperature: Int = 0,
    @SerializedName("curr_hightemp")
    val currHighTemp: Int = 0,
    @SerializedName("curr_lowtemp")
    val currLowTemp: Int = 0,
    @SerializedName("night_weather_native_des")
    val nightWeatherNativeDes: String = "",
    @SerializedName("night_weather_icon")
    val nightWeatherIcon: Int = 0,
    @SerializedName("night_current_temperature")
    val nightCurrentTemperature: Int = 0,
    @SerializedName("night_curr_hightemp")
    val nightCurrHighTemp: Int = 0,
    @SerializedName("night_curr_lowtemp")
    val nightCurrLowTemp: Int = 0,
    @SerializedName("air_quality")
    val airQuality: String = "",
    @SerializedName("air_pnum")
    val airPnum: Int = 0,
    @SerializedName("air_pm25")
    val airPm25: Int = 0,
    @SerializedName("air_pm10")
    val airPm10: Int = 0,
    @SerializedName("air_status_desc")
    val airStatusDesc: String = "",
    @SerializedName("uv_index")
    val uvIndex: Int = 0,
    @SerializedName("humidity")
    val humidity: String = "",
    @SerializedName("wind_direction")
    val windDirection: String = "",
    @SerializedName("wind_speed")
    val windSpeed: Int = 0,
    @SerializedName("Pressure")
    val pressure: Double = 0.0
)
