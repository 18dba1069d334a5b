/*
 * Describes a resource-download query and serializes every field into a String map; most fields
 * have defaults, so callers need only account, role and app version.
 */
package com.wx.desktop.core.httpapi.request

import android.os.Build
import androidx.annotation.Keep
import com.wx.desktop.core.app.data.model.GsonModel
import com.wx.desktop.core.constant.Constant

/**
 * Defaults are phoneType from Build.MODEL at construction, plugVersion from
 * Constant.APP_VERSION_CODE, localResourceLevel -1 and all others 0.
 */
@Keep
data class GetResDownloadInfoReq(
    val accountId: Long,
    val roleId: Int,
    val appVersion: Int,
    val version1: Int = 0,
    val version2: Int = 0,
    val version3: Int = 0,
    val version4: Int = 0,
    val version5: Int = 0,
    val phoneType: String = Build.MODEL,
    val resSplitType: Int = 0,
    val plugVersion: Int = Constant.APP_VERSION_CODE,
    val localResourceLevel: Int = -1,
    val oesDecodeAbility: Int = 0,
) : GsonModel() {
    /**
     * Key case differs from the property names: accountId becomes accountID and roleId becomes
     * roleID, so accountId 42 yields "accountID" to "42".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            "accountID" to accountId.toString(),
            "roleID" to roleId.toString(),
            "appVersion" to appVersion.toString(),
            "version1" to version1.toString(),
            "version2" to version2.toString(),
            "version3" to version3.toString(),
            "version4" to version4.toString(),
            "version5" to version5.toString(),
            "phoneType" to phoneType,
            "resSplitType" to resSplitType.toString(),
            "plugVersion" to plugVersion.toString(),
            "localResourceLevel" to localResourceLevel.toString(),
            "oesDecodeAbility" to oesDecodeAbility.toString(),
        )
    }
}
