/*
 * Assembles the protocol 1 LoginProtoIn on the IO dispatcher from the given user info, referer
 * JSON and client IP, together with values stored in SpUtils, device and package data, and any
 * guest role data. Parsing failures for the stored user info or the referer are logged and leave
 * the affected fields unset instead of aborting the build.
 */
package com.wx.desktop.bathmos.vm

import android.os.Build
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.UserAppInfo
import com.wx.desktop.common.bean.proto.LoginProtoIn
import com.wx.desktop.common.util.ThemeAbilityManagerHelper
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.util.HonorCommonUtils
import com.wx.desktop.sdk.logic.PlatformDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.SpUtils

/**
 * Holds no state; callers use the companion's getLoginInProto.
 */
class SocketParamsUtil {

    companion object {

        private const val TAG = "SocketParamsUtil"

        suspend fun getLoginInProto(
            userAppInfo: UserAppInfo,
            refererTemp: String?,
            clientIp: String? = null,
        ): LoginProtoIn = withContext(Dispatchers.IO) {

            val loginInProto = LoginProtoIn().apply {
                accountID = userAppInfo.accountID
                try {
                    // openID comes from the stored user info JSON; the openID key wins over
                    // openId, and an empty value leaves openID unset.
                    val userAppInfoStr = SpUtils.getUserAppInfo()
                    if (userAppInfoStr.isNotEmpty()) {
                        val jsonObject = JSONObject(userAppInfoStr)
                        val userOpenID = when {
                            jsonObject.has("openID") -> jsonObject.optString("openID", "")
                            jsonObject.has("openId") -> jsonObject.optString("openId", "")
                            else -> ""
                        }
                        if (!userOpenID.isNullOrEmpty()) {
                            openID = userOpenID
                        }
                    }
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(
                        "SocketParamsUtil",
                        "parse openId from user/auth response failed",
                        e
                    )
                }
                // roleID and changeRoleID both get the same stored role ID.
                roleID = SpUtils.getRoleID()
                changeRoleID = SpUtils.getRoleID()
                machineID = SpUtils.getMachineID()
                // For example, a referer of {"enter_id":3} gives enterID 3 and source
                // desktop_icon; a missing enter_id gives 0, and invalid JSON leaves both fields
                // unset.
                if (!TextUtils.isEmpty(refererTemp)) {
                    try {
                        val jsonObjectReferer = JSONObject(refererTemp)
                        val enterIdTemp = jsonObjectReferer.optInt("enter_id")
                        val source = jsonObjectReferer.optString("source", "desktop_icon")
                        enterID = enterIdTemp
                        this.source = source
                    } catch (e: JSONException) {
                        ModuleSharedComponents.logger.e(TAG, "JSONException:${e.message}")
                    }
                }
                model = Build.MODEL
                osVersion = HonorCommonUtils.getSystemVersion()
                reqPkg = ContextUtil.getContext().packageName
                // appVersion is a fixed constant, not read from the installed package.
                appVersion = 200800000

                val riskDeviceInfo = ThemeAbilityManagerHelper.getDeviceInfo()
                // Device info and client IP are set only when present, so the proto keeps its
                // defaults otherwise.
                riskDeviceInfo?.let {
                    this.riskDeviceInfo = it
                }

                val ip = clientIp
                if (!ip.isNullOrEmpty()) {
                    this.clientIp = ip
                }
                // Guest role data is used once: it is copied into the proto, then overwritten in
                // SpUtils.
                if (PlatformDataManager.getGuestRoleData() != null) {
                    // Each field calls getGuestRoleData again, so all three match only if the
                    // guest data does not change in between.
                    spiritHitopIdList = PlatformDataManager.getGuestRoleData()!!.spiritHitopIdList
                    pendantRoleIdList = PlatformDataManager.getGuestRoleData()!!.pendantRoleIdList
                    curRunningRoleID = PlatformDataManager.getGuestRoleData()!!.curRunningRoleID
                    SpUtils.setGuestRoleData("", "SocketParamsUtil")
                }
            }
            loginInProto
        }
    }
}
