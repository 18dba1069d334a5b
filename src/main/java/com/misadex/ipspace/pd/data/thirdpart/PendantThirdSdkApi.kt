package com.misadex.ipspace.pd.data.thirdpart

import com.wx.desktop.common.bean.HealthData
import com.wx.desktop.common.bean.WeatherData

/**
 * 桌宠侧与三方 SDK 交互的抽象。
 */
interface PendantThirdSdkApi {

    /**
     * 获取展示白名单
     */
    suspend fun fetchShowWhiteList(): String?

    fun updateInfoAsync(roleId: Int)

    /**
     * 更新桌宠开关状态；[isOn] 为 true 表示开启，false 表示关闭。
     */
    fun updatePendantOpenStatus(isOn: Boolean)

    /**
     * 健康信息
     */
    suspend fun fetchHealthData(): HealthData?

    /**
     * 天气信息
     */
    suspend fun fetchWeatherData(): WeatherData?
}
