/*
 * Groups string constants for content provider calls: authorities, method names and bundle keys,
 * plus two refresh intervals.
 */
package com.hihonor.android.thememanager.capability.impl

class AbilityConstans {
    companion object {
        const val WEATHER_AUTHORITIES = "com.hihonor.android.weather" // 天气包名
        const val AUTHORITY = "com.hihonor.android.thememanager.ThemeDataContentProvider"
        const val HEALTH_METHOD = "query_health_data"
        const val WEATHER_METHOD = "query_home_city_weather"
        const val KEY_HEALTH_DATA = "key_health_data"
        const val KEY_24_HOUR = "weather_24hour"
        const val KEY_WEATHER_DATA = "key_home_city_weather"
        const val KEY_CITY_TYPE = "city_type"
        const val KEY_DAY_NIGHT = "dayAndNightWeather"
        /**
         * Both intervals are Long values built by multiplying by 1000: 90 * 1000L gives 90000 and
         * 5 * 1000L gives 5000.
         */
        const val WEATHER_REFRESH_INTERVAL = 90 * 1000L
        const val HEALTH_REFRESH_INTERVAL = 5 * 1000L
    }
}
