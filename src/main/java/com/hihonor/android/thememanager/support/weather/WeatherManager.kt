/*
 * Asks a weather content provider for the home city's weather through ContentResolver.call. It
 * passes city type, day/night mode and the 24-hour flag in a Bundle and returns the string stored
 * under the result key, or null.
 */
package com.hihonor.android.thememanager.support.weather

import android.os.Bundle

import com.hihonor.android.thememanager.app.ThemeManagerApp

import unnamed.LogUtil2

object WeatherManager {
    private const val WEATHER_AUTHORITIES = "com.hihonor.android.weather"

    private const val TAG = "WeatherManager"

    suspend fun queryWeatherInfo(cityType: Int, dayNightMode: Int, is24Hour: Boolean): String? {
        val queryWeatherParam = Bundle().apply {
            putInt("city_type", cityType)
            putInt("dayAndNightWeather", dayNightMode)
            putBoolean("weather_24hour", is24Hour)
        }
        // Exceptions from the provider call are logged and turned into null, so callers get null
        // both for a failure and for a missing result.
        return runCatching {
            val result = ThemeManagerApp.app.contentResolver.call(WEATHER_AUTHORITIES, "query_home_city_weather", null, queryWeatherParam)
            if (result == null) null else result.getString("key_home_city_weather")
        }.onFailure { e ->
            LogUtil2.error(TAG, "queryWeatherInfo failE=${LogUtil2.printException(e)}")
        }.getOrNull()
    }
}
