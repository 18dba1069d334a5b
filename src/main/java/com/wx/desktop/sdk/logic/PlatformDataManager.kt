/*
 * Reads and updates one guest role record, kept as a JSON string through SpUtils and converted
 * with GsonUtil, and passes lookups of a role id by spirit hitop id straight to SpUtils. Appending
 * always loads the stored record first, so each call adds to it rather than replacing it.
 */
package com.wx.desktop.sdk.logic

import android.text.TextUtils

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.proto.GuestRoleData

import unnamed.LogUtil
import unnamed.GsonUtil2 as GsonUtil
import unnamed.LogUtils
import unnamed.SpUtils

object PlatformDataManager {
    private const val TAG = "PlatformDataManager"

    /**
     * Read-modify-write: a missing or unparsable record starts from a fresh GuestRoleData. An
     * empty id or a value of -1 skips that field. The lists are not checked, so a repeated id is
     * appended again.
     */
    fun appendAndSaveSpiritHitopIdListByGuest(spiritHitopId: String, pendantRoleId: Int, curRunningRoleID: Int) {
        val guestRoleData = getGuestRoleData() ?: GuestRoleData()
        if (!TextUtils.isEmpty(spiritHitopId)) {
            guestRoleData.spiritHitopIdList.add(spiritHitopId)
        }

        if (pendantRoleId != -1) {
            guestRoleData.pendantRoleIdList.add(pendantRoleId.toString())
        }

        if (curRunningRoleID != -1) {
            guestRoleData.curRunningRoleID = curRunningRoleID
        }
        SpUtils.setGuestRoleData(GsonUtil.ObjectToString(guestRoleData), "appendAndSaveSpiritHitopIdListByGuest")
    }

    fun getGuestRoleData(): GuestRoleData? {
        val dataStr = SpUtils.getGuestRoleDataJsonStr()
        // When logIfEmpty returns true, null is returned without parsing. A parse exception is
        // logged and also yields null.
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "getGuestRoleData: ", dataStr, "PlatformDataManager", dataStr)) return null
        try {
            return GsonUtil.StringToObject(dataStr, GuestRoleData::class.java)
        } catch (e: Exception) {
            LogUtil.logWithMessage("getGuestRoleData: ", e.message, ModuleSharedComponents.logger, "PlatformDataManager")
        }
        return null
    }

    fun getRoleIdBySpiritHitopIdSp(spiritHitopId: String): Int {
        return SpUtils.getRoleIdBySpiritHitopId(spiritHitopId)
    }

    fun setRoleIdBySpiritHitopIdSp(spiritHitopId: String, roleId: Int) {
        SpUtils.setRoleIdBySpiritHitopId(spiritHitopId, roleId)
    }
}
