/*
 * Groups an integer weather value, temperature text, homeDes text and two Long time fields.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class WeatherInfo(
    val weather: Int,
    val temperature: String,
    val expireTime: Long,
    val homeDes: String,
    val updateDataTime: Long
)
