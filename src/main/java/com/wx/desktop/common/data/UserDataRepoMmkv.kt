/*
 * Stores string data for each account in MMKV, with one multi-process instance per account id,
 * opened with a crypt key and cached in a shared map. Each get, remove and save first resolves the
 * instance through getUserConfigMmkv. On a cache miss, that method initializes MMKV and opens the
 * instance. If resolving fails, the call logs an error and returns an empty string or does
 * nothing.
 */
package com.wx.desktop.common.data

import com.misadex.magic.LogMaskUtil
import com.misadex.magic.MagicData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.tencent.mmkv.MMKV
import com.wx.desktop.core.app.data.repo.UserDataRepo
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "UserDataRepoMmkv"

class UserDataRepoMmkv(val accountId: String) : UserDataRepo {
    companion object {
        const val MEMBER_TYPE = "MEMBER_TYPE"
        /**
         * The cache is keyed by account id and is concurrent, so several threads can resolve
         * instances at the same time.
         */
        private val mmkvMap = ConcurrentHashMap<String, MMKV>()

        fun getUserConfigMmkv(accountId: String): MMKV? {
            // Fast path: a cached instance skips MMKV.initialize entirely.
            var userMmkv = mmkvMap[accountId]
            if (userMmkv != null) return userMmkv
            try {
                MMKV.initialize(ModuleSharedComponents.appContext)
                //根据accountId创建对应的配置，数据需要隔离
                userMmkv = mmkvMap.computeIfAbsent(accountId) {
                    createUserMmkv(accountId)
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.issueReporter.report("getUserConfigMmkv error ${e.message}")
                userMmkv = null
            }
            return userMmkv
        }

        private fun createUserMmkv(accountId: String): MMKV {
            // The ID user_data_<accountId> keeps each account's data in its own store, and
            // multi-process mode lets other processes open it too.
            return MMKV.mmkvWithID("user_data_$accountId", MMKV.MULTI_PROCESS_MODE, MagicData.getMmkvCryptKey())
        }
    }

    private fun getAccountForLog() : String {
        return LogMaskUtil.maskAccountIdForLog(accountId)
    }

    override fun getDataByKey(key: String): String {
        val mmkv = getUserConfigMmkv(accountId)
        if (mmkv == null) {
            ModuleSharedComponents.logger.e(TAG, "getDataByKey accountId:${getAccountForLog()} userConfigMmkv is null")
            return ""
        }
        // A missing key returns the empty-string default, so the result passed to !! below holds a
        // value.
        val data = mmkv.getString(key, "")
        ModuleSharedComponents.logger.i(TAG, "getDataByKey accountId:${getAccountForLog()}, key:$key, value:$data")
        return data!!
    }

    override fun removeData(key: String) {
        val mmkv = getUserConfigMmkv(accountId)
        if (mmkv == null) {
            ModuleSharedComponents.logger.e(TAG, "getDataByKey accountId:${getAccountForLog()} userConfigMmkv is null")
            return
        }
        mmkv.remove(key)
        ModuleSharedComponents.logger.i(TAG, "removeData accountId:${getAccountForLog()}, key:$key")
    }

    override fun saveOrUpdate(key: String, data: String) {
        val mmkv = getUserConfigMmkv(accountId)
        if (mmkv == null) {
            ModuleSharedComponents.logger.e(TAG, "getDataByKey accountId:${getAccountForLog()} userConfigMmkv is null")
            return
        }
        mmkv.putString(key, data)
        ModuleSharedComponents.logger.i(TAG, "saveOrUpdate accountId:${getAccountForLog()}, key:$key, data:$data")
    }
}
