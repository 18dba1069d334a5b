/*
 * Implements the pendant SDK contract by sending IPC requests through the app's ipcClient and
 * blocking until each single reply arrives, with Gson parsing JSON replies into health or weather
 * beans. Exceptions are logged and become null or an empty string. The theme refresh runs on the
 * injected scope, and the open-status update is sent without waiting for a reply.
 */
package com.misadex.ipspace.pd.third

import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.pd.data.thirdpart.PendantThirdSdkApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.HealthData
import com.wx.desktop.common.bean.WeatherData
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * PendantThirdSdkApi 的 HONOR 设备实现。
 * 通过 core IpcClient 请求获取健康、天气与秀场白名单数据，并触发主题信息更新。
 */
class HonorPendantSdkApi(private val scope: CoroutineScope) : PendantThirdSdkApi {
    override suspend fun fetchHealthData(): HealthData? {
        return try {
            val data = ContextUtil.getApp().ipcClient.requestSingle(2, -19, "").blockingGet()
            // A null reply throws at !! and lands in the catch, so both null and empty replies
            // yield null.
            if (data!!.isNotEmpty()) {
                GsonUtil.gson.fromJson(data, HealthData::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "fetchHealthData error: ", e)
            null
        }
    }

    override suspend fun fetchShowWhiteList(): String {
        return try {
            // A null reply throws at !! and is caught, returning an empty string like any other
            // failure.
            ContextUtil.getApp().ipcClient.requestSingle(2, -20, "").blockingGet()!!
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "fetchShowWhiteListJson: ", e)
            ""
        }
    }

    override suspend fun fetchWeatherData(): WeatherData? {
        return try {
            val data = ContextUtil.getApp().ipcClient.requestSingle(2, -18, null).blockingGet()
            if (data!!.isNotEmpty()) {
                GsonUtil.gson.fromJson(data, WeatherData::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "fetchWeatherData error: ", e)
            null
        }
    }

    override fun updateInfoAsync(roleId: Int) {
        // Returns at once, and the theme update's outcome is never reported back.
        scope.launch {
            ThemeQueryApi.tryUpdateThemeInfo(roleId)
        }
    }

    override fun updatePendantOpenStatus(isOn: Boolean) {
        // The flag is sent as "true" or "false".
        ContextUtil.getApp().ipcClient.requestAsync(2, -21, isOn.toString())
    }
}

private const val TAG = "HonorPendantSdkApi"
