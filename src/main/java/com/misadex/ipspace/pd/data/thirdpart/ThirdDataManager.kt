/*
 * Keeps time-limited caches of pendant data: battery info for 60 seconds, and health and weather
 * data for five minutes each, all timed with System.currentTimeMillis. A cache is refetched when
 * it is empty, too old, or when the clock has moved backwards so the elapsed time is negative.
 * refresh() loads screen data, then calls the battery, weather and health getters in that order.
 * updatePingResponse stores the latest ping and saves its public cooldown string in AppPrefRepo,
 * and getPublicCooldownConfig reads that string back.
 */
package com.misadex.ipspace.pd.data.thirdpart

import android.content.Context
import com.misadex.ipspace.pd.data.repo.AppPrefRepo
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.BatteryChargeInfo
import com.wx.desktop.common.bean.HealthData
import com.wx.desktop.common.bean.ScreenDataModel
import com.wx.desktop.common.bean.WeatherInfo
import com.wx.desktop.common.util.ScreenDataManager
import com.wx.desktop.core.httpapi.model.PingResponse
import unnamed.BatteryHelper

private const val TAG = "ThirdDataManager"

class ThirdDataManager(
    private val thirdDataSource: PendantThirdSdkApi,
    private val context: Context,
    private val appPrefRepo: AppPrefRepo,
) {
    private var lastGetBatteryChargeInfoTime: Long = 0 // 上次获取电池信息的时间
    private var mBatteryChargeInfo: BatteryChargeInfo? = null // 电池电量信息
    var mHealthData: HealthData? = null
        private set
    private var lastGetHealthTime: Long = 0 // 上次获取健康信息的时间
    var mWeatherInfo: WeatherInfo? = null
        private set
    private var lastGetWeatherTime: Long = 0 // 上次获取天气信息的时间
    var screenDataModel: ScreenDataModel? = null
        private set
    var pingResponse: PingResponse? = null
        private set

    /**
     * 获取电池电量信息,缓存一分钟
     */
    fun getBatteryChargeInfo(): BatteryChargeInfo {
        val nowTime = System.currentTimeMillis()
        val distanceTime = nowTime - lastGetBatteryChargeInfoTime
        var batteryChargeInfo = mBatteryChargeInfo

        // 数据为null 或者 距离上次获取时间大于1分钟
        if (batteryChargeInfo == null || distanceTime !in 0..60000) {
            batteryChargeInfo = BatteryHelper.getInstance().syncBatteryInfo(context)
            lastGetBatteryChargeInfoTime = nowTime
            mBatteryChargeInfo = batteryChargeInfo
        }
        return batteryChargeInfo
    }

    /**
     * 获取健康信息,缓存5分钟
     */
    suspend fun getHealthData(): HealthData? {
        val nowTime = System.currentTimeMillis()
        val distanceTime = nowTime - lastGetHealthTime
        var healthData = mHealthData
        // A null result keeps the old data but still resets the timer, so that data is served for
        // another five minutes. A thrown error leaves the timer as it was, so the next call tries
        // again.
        if (healthData == null || distanceTime < 0 || distanceTime > 1000 * 60 * 5) {
            try {
                // 获取失败(null)时保留旧数据
                val fetched = thirdDataSource.fetchHealthData()
                if (fetched != null) {
                    healthData = fetched
                }
                lastGetHealthTime = nowTime
                ModuleSharedComponents.logger.i(TAG, "getHealthData fetch new healthData=$healthData")
            } catch (ex: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "getHealthData: 获取健康信息失败:", ex)
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, "getHealthData use cache healthData=$healthData")
        }
        mHealthData = healthData
        return healthData
    }

    @Suppress("UNUSED")
    fun getPublicCooldownConfig(): String {
        // Returns whatever was last saved by updatePingResponse and logs it only when it is
        // non-empty.
        val config = appPrefRepo.publicCooldownConfig
        if (config.isNotEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "getPublicCooldownConfig: " + "config=$config")
        }
        return config
    }

    /**
     * 获取天气信息, 缓存5分钟
     */
    suspend fun getWeatherInfo(): WeatherInfo? {
        val nowTime = System.currentTimeMillis()
        val distanceTime = nowTime - lastGetWeatherTime

        // 检查缓存有效性
        var weatherInfo = mWeatherInfo
        // Unlike the health getter, this has no try block, so an error from fetchWeatherData
        // reaches the caller and leaves both the cache and the timer unchanged.
        if (weatherInfo == null || distanceTime < 0 || distanceTime > 1000 * 60 * 5) {
            val weatherData = thirdDataSource.fetchWeatherData()
            // 缓存无效,尝试获取新数据
            if (weatherData != null) {
                // Takes the first entry whose dayIndex is 1. If there is none, or the fetch
                // returns null, weatherInfo keeps the previously cached value. The error log below
                // therefore fires only when nothing was cached before.
                for (info in weatherData.weather) {
                    if (info.dayIndex == 1) {
                        weatherInfo = info
                        break
                    }
                }
                if (weatherInfo == null) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "getWeatherInfo: 没有天气信息 无day_index==1的元素"
                    )
                }
            } else {
                ModuleSharedComponents.logger.e(TAG, "getWeatherInfo: 没有天气信息weatherData==null")
            }
            // The timer is reset even when no usable entry was found, so the next fetch waits five
            // minutes.
            lastGetWeatherTime = nowTime
            ModuleSharedComponents.logger.i(TAG, "getWeatherInfo fetch new weatherInfo=$weatherInfo")

            mWeatherInfo = weatherInfo
        } else {
            ModuleSharedComponents.logger.i(TAG, "getWeatherInfo use cache weatherInfo=$weatherInfo")
        }
        return weatherInfo
    }

    /**
     * 刷新第三方数据
     */
    suspend fun refresh() {
        try {
            ModuleSharedComponents.logger.i(TAG, "三方数据加载中 ")
            screenDataModel = ScreenDataManager.getInstance().getNewScreenData()
            mBatteryChargeInfo = getBatteryChargeInfo()
            // An error thrown here skips getHealthData and is caught below, so the refresh ends
            // early and the health data is left as it was.
            getWeatherInfo()
            getHealthData()
            ModuleSharedComponents.logger.i(TAG, "三方数据加载完成.")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "三方数据加载错误", e)
        }
    }

    /**
     * 更新Ping返回信息，并持久化公共冷却配置
     */
    fun updatePingResponse(pingResponse: PingResponse?) {
        this.pingResponse = pingResponse
        if (pingResponse != null) {
            val cooldownConfig = pingResponse.publicCooldownTime
            // Only a non-empty value is saved. A null or empty ping replaces pingResponse but
            // keeps the stored config.
            if (!cooldownConfig.isNullOrEmpty()) {
                appPrefRepo.setPublicCooldownConfig(pingResponse.publicCooldownTime)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "updatePingResponse: 已持久化publicCooldownTime=${pingResponse.publicCooldownTime}"
                )
            }
        }
    }
}
