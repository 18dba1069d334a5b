/*
 * Keeps the pendant switch in system settings in line with a force-unbind flag that the server
 * controls. updateLauncherUnbindConfigFromServer fetches the force_unbind_pendant_service system
 * parameter on an IO coroutine, stores each active numeric value through setForceUnbindEnable in
 * preferences, and switches the pendant off when that value is 1. recodePendantOpenStatus writes
 * the switch to system settings but refuses to turn it on while the stored flag is 1. A flag
 * fetched once therefore keeps blocking later attempts to turn the pendant on until a new value is
 * stored.
 */
package com.hihonor.android.thememanager.capability.utils

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BooleanLogger
import unnamed.LogHelper
import unnamed.JoinedLog
import unnamed.Logger
import unnamed.PreferenceUtils
import unnamed.TextJoiner

/**
 * 桌面绑定相关处理
 */
object LauncherBindUtil {
    /**
     * System settings key that holds the pendant switch: 1 means on, 0 means off.
     */
    private const val KEY_SETTINGS_SPRITE_SWITCH_ENABLED = "thememanager_sprite_pendant_switch"

    /**
     * Stored in PreferenceUtils and read as 0 when never written; only the value 1 blocks turning the
     * switch on.
     */
    private const val KEY_FORCE_UNBIND_ENABLE = "force_unbind_enable"

    private const val TAG = "LauncherBindUtil"

    /**
     * 记录挂件开关状态到系统设置中
     */
    fun recodePendantOpenStatus(isOpen: Boolean) {
        BooleanLogger.log("recodePendantOpenStatus isOpen = ", TAG, isOpen)
        // The resulting flag only feeds the log below; when turning the switch on is blocked, it
        // is false and nothing is written.
        val success = if (isOpen) {
            if (getForceUnbindEnable() == 1) {
                Logger.info(
                    TAG,
                    "recodePendantOpenStatus force unbind enable is 1, so not set"
                )
                false
            } else {
                ThemeHelper.setHwSystemSettings(
                    ThemeManagerApp.getApp().contentResolver,
                    KEY_SETTINGS_SPRITE_SWITCH_ENABLED, 1
                )
            }

        } else {
            ThemeHelper.setHwSystemSettings(
                ThemeManagerApp.getApp().contentResolver,
                KEY_SETTINGS_SPRITE_SWITCH_ENABLED, 0
            )
        }
        BooleanLogger.log("recodePendantOpenStatus result = ", TAG, success)
    }

    fun getForceUnbindEnable(): Int {
        return PreferenceUtils.getInt(KEY_FORCE_UNBIND_ENABLE, 0)
    }

    fun setForceUnbindEnable(forceUnbindEnable: Int) {
        PreferenceUtils.writeInt(KEY_FORCE_UNBIND_ENABLE, forceUnbindEnable)
    }

    fun updateLauncherUnbindConfigFromServer() {
        // Each call makes a fresh scope with its own Job and keeps no reference to it, so every
        // call starts an independent fetch that nothing outside can cancel.
        val mScope = CoroutineScope(Job() + Dispatchers.IO)
        mScope.launch {
            Logger.info(TAG, "updateLauncherUnbindConfigFromServer, get pendant white list config")
            val themeServer = RetrofitClient.create(ThemeServerApi::class.java)
            val result = run {
                try {
                    // Asks for one parameter, identified by the pair "10001300" and
                    // "force_unbind_pendant_service", and signed with OnlineConfigData.sign().
                    val params = SystemParamManager.buildParamsRequest(
                        OnlineConfigData.sign(),
                        *arrayOf(
                            arrayOf(
                                "10001300",
                                "force_unbind_pendant_service"
                            )
                        )
                    )
                    // Any throw from building or sending the request is logged and becomes null,
                    // which skips both branches below.
                    themeServer.getSystemParams(params, Const.Cache.NET)
                } catch (e: Throwable) {
                    JoinedLog.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                    null
                }
            }

            // A null result is silent; a reply that is not a success logs its code and info and
            // leaves the stored flag unchanged.
            if (result?.isSuccess == true) {
                Logger.info(
                    TAG,
                    "updateLauncherUnbindConfigFromServer, get pendant white list config is success"
                )
                val configData = result.list
                // Each active entry overwrites the stored flag, so when there are several, the
                // last one wins.
                for (value: GetSystemParamRspBean.SystemParam in configData) {
                    // Only entries whose status is exactly "1" are applied; all others are logged
                    // and skipped.
                    val isActive = TextUtils.equals("1", value.status)
                    LogHelper.log(
                        TextJoiner.join(
                            "updateLauncherUnbindConfigFromServer, param, key: ",
                            value.key,
                            ", prefix: ",
                            value.keyPrefix,
                            ", is active: "
                        ),
                        isActive,
                        TAG
                    )
                    if (isActive) {
                        Logger.debug(
                            TAG,
                            "updateLauncherUnbindConfigFromServer, param value: " + value.value
                        )
                        // Empty values are skipped, so the previously stored flag stays.
                        if (!TextUtils.isEmpty(value.value)) {
                            var forceUnBindVisible: Int = 0
                            try {
                                // Non-numeric text such as "yes" falls back to 0, which is stored
                                // and lets the pendant be turned on again.
                                forceUnBindVisible = value.value.toInt()
                            } catch (e: java.lang.Exception) {
                                forceUnBindVisible = 0
                            }
                            // 更新挂件是否可以强制解绑服务状态
                            setForceUnbindEnable(forceUnBindVisible)

                            // 挂件绑定状态需要强制关闭
                            if (forceUnBindVisible == 1) {
                                // Turning the switch off is not blocked by the flag, so this write
                                // goes through even though the flag was just set to 1.
                                recodePendantOpenStatus(false)
                            }
                        }
                    }
                }
            } else if (result != null) {
                LogHelper.log(
                    "get pendant white list failed ,",
                    result.resultCode,
                    ", ",
                    result.resultInfo,
                    TAG
                )
            }
        }
    }
}
