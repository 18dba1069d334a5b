/*
 * Decides whether to open BackupPageActivity and starts it when needed. jumpToBackupPageActivity
 * computes three flags: a device-type flag from DeviceBox, an app-version flag from the installed
 * theme manager package's version code, and an OS-version flag that is true when
 * ElfSupportChecker.isSupportElfEnabled returns false. Only the device-type and OS-version flags
 * decide whether the activity is started. All three flags are passed to the activity as boolean
 * extras.
 */
package com.hihonor.android.thememanager.capability.impl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.wx.desktop.bathmos.ui.BackupPageActivity

import kotlinx.coroutines.runBlocking

import unnamed.ElfSupportChecker
import unnamed.LogUtil2
import unnamed.PreferenceUtils

object ElfAbnormalSceneUtils {
    private const val BLOCK = true

    /**
     * Value the app-version check returns when package info can't be read, so a missing package
     * never counts as blocked.
     */
    private const val UNBLOCKED = false

    private const val KEEP_ALIVE_MIN_SYSTEM_VERSION = "keep_alive_min_system_version"

    private const val SUPPORT_ONLINE_KEY_PREFIX = "10001000"

    private const val TAG = "ElfAbnormalSceneUtils"

    private const val IS_DEVICE_TYPE_BLOCK = "isDeviceTypeBlock"

    private const val IS_OS_VERSION_BLOCK = "isOsVersionBlock"

    private const val IS_APP_VERSION_BLOCK = "isAppVersionBlock"

    /**
     * Returns true only when startActivity returned without throwing. For example, on a phone that
     * is not a pad or a matching foldable, with elf support enabled, both deciding flags are
     * false, nothing is started and the result is false. The app-version flag alone never triggers
     * the jump.
     */
    fun jumpToBackupPageActivity(context: Context): Boolean {
        val deviceType = getDeviceTypeEnable()
        val versionEnable = getVersionEnable()
        val osVersionEnable = ElfSupportChecker.isSupportElfEnabled(context)

        // isElfEnable is the negation of the support check, so it is true when support is off, and
        // it is the value sent as the OS-version block extra.
        val isElfEnable = !osVersionEnable
        LogUtil2.info(TAG, "isDeviceTypeBlock $deviceType isAppVersionBlock $versionEnable isOsVersionBlock $isElfEnable")
        var isJump = false
        if (deviceType || isElfEnable) {
            try {
                val intent = Intent(context, BackupPageActivity::class.java)
                intent.putExtra(IS_DEVICE_TYPE_BLOCK, deviceType)
                intent.putExtra(IS_OS_VERSION_BLOCK, isElfEnable)
                intent.putExtra(IS_APP_VERSION_BLOCK, versionEnable)
                // Required because context may not be an Activity; without a new task, starting an
                // activity from a non-Activity context throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // isJump is set only after startActivity returns; any exception is logged in the
                // catch block and leaves it false.
                isJump = true
            } catch (e: Exception) {
                LogUtil2.error(TAG, "jumpIconSubTabListActivity Exception: " + LogUtil2.printException(e))
            }
        }
        LogUtil2.info(TAG, "jumpToBackupPageActivity isJump $isJump")

        return isJump
    }

    /**
     * True on a pad, or on a foldable for which DeviceBox.foldExceptVertical holds.
     */
    private fun getDeviceTypeEnable(): Boolean = DeviceBox.isPad() || DeviceBox.foldExceptVertical()

    /**
     * Blocks when the installed version code is below 200121300: 200121299 gives true, 200121300
     * gives false, and a missing package gives UNBLOCKED.
     */
    private fun getVersionEnable(): Boolean {
        // Reads the package through the application context from ThemeManagerApp, not through the
        // caller's context.
        val packageInfo =
            getPackageInfo(ThemeManagerApp.getApp()) ?: return UNBLOCKED
        return packageInfo.longVersionCode < 200121300
    }

    /**
     * Only NameNotFoundException is caught and turned into null; flags 0 requests no extra package
     * details.
     */
    private fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            val pm = context.packageManager
            pm.getPackageInfo("com.hihonor.android.thememanager", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil2.error(TAG, "$e")
            null
        }
    }

    // Queries the minimum system version for keep-alive from the server and caches the active value
    private fun getOsVersionMin(): String? {
        var minVersion: String? = null
        runBlocking {
            val api = RetrofitClient.create(ThemeServerApi::class.java)
            val rspBean = try {
                val sign = getSign()
                val params = SystemParamManager.buildParamsRequest(
                    sign, *arrayOf(arrayOf(SUPPORT_ONLINE_KEY_PREFIX, KEEP_ALIVE_MIN_SYSTEM_VERSION))
                )
                api.getSystemParams(params, Const.Cache.NET)
            } catch (e: Throwable) {
                LogUtil2.error(TAG, "netDispose - ${GetSystemParamRspBean::class.simpleName} - ${e.message}")
                null
            }
            if (rspBean != null && rspBean.isSuccess) {
                rspBean.list.forEach { paramsData ->
                    val handler = (TextUtils.equals("1", paramsData.status))
                    LogUtil2.info(TAG, "param, key: ${paramsData.key}, prefix: ${paramsData.keyPrefix}, is active: $handler")
                    if (handler) {
                        if (paramsData.value.isNotBlank()) {
                            LogUtil2.info(TAG, "version ${paramsData.value}")
                            minVersion = paramsData.value
                            PreferenceUtils.writeString(KEEP_ALIVE_MIN_SYSTEM_VERSION, minVersion)
                        }
                    }
                }
            }
        }
        return minVersion
    }

    private suspend fun getSign(): String {
        return OnlineConfigData.sign()
    }

    private fun getPureMinVersion(minVersion: String?): Int {
        return minVersion?.filter { it.isDigit() }?.toIntOrNull() ?: 0
    }

    private fun compareVersions(v1: String, v2: String): Int {
        val list1 = v1.split(".").map { it.toIntOrNull() ?: 0 }
        val list2 = v2.split(".").map { it.toIntOrNull() ?: 0 }

        val maxLen = maxOf(list1.size, list2.size)
        for (i in 0 until maxLen) {
            val n1 = list1.getOrElse(i) { 0 }
            val n2 = list2.getOrElse(i) { 0 }
            if (n1 < n2) return -1
            if (n1 > n2) return 1
        }
        return 0
    }
}
