/*
 * Detects MagicOS version features and reads device and app information on HONOR devices, all
 * through static members of the companion object. The MagicOS version is read once by reflection
 * and cached lazily. Both version gates and getSystemVersion read that cached value. The app-info
 * queries call ThemeAbilityManager directly in the data process and otherwise send an IPC request
 * with a timeout. Failures are logged and turned into null, "" or false instead of being thrown,
 * and the UDID and a Settings.Global switch are read the same way.
 */
package com.wx.desktop.core.util

import android.os.Build
import android.provider.Settings
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 荣耀机型常用检测与系统信息工具
 *
 * MagicOS 版本号说明
 * - 1) 版本号取值: 通过 SystemPropertiesEx 读取 ro.build.version.magic，截取最后一个下划线之后的部分
 * - 2) 补齐格式: 截取结果只有一个 '.' 时在末尾补 ".0"
 * - 3) 兜底 : 读取异常时使用 Build.VERSION.RELEASE
 *
 * 此类封装对 HONOR 设备上系统属性的访问，以及对 ThemeAbilityManager 的调用。
 */
class HonorCommonUtils {

    /**
     * 应用信息字段名常量
     *
     * 调用 queryAppInfo() / queryAppInfoBatch() 时使用的字段名
     */
    object AppInfoKeys {
        /** 应用版本代码 */
        const val APP_VERSION_CODE = "appVersionCode"
        /** 主题信息 */
        const val THEME = "theme"
        /** 系统版本 */
        const val SYSTEM_VERSION = "systemVersion"
        /** 设备类型 */
        const val DEVICE_TYPE = "deviceType"
        /** 屏幕信息 */
        const val SCREEN = "screen"
        /** 应用版本名称 */
        const val APP_VERSION_NAME = "appVersionName"
        /** 应用名称 */
        const val APP_NAME = "appName"
        /** 目标版本 */
        const val TARGET_VERSION = "targetVersion"
        /** 是否强制更新 */
        const val FORCE_UPDATE = "forceUpdate"
        /** 升级版本名称 */
        const val UPGRADE_VERSION_NAME = "upgradeVersionName"
        /** 升级版本代码 */
        const val UPGRADE_VERSION_CODE = "upgradeVersionCode"
        /** 更新开关 */
        const val UPDATE_SWITCH = "updateSwitch"
        /** 是否灰度 */
        const val IS_GRAY = "isGray"
        /** 更新APK大小 */
        const val UPDATE_APK_SIZE = "updateApkSize"
        /** 更新描述 */
        const val UPDATE_DESC = "updateDesc"
        /** 深度链接 */
        const val DEEPLINK = "deeplink"

        /** 更新弹窗标题 */
        const val UPDATE_POP_TITLE = "update_pop_title"
        /** 更新弹窗内容 */
        const val UPDATE_POP_CONTENT = "update_pop_content"
        /** 更新弹窗是否可关闭 */
        const val UPDATE_POP_CAN_CLOSED = "update_pop_can_closed"
    }

    /**
     * Both caches below use Kotlin's default synchronized lazy, so the reflection runs at most
     * once per process even when threads race on first access.
     */
    companion object {
        /** 日志 TAG */
        private const val TAG = "HonorCommonUtils"
        /** 锁屏画报开关对应 Settings.Global key */
        private const val KEY_PICTURE_CAROUSEL_V2: String = "enable_magazinelock_carousel_feature"

        /**
         * 初次调用时解析并缓存荣耀系统版本号
         *
         * 属性读不到或截取结果为空时为 null。
         */
        private val magicOsVersionCache: String? by lazy {
            // If reflection throws, this cache holds Build.VERSION.RELEASE rather than null, so
            // the version gates below then parse that string.
            readMagicOsVersion()
        }

        /**
         * 初次调用时缓存系统版本号，MagicOS 版本为空时回退到 Build.VERSION.RELEASE
         */
        private val systemVersionCache: String by lazy {
            // The fallback applies only when the cache is null, that is when the property is not a
            // String or nothing follows its last underscore.
            magicOsVersionCache ?: Build.VERSION.RELEASE
        }

        /**
         * MagicOS 版本为空或无法拆分出两段时视为支持；
         * 否则要求 大版本>7 或者 大版本=7且次版本>=1
         */
        fun isLockScreenWallpaperSupported(): Boolean {
            // Worked cases: "7.1.0" gives major 7 and minor 1, so true; "6.0" gives false; "8" has
            // one part, so true; "x.5" makes major 0, so false.
            val version = magicOsVersionCache
            val supported = run {
                // return@run leaves only the run block, so the log line below is still written
                // when the version is null.
                if (version == null) return@run true
                val parts = version.split(".")
                if (parts.size < 2) return@run true
                val major = parts[0].toIntOrNull() ?: 0
                val minor = parts[1].toIntOrNull() ?: 0
                // 大版本>7 或者大版本=7次版本>=1
                major > 7 || (major == 7 && minor >= 1)
            }

            ModuleSharedComponents.logger.i(
                TAG,
                "锁屏壁纸是否支持：" + supported +
                    " , " + "MagicOS版本：" + (version ?: "unknown")
            )

            return supported
        }

        /**
         * 查询应用信息：数据进程直接调用 ThemeAbilityManager，其他进程在 IO 线程通过 IPC 查询
         *
         * @param key 查询键，有效值为 [AppInfoKeys] 中定义的常量
         * @return 应用信息字符串，如果查询失败或未找到对应键则返回null
         */
        suspend fun queryAppInfo(key: String): String? {
            return try {
                // In the data process ThemeAbilityManager is called directly; other processes must
                // go through IPC.
                if (ContextUtil.getApp().isDataProcess) {
                    ModuleSharedComponents.logger.i(TAG, "queryAppInfo key main: $key")
                    // If the returned object is not a Map, the cast throws ClassCastException,
                    // which the generic catch turns into null.
                    @Suppress("UNCHECKED_CAST")
                    (ThemeAbilityManager.queryAppInfo() as Map<String, String>?)?.get(key)
                } else {
                    ModuleSharedComponents.logger.i(TAG, "queryAppInfo key io: $key")
                    // blockingGet holds the thread until a reply arrives or the timeout fires, so
                    // the wait is moved onto Dispatchers.IO instead of the caller's dispatcher.
                    val str = withContext(Dispatchers.IO) {
                        ContextUtil.getApp().ipcClient.requestSingle(5, -24, key)
                            .timeout(10, TimeUnit.SECONDS)
                            .blockingGet()
                    }
                    // An empty IPC reply is reported as null, the same as a missing key in the
                    // direct branch.
                    if (str.isNotEmpty()) str else null
                }
            } catch (t: TimeoutException) {
                ModuleSharedComponents.logger.e(TAG, "queryAppInfo timeout error: ${t.message}", t)
                null
            } catch (t: Exception) {
                ModuleSharedComponents.logger.e(TAG, "queryAppInfo error: ${t.message}", t)
                null
            }
        }

        /**
         * 批量查询应用信息：数据进程直接调用 ThemeAbilityManager，其他进程在 IO 线程通过 IPC 批量查询
         *
         * @return key -> value 的 JSONObject；数据进程中查不到的 key 为 ""。失败返回 null。
         */
        suspend fun queryAppInfoBatch(keys: List<String>): JSONObject? {
            return try {
                if (ContextUtil.getApp().isDataProcess) {
                    ModuleSharedComponents.logger.i(TAG, "queryAppInfoBatch main: keys=${keys.size}")
                    @Suppress("UNCHECKED_CAST")
                    val appInfo = ThemeAbilityManager.queryAppInfo() as Map<String, String>?
                    val json = JSONObject()
                    // Every requested key gets an entry. For keys [appName, theme] and a map
                    // holding only appName, the result is {"appName":"…","theme":""}. A null map
                    // makes every value "", and duplicate keys collapse into one entry.
                    keys.forEach { k -> json.put(k, appInfo?.get(k).orEmpty()) }
                    json
                } else {
                    ModuleSharedComponents.logger.i(TAG, "queryAppInfoBatch io: keys=${keys.size}")
                    // The key list is sent as a JSON array string, for example
                    // ["appName","theme"].
                    val arr = JSONArray(keys)
                    val str = withContext(Dispatchers.IO) {
                        // The batch request gets 60 seconds, against 10 seconds for a single key.
                        ContextUtil.getApp().ipcClient.requestSingle(5, -27, arr.toString())
                            .timeout(60, TimeUnit.SECONDS)
                            .blockingGet()
                    }
                    // An empty reply becomes an empty object rather than null, so callers can tell
                    // "no data" from failure. A reply that is not JSON throws JSONException, which
                    // is caught and returns null.
                    if (str.isEmpty()) JSONObject() else JSONObject(str)
                }
            } catch (t: TimeoutException) {
                ModuleSharedComponents.logger.e(TAG, "queryAppInfoBatch timeout error: ${t.message}", t)
                null
            } catch (t: Exception) {
                ModuleSharedComponents.logger.e(TAG, "queryAppInfoBatch error: ${t.message}", t)
                null
            }
        }

        /**
         * Same null rules as queryAppInfo for the version-code key.
         */
        suspend fun getAppVersionCode(): String? = queryAppInfo(AppInfoKeys.APP_VERSION_CODE)

        /**
         * 读取荣耀系统 ro.build.version.magic 属性，并截取最后一个下划线之后的部分
         *
         * 属性不是字符串或截取结果为空时返回 null，读取异常时返回 Build.VERSION.RELEASE。
         */
        private fun readMagicOsVersion(): String? {
            // runCatching catches any Throwable, including ClassNotFoundException on devices
            // without this class; all of these end in Build.VERSION.RELEASE.
            return runCatching {
                @Suppress("PrivateApi")
                val cls = Class.forName("com.hihonor.android.os.SystemPropertiesEx")
                // Parsing example: "abc_7.1" becomes "7.1", then "7.1.0"; "abc_7.1.0" stays as it
                // is. A value with no underscore is kept whole, and one ending in "_" yields null.
                val getMethod = cls.getMethod("get", String::class.java)
                (getMethod.invoke(null, "ro.build.version.magic") as? String)
                    ?.substringAfterLast('_')
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { parsed ->
                        // 只有一个 '.' 时补齐为三段
                        if (parsed.count { it == '.' } == 1) "$parsed.0" else parsed
                    }
            }.onFailure { t ->
                ModuleSharedComponents.logger.e(TAG, "readMagicOsVersion err : ${t.message}")
            }.getOrElse { Build.VERSION.RELEASE }
        }

        /**
         * 获取荣耀系统版本号
         *
         * 优先使用解析出的 MagicOS 版本号，为空时使用 Build.VERSION.RELEASE。
         *
         * @return 荣耀系统版本号，或 Build.VERSION.RELEASE
         */
        fun getSystemVersion(): String = systemVersionCache

        /**
         * 通过反射调用 com.hihonor.android.os.Build.getUDID 获取设备 UDID
         *
         * @return UDID，获取失败时返回 ""
         */
        fun getUdId(): String? {
            try {
                // The static method is invoked twice, once for the type test and once for the
                // returned value. A non-String result or any Throwable falls through to "", so
                // this never returns null.
                val method = Class.forName("com.hihonor.android.os.Build").getMethod("getUDID")
                if (method.invoke(null) is String) {
                    return method.invoke(null) as String
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "getUDID err : ${t.message}")
            }
            return ""
        }

        /**
         * 读取当前锁屏画报开关（Settings.Global key=enable_magazinelock_carousel_feature）
         *
         * @return 开关值为 1 时返回 true，读取失败返回 false
         */
        fun isLockMagazineEnabled(): Boolean {
            return try {
                // A missing key yields Int.MAX_VALUE, so only a stored value of exactly 1 counts
                // as enabled.
                val value = Settings.Global.getInt(
                    ContextUtil.getContext().contentResolver,
                    KEY_PICTURE_CAROUSEL_V2,
                    Int.MAX_VALUE
                )
                ModuleSharedComponents.logger.i(TAG, "isLockMagazineEnabled 锁屏画报开关值：$value")
                value == 1
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "isLockMagazineEnabled err : ${e.message}")
                false
            }
        }

        /**
         * 支持锁屏壁纸，且 MagicOS 版本在 7.1 到 9.0 之间（含边界）
         */
        fun supportsAidlLockScreenWallpaper(): Boolean {
            val version = magicOsVersionCache
            // This call also writes its own log line, so one call here logs twice.
            val lockScreenSupported = isLockScreenWallpaperSupported()
            // Any version inside 7.1 to 9.0 also passes isLockScreenWallpaperSupported, so the
            // result equals this range check. A null version gives false here even though the lock
            // check returns true.
            val inTargetVersionRange = isMagicOsVersionInRange(
                version,
                minMajor = 7,
                minMinor = 1,
                maxMajor = 9,
                maxMinor = 0
            )
            // Examples: "7.1.0" gives true, "9.1.0" gives false, and an unknown version gives
            // false.
            val support = lockScreenSupported && inTargetVersionRange

            ModuleSharedComponents.logger.i(
                TAG,
                "是否支持AIDL独立锁屏方案：$support" +
                    ", MagicOS版本：${version ?: "unknown"}" +
                    ", lockScreenSupported=$lockScreenSupported" +
                    ", inTargetVersionRange=$inTargetVersionRange" +
                    ", "
            )

            return support
        }

        /**
         * 判断 MagicOS 版本（格式如 9.1.0.xxx）是否在 (minMajor, minMinor) 到 (maxMajor, maxMinor) 之间（含边界）
         */
        private fun isMagicOsVersionInRange(
            version: String?,
            minMajor: Int,
            minMinor: Int,
            maxMajor: Int,
            maxMinor: Int
        ): Boolean {
            // Unlike isLockScreenWallpaperSupported, a null, one-part or non-numeric version
            // counts as outside the range.
            if (version == null) return false
            val parts = version.split(".")
            if (parts.size < 2) return false
            val major = parts[0].toIntOrNull() ?: return false
            val minor = parts[1].toIntOrNull() ?: return false
            // Comparison is done on the (major, minor) pair, and parts after the second are
            // ignored. "9.0.5" is in range for a maximum of 9.0, while "7.0" is below a minimum of
            // 7.1.
            if (major < minMajor || (major == minMajor && minor < minMinor)) return false
            if (major > maxMajor || (major == maxMajor && minor > maxMinor)) return false
            return true
        }
    }
}
