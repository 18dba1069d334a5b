/*
 * Keeps a per-user, capped history of browsed theme resources in MMKV and serves it back page by
 * page, newest first. Each visit adds a "hitopId_timestamp" entry to a string set and stores the
 * resource as JSON under a key built from the hitopId alone. saveRecord hands the write to a
 * background coroutine, while clearAll and getAllRecordsSync work on the calling thread. Order is
 * not stored: every read rebuilds it by sorting the set on the timestamp part.
 */
package com.hihonor.android.thememanager.logic.browse

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean.MultiResourceBean
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.LogUtil

/**
 * 主题浏览记录本地存储管理器
 *
 *
 * 基于 MMKV 实现，按用户隔离存储。
 *
 *
 * 数据结构：
 * - Set: "theme_id_list" → 所有记录ID（格式 hitopId_timestamp，读取时按时间戳排序，最新浏览的在最前面）
 * - Key-Value: "theme_record_" + themeId → MultiResourceBean（JSON 字符串）
 */
class SlotBrowseHistoryManager {
    /**
     * The supervisor job stops one failed save from cancelling later ones. limitedParallelism(1)
     * stops saves from running at the same time, and the handler logs anything thrown out of a
     * launched block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, throwable ->
        LogUtil.warn(TAG, "browse history async error", throwable)
    })

    companion object {
        private const val TAG = "SlotBrowseHistoryManager"

        // MMKV 前缀，按用户隔离
        private const val PREFIX_MMKV = "browse_history_"

        // Set 的 key
        private const val KEY_THEME_ID_LIST = "theme_id_list"

        // 最多保存的记录数
        private const val DEFAULT_MAX_COUNT = 200

        // One lazily built instance, so every caller shares the same scope and the same lock.
        val instance by lazy {
            SlotBrowseHistoryManager()
        }

        /**
         * 单个主题记录的 key 格式："theme_record_" + themeId（themeId 为 hitopId）
         */
        fun getRecordKey(themeId: String): String {
            return "theme_record_$themeId"
        }
    }

    /**
     * 获取当前用户的 MMKVProxy，按 userId 隔离
     * userId 改变时会自动使用新的存储实例
     */
    private fun getMMKVProxy(): MMKVManager.MMKVProxy? {
        // The store name includes the current user id, so a different signed-in user reads and
        // writes a separate store.
        val key = PREFIX_MMKV + AccountManager.getUserId()
        return MMKVManager.getInstance().widthId(key)
    }

    /**
     * 从 MMKV 读取有序的 ID 列表（最新的在最前面）
     * slotId 格式：hitopId_timestamp
     */
    private fun getOrderedIdList(proxy: MMKVManager.MMKVProxy): MutableList<String> {
        val savedSet = proxy.mmkvWithID.decodeStringSet(KEY_THEME_ID_LIST, null)
        if (savedSet != null) {
            // Entries are sorted by the text after the first "_", read as a Long. An entry whose
            // timestamp does not parse counts as 0 and ends up last.
            return savedSet.sortedByDescending { it.getSlotId(1).toLongOrNull() ?: 0L }.toMutableList()
        }
        return ArrayList()
    }

    private fun String.getSlotId(index: Int): String {
        // An empty entry yields "" here instead of being split.
        if (isEmpty()) {
            return ""
        }
        return this.split("_")[index]
    }

    /**
     * 清除所有记录
     */
    @Synchronized
    fun clearAll() {
        // Each record is removed before the id set, so no record key is left behind that the set
        // still points to.
        val proxy = getMMKVProxy() ?: return

        val orderedIds = getOrderedIdList(proxy)
        orderedIds.forEach { id ->
            proxy.mmkvWithID.remove(getRecordKey(id.getSlotId(0)))
        }
        proxy.mmkvWithID.remove(KEY_THEME_ID_LIST)

        LogUtil.info(TAG, "clearAll: cleared ${orderedIds.size} records")
    }

    /**
     * 从本地 MMKV 分页读取浏览记录
     *
     * cursor 作为 offset：从 cursor 位置开始读取 pageSize 条数据。
     * nextCursor = 下一页起始 offset（= cursor + pageSize），达到或超过总数则为 -1。
     *
     * @param resourceRspBean 分页参数（cursor 作为 offset 起始位置，pageSize 为每页数量）
     * @return 参数为 null 时返回 null
     */
    fun getAllRecordsSync(resourceRspBean: GetMultiResourceBodyBean?): GetMultiResourceRspBean? {
        if (resourceRspBean == null) {
            return null
        }
        // A pageSize that is not numeric becomes 0, and the call then returns an empty page with
        // cursor 0.
        val pageSize = resourceRspBean.pageSize.toIntOrNull() ?: 0
        val bean = GetMultiResourceRspBean()
        bean.resultCode = "0"
        val proxy = getMMKVProxy()
        if (pageSize == 0 || proxy == null) {
            bean.resourceList = emptyList()
            bean.cursor = 0
            return bean
        }

        val orderedIdList: List<String> = getOrderedIdList(proxy)
        val offset = resourceRspBean.cursor.toIntOrNull() ?: 0
        // An offset past the end is clamped to the size, so the loop below runs zero times and the
        // cursor comes back as -1.
        val safeOffset = offset.coerceAtMost(orderedIdList.size)
        val end = (safeOffset + pageSize).coerceAtMost(orderedIdList.size)
        val list: ArrayList<MultiResourceBean> = ArrayList<MultiResourceBean>()
        // Example: with 5 ids, cursor "2" and pageSize "2", items 2 and 3 are read and the cursor
        // becomes 4. The next call reads item 4 only and returns -1.
        for (i in safeOffset..end - 1) {
            val id = orderedIdList[i].getSlotId(0)
            val json = proxy.mmkvWithID.decodeString(getRecordKey(id), null)
            // A missing record is skipped, so a page can hold fewer items than pageSize while the
            // cursor still moves by the full page.
            if (json != null) {
                try {
                    val slot = GsonUtils.fromJson<MultiResourceBean?>(json, MultiResourceBean::class.java)
                    // A null parse result throws here, and the catch below logs it and skips that
                    // item.
                    list.add(slot!!)
                } catch (e: Exception) {
                    LogUtil.warn(TAG, "getAllRecordsSync: parse error for themeId=$id", e)
                }
            }
        }
        bean.resourceList = list
        // nextCursor = 下一页起始 offset，达到或超过总数则为 -1（无更多数据）
        if (end < orderedIdList.size) {
            bean.cursor = end
        } else {
            bean.cursor = -1
        }
        LogUtil.info(
            TAG,
            "getAllRecordsSync: offset=" + offset +
                    ", pageSize=" + pageSize +
                    ", returned=" + list.size +
                    ", total=" + orderedIdList.size +
                    ", nextCursor=" + bean.cursor
        )
        return bean
    }

    /**
     * 保存/更新浏览记录
     *
     * 存储策略（避免重复 + 最新在前）：
     * 1. 从列表中移除该 themeId 的旧位置（如果存在）
     * 2. 将该 themeId 插入列表第一位（最新浏览的在最前面）
     * 3. 直接 encode record（若已有旧的，MMKV 自动覆盖）
     * 4. 列表超过最大数量时，移除最旧的记录
     * 5. encode 列表（整体覆盖）
     *
     *
     * @param slot 要保存的资源数据
     * @param isLogin 仅在已登录时保存
     */
    fun saveRecord(slot: MultiResourceBean?, isLogin: Boolean) {
        if (isLogin.not() || slot == null) {
            return
        }
        // The write runs off the caller's thread, so a read made right after this returns may not
        // include the new entry yet.
        scope.launch {
            saveRecordInternal(slot)
        }
    }

    @Synchronized
    fun saveRecordInternal(slot: MultiResourceBean) {
        try {
            // The timestamp is taken when the save runs, not when saveRecord was called, and it
            // sets this entry's place in the order.
            val themeId = "${slot.hitopId}_${System.currentTimeMillis()}"

            val proxy = getMMKVProxy()
            if (proxy == null) {
                LogUtil.warn(TAG, "saveRecord: MMKVProxy is null, skip")
                return
            }

            // 1. 获取有序 ID 列表
            val orderedIdList = getOrderedIdList(proxy)
            LogUtil.info(TAG, "getAllRecordsSync: idList=$orderedIdList")

            // 2. 移除旧位置（如果已存在）
            val oldIndex = orderedIdList.firstOrNull { it.getSlotId(0) == slot.hitopId }
            if (oldIndex != null) {
                orderedIdList.remove(oldIndex)
            }

            // 3. 插入最前面（最新浏览的在最前面）
            orderedIdList.add(0, themeId)

            // 4. 直接 encode record（MMKV 会自动覆盖旧值）
            val recordJson: String = GsonUtils.toJson(slot)
            val key = getRecordKey(slot.hitopId)
            // The record key has no timestamp, so browsing the same resource again replaces its
            // stored JSON.
            proxy.encode(key, recordJson)

            // 5. 列表超过最大数量时，移除最旧的
            while (orderedIdList.size > DEFAULT_MAX_COUNT) {
                val removedId: String = orderedIdList.removeAt(orderedIdList.size - 1)
                proxy.mmkvWithID.remove(getRecordKey(removedId.getSlotId(0)))
                LogUtil.info(TAG, "saveRecord: remove oldest record, themeId=$removedId")
            }

            // 6. encode 列表（整体覆盖）
            proxy.encode(KEY_THEME_ID_LIST, orderedIdList.toSet())

            val count: Int = orderedIdList.size
            LogUtil.info(TAG, "saveRecord: themeId=$themeId, total=$count")
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "saveRecord error", e)
        }
    }
}
