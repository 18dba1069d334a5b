/*
 * Wraps the theme ability SDK so that no exception reaches callers. The device-info query is
 * synchronous and returns null on any failure. The health, weather and whitelist queries are
 * launched on the app's ioScope, and each always calls its callback once with a string, which is
 * empty on failure. The callback runs inside that launched coroutine, so a caller that needs a
 * particular thread has to switch to it.
 */
package com.wx.desktop.common.util

import android.os.RemoteException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import unnamed.ExceptionLogger2

/**
 * 荣耀主题能力SDK封装类
 * 封装荣耀主题SDK的API调用，提供统一的调用接口和错误处理
 */
object ThemeAbilityManagerHelper {

    private const val TAG = "ThemeAbilityManagerHelper"

    /**
     * 获取设备信息
     * @return 设备信息字符串，获取失败时返回null
     */
    fun getDeviceInfo(): String? {
        // RemoteException is caught before the general Exception so that an unavailable or
        // timed-out theme process gets its own log message, but both cases return null.
        return try {
            ThemeAbilityManager.getDeviceInfo()
        } catch (e: RemoteException) {
            ExceptionLogger2.log("getDeviceInfo RemoteException (主题进程不可用或超时): ", e.message, ModuleSharedComponents.logger, TAG)
            null
        } catch (e: Exception) {
            ExceptionLogger2.log("getDeviceInfo error: ", e.message, ModuleSharedComponents.logger, TAG)
            null
        }
    }

    /**
     * 获取健康数据
     * @param callback 结果回调，无论成功或失败都会调用，失败时回调空字符串
     */
    fun getHealthData(callback: (String) -> Unit) {
        ContextUtil.app.ioScope.launch {
            val result = try {
                ThemeAbilityManager.queryHealthInfo(ContextUtil.getContext())
            } catch (e: Exception) {
                ExceptionLogger2.log("getHealthData error: ", e.message, ModuleSharedComponents.logger, TAG)
                null
            }
            // A null SDK result and a caught exception both become "", so the callback cannot tell
            // an empty answer from an error.
            callback(result ?: "")
        }
    }

    /**
     * 获取天气（气象）数据
     * @param callback 结果回调，无论成功或失败都会调用，失败时回调空字符串
     */
    fun getWeatherData(callback: (String) -> Unit) {
        ContextUtil.app.ioScope.launch {
            val result = try {
                ThemeAbilityManager.queryWeatherInfo(ContextUtil.getContext())
            } catch (e: Exception) {
                ExceptionLogger2.log("getWeatherData error: ", e.message, ModuleSharedComponents.logger, TAG)
                null
            }
            callback(result ?: "")
        }
    }

    /**
     * 获取白名单包名
     * @param callback 结果回调，失败时回调空字符串
     */
    fun getWhitelistPackages(callback: (String) -> Unit) {
        ContextUtil.app.ioScope.launch {
            val result = try {
                // Unlike the health and weather queries, this SDK call takes no Context.
                ThemeAbilityManager.queryPendantShowWhiteListInfo()
            } catch (e: Exception) {
                ExceptionLogger2.log("getWhitelistPackages error: ", e.message, ModuleSharedComponents.logger, TAG)
                null
            }
            callback(result ?: "")
        }
    }
}
