/*
 * Stores per-account pendant bubble state in an MMKVRepo file named from the account id:
 * activation per role, each bubble's last show time, today's and lifetime show counts, and
 * per-event-type cooldown timestamps. Every accessor first calls ensureInit, which opens the file
 * lazily on first use, and then reads or writes one key built from a prefix and an id; reads fall
 * back to 0, 0L or false. clear drops the open file so the next call opens one for whatever
 * accountId appPrefRepo then reports, while clearAllData deletes the keys of the current file.
 * Today's count is stored with a date stamp so it lapses by itself when the day changes.
 */
package com.misadex.ipspace.pd.data.repo

import android.content.Context
import android.text.TextUtils
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringUtils2

/**
 * 用户挂件相关偏好仓库
 *
 * 数据按账号保存在 MMKV 中。
 */
class PendantPrefRepo(
    private val context: Context,
    private val roleId: Int,
    private val appPrefRepo: AppPrefRepo,
) {
    companion object {
        private const val TAG = "UserPendantRepo_"
        private const val IS_ACTIVATE = "IS_ACTIVATE"
        private const val LAST_BUBBLE_TIME = "last_bubble_time"
        private const val SHOW_TIMES_ON_DAY = "showTimesOnDay"
        private const val SHOW_TIMES_HISTORY = "showTimesHistory"
        private const val PUBLIC_COOLDOWN_TIME = "publicCooldownTime"
    }

    /**
     * Opened lazily by ensureInit and reset to null by clear; the account it belongs to is fixed
     * when it is opened, so switching accounts needs clear first.
     */
    private var mmkv: MMKVRepo? = null

    private fun ensureInit() {
        if (mmkv != null) return
        val accountId = appPrefRepo.accountId
        ModuleSharedComponents.logger.i(
            TAG,
            " ensureInit: init mmkv for accountId = ${LogMaskUtil.maskAccountIdForLog(accountId)}"
        )
        // The file name includes the raw account id, so each account gets separate data; only the
        // log line above masks it.
        mmkv = MMKVRepo(context, "user_pendant_repo_$accountId")
    }

    /**
     * Only forgets the handle; stored data is kept and reopened on the next access.
     */
    fun clear() {
        mmkv = null
    }

    fun clearAllData() {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "UserPendantRepo_clearAllData mmkv not init")
            return
        }
        repo.deleteAll()
    }

    fun getHistoryBubbleCount(bubbleId: Int): Int {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "UserPendantRepo_getShowTimesHistory mmkv not init")
            return 0
        }
        return repo.getInt("${SHOW_TIMES_HISTORY}_$bubbleId", 0)
    }

    suspend fun getIsActivate(): Boolean = withContext(Dispatchers.IO) {
        ensureInit()
        // The key also carries roleId, e.g. roleId 2 reads IS_ACTIVATE_2, so activation differs
        // per role within one account file.
        val repo = mmkv ?: return@withContext false
        repo.getBoolean("${IS_ACTIVATE}_$roleId", false)
    }

    fun getLastBubbleTime(bubbleId: Int): Long {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "UserPendantRepo_getLastBubbleTime mmkv not init")
            return 0L
        }
        return repo.getLong("${LAST_BUBBLE_TIME}_$bubbleId", 0L)
    }

    fun getPublicCooldownTime(eventType: Int): Long {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "getPublicCooldownTime mmkv not init")
            return 0L
        }
        // No separator between prefix and id: eventType 5 gives the key publicCooldownTime5.
        return repo.getLong("${PUBLIC_COOLDOWN_TIME}$eventType", 0L)
    }

    fun getTodayBubbleCount(bubbleId: Int): Int {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "UserPendantRepo_getTodayBubbleCount mmkv not init")
            return 0
        }
        val key = "${SHOW_TIMES_ON_DAY}_" + bubbleId
        val result = repo.getString(key, "").orEmpty()
        if (TextUtils.isEmpty(result)) return 0
        // 存储格式：日期_次数
        val parts = result.split("_")
        // Anything other than exactly one underscore in the stored value yields 0.
        if (parts.size != 2) return 0
        val dateStr = parts[0]
        val countStr = parts[1]
        val currentDateStr = StringUtils2.getFormatDateYMD(System.currentTimeMillis())
        // A count saved on an earlier day reads as 0, so the daily count resets without being
        // deleted; e.g. a stored D_3 with D equal to today's date string returns 3.
        if (dateStr != currentDateStr) {
            return 0
        }
        return try {
            countStr.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    fun setHistoryBubbleCount(bubbleId: Int, times: Int) {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(
                TAG,
                "UserPendantRepo_setShowTimesHistory mmkv not init, times = $times"
            )
            return
        }
        val key = "${SHOW_TIMES_HISTORY}_${bubbleId}"
        repo.putInt(key, times)
    }

    suspend fun setIsActivate(isActivate: Boolean) {
        withContext(Dispatchers.IO) {
            ensureInit()
            val repo = mmkv
            if (repo == null) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "UserPendantRepo_setIsActivate mmkv not init, isActivate = $isActivate"
                )
                return@withContext
            }
            val key = "${IS_ACTIVATE}_$roleId"
            repo.putBoolean(key, isActivate)
        }
    }

    fun setLastBubbleTime(bubbleId: Int, time: Long) {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(
                TAG,
                "UserPendantRepo_setLastBubbleTime mmkv not init, time = $time"
            )
            return
        }
        val key = "${LAST_BUBBLE_TIME}_$bubbleId"
        repo.putLong(key, time)
    }

    fun setPublicCooldownTime(eventType: Int, timestamp: Long) {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(TAG, "setPublicCooldownTime mmkv not init")
            return
        }
        val key = "${PUBLIC_COOLDOWN_TIME}${eventType}"
        repo.putLong(key, timestamp)
        ModuleSharedComponents.logger.i(TAG, "setPublicCooldownTime: eventType=$eventType, timestamp=$timestamp")
    }

    fun setTodayBubbleCount(bubbleId: Int, times: Int) {
        ensureInit()
        val repo = mmkv
        if (repo == null) {
            ModuleSharedComponents.logger.e(
                TAG,
                "UserPendantRepo_setShowTimesOnDay mmkv not init, times = $times"
            )
            return
        }
        val dateValue = StringUtils2.getFormatDateYMD(System.currentTimeMillis())
        // Writes the value in the date_count form that getTodayBubbleCount parses, stamping
        // today's date; times 4 stored today later reads as 4 until the date string changes.
        val content = dateValue + "_" + times
        val key = "${SHOW_TIMES_ON_DAY}_$bubbleId"
        repo.putString(key, content)
    }
}
