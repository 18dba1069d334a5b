/*
 * Stores each account's set of role records as one Gson-encoded JSON string in a preference store,
 * under a key derived from the account id. saveOrUpdateRole and deleteRole both read that string,
 * parse it into a RoleInfoList, change the set and write the whole list back with commitString. If
 * the string is blank or cannot be parsed, they start from an empty list instead. loadRolesById
 * only reads, and deleteAllRole drops the key, so the next load returns an empty list.
 */
package com.wx.desktop.role.data

import com.misadex.exception.CodedException
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList
import com.wx.desktop.core.app.data.repo.RoleRepo
import com.wx.desktop.core.exception.AppInternalErr
import unnamed.PreferenceUtil

private const val TAG = "RoleRepoMmkv"

class RoleRepoMmkv : RoleRepo {

    @Throws(CodedException::class)
    override fun saveOrUpdateRole(accountId: Long, roleInfo: RoleInfo) {
        val key: String = RoleInfo.getSpKeyByAccountId(accountId)
        val str = PreferenceUtil.getString(key, "")!!
        val roleInfoList = if (str.isNotBlank()) {
            try {
                val tmp = Gson().fromJson(str, RoleInfoList::class.java)
                // Gson can leave infos null, for example when the JSON has no infos field, so an
                // empty set is put in before the !! calls below. If the stored text is a JSON
                // null, tmp itself is null; the access then throws and the catch falls back to an
                // empty list.
                if (tmp.infos == null) {
                    tmp.infos = mutableSetOf()
                }
                tmp
            } catch (e: Exception) {
                // Unreadable stored data is logged and dropped, so the write below replaces it
                // with a list holding only roleInfo.
                ModuleSharedComponents.logger.e(TAG, "saveRole: ", e)
                // fallback to empty one.
                RoleInfoList(mutableSetOf())
            }
        } else {
            RoleInfoList(mutableSetOf())
        }

        // A set's add returns false only when an equal element (by RoleInfo's equals) is already
        // present. In that case every stored entry with the same roleId gets the new roleVersion;
        // map is used only for that side effect.
        val add = roleInfoList.infos!!.add(roleInfo)
        if (!add) {
            roleInfoList.infos!!.filter { it.roleId == roleInfo.roleId }
                .map { it.roleVersion = roleInfo.roleVersion }
            ModuleSharedComponents.logger.d(TAG, "saveOrUpdateRole: update ")
        } else {
            ModuleSharedComponents.logger.d(TAG, "saveOrUpdateRole: added to set")
        }
        try {
            val json = Gson().toJson(roleInfoList)
            ModuleSharedComponents.logger.d(TAG, "saveOrUpdateRole: key=$key data=$json")
            PreferenceUtil.commitString(key, json)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "saveRole: ", e)
            throw AppInternalErr("mmkv saved failed? or toJson failed?")
        }
        return
    }

    override fun deleteRole(accountId: Long, roleInfo: RoleInfo) {
        val key: String = RoleInfo.getSpKeyByAccountId(accountId)
        val str = PreferenceUtil.getString(key, "")!!
        val roleInfoList = if (str.isNotBlank()) {
            try {
                val tmp = Gson().fromJson(str, RoleInfoList::class.java)
                if (tmp.infos == null) {
                    tmp.infos = mutableSetOf()
                }
                tmp
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "saveRole: ", e)
                // fallback to empty one.
                RoleInfoList(mutableSetOf())
            }
        } else {
            RoleInfoList(mutableSetOf())
        }

        // remove matches by RoleInfo's equals, so a role that is not present leaves the set
        // unchanged, but the list is still written back.
        roleInfoList.infos!!.remove(roleInfo)
        try {
            PreferenceUtil.commitString(key, Gson().toJson(roleInfoList))
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "saveRole: ", e)
        }
        return
    }

    override fun deleteAllRole(accountId: Long) {
        PreferenceUtil.removeKey(RoleInfo.getSpKeyByAccountId(accountId))
    }

    /**
     * Never returns null: a missing value, a blank value or a parse error all give an empty list.
     * Unlike the save and delete paths, infos is not replaced when Gson leaves it null, so callers
     * may get a list whose infos is null.
     */
    override fun loadRolesById(accountId: Long): RoleInfoList {
        // get the mmkv data by key
        val key = RoleInfo.getSpKeyByAccountId(accountId)
        ModuleSharedComponents.logger.d(TAG, "loadRolesById: key=$key")
        val string = PreferenceUtil.getString(key, "")
        if (string == null || string.isBlank()) {
            ModuleSharedComponents.logger.d(TAG, "loadRolesById: no data")
            return RoleInfoList(mutableSetOf())
        }
        // try convert the string to RoleInfoList
        try {
            val gson = Gson()
            val ret = gson.fromJson(string, RoleInfoList::class.java)
            ModuleSharedComponents.logger.d(TAG, "loadRolesById ${LogMaskUtil.maskAccountIdForLog(accountId)} success: $ret")
            // Gson's fromJson returns null for input such as a JSON null, which is mapped to an
            // empty list here.
            return ret ?: RoleInfoList(mutableSetOf())
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "saveRole: ", e)
            return RoleInfoList(mutableSetOf())
        }
    }
}
