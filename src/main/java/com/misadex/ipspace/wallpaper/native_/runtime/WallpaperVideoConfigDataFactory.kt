/*
 * Builds the VideoConfigData for a role. It combines a key pair taken from the role's video info
 * with DLC entitlements and the ignore-wallpaper-permission flag. Those two values come from the
 * stored account info JSON, or else from the stored heartbeat PingResponse. Each reader catches
 * its own exceptions and returns null, an empty list or false. create also catches any exception
 * and returns a config with empty keys and a PenetrateData that has only roleId set.
 */
package com.misadex.ipspace.wallpaper.native_.runtime

import android.content.Context
import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.ipspace.wallpaper.native_.data.DlcDetail
import com.misadex.ipspace.wallpaper.native_.data.PenetrateData
import com.misadex.ipspace.wallpaper.native_.data.VideoConfigData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.wx.desktop.core.httpapi.model.PingResponse
import unnamed.PreferenceUtil
import unnamed.SpUtils

object WallpaperVideoConfigDataFactory {

    private fun getAccountInfoJson(logTag: String): JsonObject? {
        return try {
            // A null stored value throws at !! and is caught here, so the result is null.
            val accountInfoStr = PreferenceUtil.getString("accountinfo", "")!!
            if (accountInfoStr.isNotEmpty()) {
                // A string that is not a JSON object makes fromJson throw, which is also caught
                // and yields null.
                Gson().fromJson(accountInfoStr, JsonObject::class.java)
            } else null
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(logTag, "getAccountInfoJson: 解析accountinfo失败", e)
            null
        }
    }

    private fun getDlcListFromAccountInfo(logTag: String): List<DlcDetail> {
        return try {
            val json = getAccountInfoJson(logTag)
            if (json != null) {
                val dlcsArray = json.getAsJsonArray("dlcs")
                // A missing or empty dlcs array falls through to the heartbeat fallback below.
                if (dlcsArray != null && dlcsArray.size() > 0) {
                    // This returns straight from the method, so if every element is filtered out
                    // the result is empty and the heartbeat is not consulted. A non-object element
                    // throws in asJsonObject, and the outer catch turns that into an empty list.
                    return dlcsArray.mapNotNull { element ->
                        element.asJsonObject.let { obj ->
                            val type = obj.get("type")?.asInt
                            // The value is read only when type is present. For example,
                            // {"type":3,"value":1} becomes DlcDetail("3","1"), while {"type":3} is
                            // dropped.
                            val value = type?.let { obj.get("value")?.asInt }
                            if (type != null && value != null) {
                                DlcDetail(type.toString(), value.toString())
                            } else null
                        }
                    }
                }
            }

            // Used only when there is no account info JSON or its dlcs array is missing or empty.
            val ping = getPingResponseFromHeatBeatInfo(logTag)
            val dlcs = ping?.dlcs
            if (!dlcs.isNullOrEmpty()) {
                dlcs.map { dlc ->
                    DlcDetail(dlc.type.toString(), dlc.value.toString())
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(logTag, "getDlcListFromAccountInfo: 获取dlc权限失败", e)
            emptyList()
        }
    }

    private fun getIgnoreWallpaperPermissionFromAccountInfo(logTag: String): Boolean {
        return try {
            val json = getAccountInfoJson(logTag)
            if (json != null) {
                // Unlike the DLC lookup, a missing key here gives false without falling back to
                // the heartbeat.
                json.get("ignoreWallpaperPermission")?.asBoolean ?: false
            } else {
                getPingResponseFromHeatBeatInfo(logTag)?.ignoreWallpaperPermission ?: false
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(logTag, "getIgnoreWallpaperPermissionFromAccountInfo: 获取失败", e)
            false
        }
    }

    private fun getPingResponseFromHeatBeatInfo(logTag: String): PingResponse? {
        return try {
            val heatBeatStr = SpUtils.getHeatBeatInfo()!!
            if (heatBeatStr.isNotEmpty()) {
                Gson().fromJson(heatBeatStr, PingResponse::class.java)
            } else null
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(logTag, "getPingResponseFromHeatBeatInfo: 解析失败", e)
            null
        }
    }

    private fun parseVideoKey(videoInfo: String, roleId: Int, logTag: String): Pair<String, String> {
        if (videoInfo.isEmpty()) {
            ModuleSharedComponents.logger.w(logTag, "createVideoConfigData: videoInfo为空，使用空密钥 roleId=$roleId")
            return "" to ""
        }
        // Only the first two comma-separated parts are used. "a,b,c" gives ("a","b"), and "a"
        // gives empty keys.
        val items = videoInfo.split(",")
        return if (items.size >= 2) {
            ModuleSharedComponents.logger.i(logTag, "createVideoConfigData: 获取到视频密钥 roleId=$roleId")
            items[0] to items[1]
        } else {
            ModuleSharedComponents.logger.w(logTag, "createVideoConfigData: videoInfo格式错误，使用空密钥 roleId=$roleId")
            "" to ""
        }
    }

    suspend fun create(context: Context, roleId: Int, logTag: String): VideoConfigData {
        return try {
            val appContext = context.applicationContext
            val videoInfo = WallpaperUtils.getVideoInfoSuspend(appContext, roleId)
            val (key1, key2) = parseVideoKey(videoInfo, roleId, logTag)
            val dlcPermissions = getDlcListFromAccountInfo(logTag)
            // Account info JSON and the heartbeat are parsed again for this flag rather than
            // reused from the DLC lookup.
            val ignorePermission = getIgnoreWallpaperPermissionFromAccountInfo(logTag)

            ModuleSharedComponents.logger.i(logTag, "createVideoConfigData: 获取到dlc权限列表 size=${dlcPermissions.size}, roleId=$roleId")

            val penetrateData = PenetrateData(
                roleId = roleId,
                ignoreWallpaperPermission = ignorePermission,
                userDlcList = dlcPermissions
            )

            VideoConfigData(
                roleId = roleId,
                resK = key1,
                resV = key2,
                penetrateData = penetrateData
            )
        } catch (e: Exception) {
            // The fallback config keeps roleId and leaves the other PenetrateData fields at their
            // defaults.
            ModuleSharedComponents.logger.e(logTag, "createVideoConfigData: 创建配置失败 roleId=$roleId", e)
            val penetrateData = PenetrateData(roleId = roleId)
            VideoConfigData(
                roleId = roleId,
                resK = "",
                resV = "",
                penetrateData = penetrateData
            )
        }
    }
}
