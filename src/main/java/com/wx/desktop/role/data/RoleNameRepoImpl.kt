/*
 * Keeps role names as one JSON list in preferences. saveOrUpdate replaces the whole list
 * asynchronously on the io scheduler, while updateItem replaces or adds a single entry on the
 * caller's thread. getNameById searches the stored list first and then falls back to a built-in
 * table of ids. Both writers lock on the TAG string, so a list replacement and an item update
 * cannot interleave.
 */
package com.wx.desktop.role.data

import android.annotation.SuppressLint
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.app.data.model.RoleName
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import io.reactivex.Completable
import unnamed.PreferenceUtil
import io.reactivex.schedulers.Schedulers

private const val TAG = "RoleNameRepoImpl"

const val ALL_ROLE_DETAILS = "ALL_ROLE_DETAILS"

class RoleNameRepoImpl : RoleNameRepo {
    /**
     * Returns an empty list for malformed JSON or a JSON null instead of throwing.
     */
    private fun getAll(json: String): List<RoleName> {
        return runCatching {
            val type = object : TypeToken<List<RoleName>>() {}.type
            Gson().fromJson<List<RoleName>>(json, type)!!
        }.getOrDefault(emptyList())
    }

    /**
     * The first entry with a matching id wins, and a null name comes back as an empty string.
     */
    override fun getNameById(id: Int): String {
        val json = PreferenceUtil.getString(ALL_ROLE_DETAILS, "")
        if (!TextUtils.isEmpty(json)) {
            try {
                val all = getAll(json!!)
                for (roleName in all) {
                    if (roleName.id == id) {
                        ModuleSharedComponents.logger.d("RoleNameRepoImpl", "getNameById: id=$id,name=${roleName.name}")
                        return roleName.name ?: ""
                    }
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(TAG, "getNameById: ", e)
            }
        }
        // Used when the stored list is empty, unreadable or lacks the id. Ids missing from both
        // sources return an empty string and log an error.
        return when (id) {
            10001 -> "卡卡西"
            10002 -> "白月魁"
            10003 -> "赵灵儿"
            10004 -> "阿宝"
            10005 -> "天歌"
            10006 -> "加百列"
            else -> {
                ModuleSharedComponents.logger.e(TAG, "getNameOfRoleId: $id unknown")
                ""
            }
        }
    }

    /**
     * Fire-and-forget: the JSON is stored as given, without parsing, and failures are only logged.
     */
    @SuppressLint("CheckResult")
    override fun saveOrUpdate(json: String) {
        Completable
            .fromRunnable {
                synchronized(TAG) {
                    PreferenceUtil.commitString(ALL_ROLE_DETAILS, json)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                },
                { err ->
                    ModuleSharedComponents.logger.i(TAG, "saveOrUpdate: err", err)
                }
            )
    }

    /**
     * Unparseable input is logged and returns without touching storage.
     */
    override fun updateItem(jsonData: String) {
        val newItem = runCatching {
            Gson().fromJson(jsonData, RoleName::class.java)!!
        }.getOrElse {
            ModuleSharedComponents.logger.e(TAG, "updateItem: ", it)
            return
        }
        synchronized(TAG) {
            val current = PreferenceUtil.getString(ALL_ROLE_DETAILS, "")
            val list = if (TextUtils.isEmpty(current)) {
                mutableListOf(newItem!!)
            } else {
                val currentRoleNameList = getAll(current!!).toMutableList()
                // Removes any entry with the same id and then appends the new one, so an update
                // moves the item to the end: ids [1, 2, 3] updated with 2 become [1, 3, 2].
                currentRoleNameList.removeIf {
                    it.id == newItem.id
                }
                currentRoleNameList.add(newItem!!)
                currentRoleNameList
            }
            if (list.isNotEmpty()) {
                val json = Gson().toJson(list)
                PreferenceUtil.commitString(ALL_ROLE_DETAILS, json)
            }
        }
    }


}
