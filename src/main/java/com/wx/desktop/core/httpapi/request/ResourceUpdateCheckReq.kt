/*
 * Builds the request body for a resource update check. Account ID, app version code, plugin
 * version constant and device model are filled in when the object is created. Callers then set the
 * resource types, versions and role details, and toHashMap sends the whole object as one JSON
 * string.
 */
package com.wx.desktop.core.httpapi.request

import android.os.Build
import androidx.annotation.Keep
import com.misadex.magic.LogMaskUtil
import com.google.gson.Gson
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.util.ContextUtil
import kotlin.jvm.JvmField
import unnamed.DeviceInfoUtil
import java.util.HashMap

@Keep
class ResourceUpdateCheckReq {
    /**
     * Falls back to 0 when the support provider reports no account.
     */
    @JvmField
    var accountID: Long = ISupportProvider.get().getAccountIdOrNull() ?: 0L
    @JvmField
    var appVersion: Int = DeviceInfoUtil.getVersionCode(ContextUtil.getContext())
    var pluginVersion: Int = Constant.APP_VERSION_CODE
    @JvmField
    var phoneType: String = Build.MODEL
    var resType: Int = 0
    var resSplitType: Int = 0
    @JvmField
    var version3: Int = 0
    @JvmField
    var version4: List<String> = emptyList()
    @JvmField
    var roles: MutableList<RoleResDetail> = mutableListOf()

    /**
     * Gson serialises every field, nested roles included, into a single map entry under the key
     * data.
     */
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["data"] = Gson().toJson(this)
        return map
    }

    /**
     * The account ID is masked so logs do not show it raw.
     */
    override fun toString(): String {
        return "ResourceUpdateCheckReq(accountID=${LogMaskUtil.maskAccountIdForLog(accountID)}, appVersion=$appVersion, pluginVersion=$pluginVersion, phoneType='$phoneType', resType=$resType, resSplitType=$resSplitType, version3=$version3, version4=$version4, roles=$roles)"
    }
}
