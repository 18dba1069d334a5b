/*
 * Keeps a JSON list of PushData records under one MMKV key. It merges newly arrived trial, VIP and
 * limit records into that list, then picks the highest-priority record and either recycles its
 * resources or shows a retention dialog for it. Records enter through trialSavePushData or
 * savePushData and pass into save, which rewrites the list and starts checkArrivedTheme;
 * queryPushDataSync is the blocking entry from the launcher. Both query paths run query, then
 * doPushDataPrepare, then doResRecycle or doPushDialogShow, and finally updateDialogPopType. Every
 * method rereads and rewrites the stored list itself, so the stored list is the only shared state
 * besides the pushDataQueryIng flag and the allPopTypePushData cache.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import android.provider.Settings
import unnamed.ValueLogger
import android.text.TextUtils
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.overallretentiondialog.data.DialogApi
import com.hihonor.android.thememanager.overallretentiondialog.data.LimitData
import com.hihonor.android.thememanager.overallretentiondialog.data.PopSysParams
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushPopType
import com.hihonor.android.thememanager.overallretentiondialog.data.RecycleFrom
import com.hihonor.android.thememanager.overallretentiondialog.data.TimeOutSysParams
import com.hihonor.android.thememanager.overallretentiondialog.data.VipPopCfgVM
import com.hihonor.android.thememanager.overallretentiondialog.data.addMsgForOldLimitList
import com.hihonor.android.thememanager.overallretentiondialog.data.flattenToDetailMap
import com.hihonor.android.thememanager.overallretentiondialog.data.toLimitData
import com.hihonor.android.thememanager.overallretentiondialog.ui.ArrivedLoadingActivity
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity
import com.hihonor.android.thememanager.overallretentiondialog.util.EnvCheckUtil
import com.hihonor.android.thememanager.overallretentiondialog.util.ExecutionTimeFilter
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.overallretentiondialog.util.withReentrantLock
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import unnamed.LogUtil
import unnamed.PreferenceUtils

object ArrivedPushManager {
    private const val TAG = "ArrivedPushManager"

    /**
     * Key for the whole serialized list. Every reader decodes the full list, and every writer
     * re-encodes all of it after clearing newLimitData, so only oldLimitList survives in storage.
     */
    private const val PUSH_DATA_SAVE_KEY = "pushDataSaveKey"

    // 数据过期时间 : 1 * 24 * 60 * 60 * 1000
    private const val PUSH_DATA_STASH_TIME = 1 * 24 * 60 * 60 * 1000

    /**
     * The two locks are independent: a save can overlap a query, and each rereads the stored list
     * itself. Writes of the stored list are serialised on this object.
     */
    internal val queryPushDataMutex = Mutex()

    internal val savePushDataMutex = Mutex()

    /**
     * Claimed with compareAndSet by checkArrivedTheme and queryPushDataSync, so only one query
     * pass starts at a time. It is set back to false when that pass ends, and also early inside
     * sendMsg.
     */
    internal val pushDataQueryIng = AtomicBoolean(false)

    internal val pushDataRecycleIng = AtomicBoolean(false)

    /**
     * Written by each query() call that finds records: the sorted candidates minus TYPE_REMOVE
     * records. doPushDialogShow walks it to reach the record after one whose dialog was refused. A
     * query that finds nothing leaves the previous value in place.
     */
    private var allPopTypePushData: List<PushData>? = null

    /**
     * Secure-settings flag. doPushDataCheck writes "true" when nothing is stored, and
     * doPushDataPrepare writes an empty string for data triggered from inside the app.
     */
    private const val IGNORE_LISTEN_THEME_ARRIVED_DIALOG_KEY =
        "ignore_listen_theme_arrived_dialog"

    /**
     * Milliseconds per minute (60 × 1000 = 60000), so the timeouts read in checkTimeOut are in
     * minutes; for example, a timeout of 30 becomes 1,800,000 ms.
     */
    private const val MILLI_SECOND = 60 * 1000

    /**
     * Only queryPushDataSync regenerates this, and query() passes it to reportReceiveData when no
     * record matches. A later checkArrivedTheme therefore reports with the trace id from the last
     * launcher pass.
     */
    var generateTraceId: String = ""

    /**
     * Set to "LAUNCHER" by queryPushDataSync and nowhere else in this object.
     */
    var triggerFromDesktopOrApp: String = ""

    /**
     * Normally returns the head of the sorted list. There is one exception: when the first two
     * records are both TRIAL_ARRIVED in TYPE_STASH, the one whose first oldLimitList entry has
     * resType 4 wins, with the first record checked before the second. For example, [trial stash
     * resType 1, trial stash resType 4] returns the second. A list of zero or one record simply
     * yields firstOrNull.
     */
    private fun findFirstPushData(sortPushDataList: List<PushData>?): PushData? {
        if (!sortPushDataList.isNullOrEmpty() && sortPushDataList.size > 1) {
            val first = sortPushDataList.first()
            val second = sortPushDataList[1]
            if (first.pushType == PushType.TRIAL_ARRIVED && second.pushType == PushType.TRIAL_ARRIVED) {
                if (first.pushPopType == PushPopType.TYPE_STASH && second.pushPopType == PushPopType.TYPE_STASH) {
                    // Only the first LimitData of each record is looked at, and a null or empty
                    // list counts as not matching.
                    val fistContainTheme = first.oldLimitList?.firstOrNull()?.resType == 4
                    val secondContainTheme = second.oldLimitList?.firstOrNull()?.resType == 4
                    if (fistContainTheme) {
                        return first
                    }
                    if (secondContainTheme) {
                        return second
                    }
                }
            }
        }
        return sortPushDataList?.firstOrNull()
    }

    fun query(uid: String?): PushData? {
        // 获取PushData， uid存在时，校验uid与传入uid是否一致，一致则返回，不一致则过滤掉
        // 获取PushData， uid不存在时，取 试用中类型的 pushData
        val pushDataList =
            GsonUtils.toList(
                MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY),
                PushData::class.java
            ) ?: emptyList()

        // A record passes when its userId equals a non-empty uid, and any TRIAL_ARRIVED record
        // passes whatever its userId is. With a null or empty uid, only trial records survive.
        val filterUidPushDataList = pushDataList.filter { pushData ->
            when {
                !uid.isNullOrEmpty() && pushData.userId == uid -> true
                pushData.pushType == PushType.TRIAL_ARRIVED -> true
                else -> false
            }
        }

        return if (filterUidPushDataList.isNotEmpty()) {
            // Sorts ascending by type priority (SPRITE 1 before TRIAL 2 … UNKNOWN 6), then by
            // pushPopType's natural order, then by saveTime, so older records come first. For
            // example, a LIMIT record saved at 100 sorts after a TRIAL record saved at 200.
            val sortPushDataList =
                filterUidPushDataList.sortedWith(
                    compareBy<PushData> { it.pushType.getSortPriority() }
                        .thenBy { it.pushPopType }
                        .thenBy { it.saveTime }
                )
            // The cache excludes TYPE_REMOVE records, but findFirstPushData still receives the
            // full sorted list, so a removed record can still be returned as the first one.
            allPopTypePushData = sortPushDataList.filter { it.pushPopType != PushPopType.TYPE_REMOVE }
            findFirstPushData(sortPushDataList)
        } else {
            // An empty match is reported with code "14" and returns null, leaving
            // allPopTypePushData unchanged.
            OverallRetentionUtil.reportReceiveData(generateTraceId, "", triggerFromDesktopOrApp, "14")
            null
        }
    }

    internal fun getApi(): DialogApi {
        return RetrofitClient.create(DialogApi::class.java)
    }

    /**
     * Merges one incoming record into the stored list under the object lock. A trial record first
     * replaces older trials of the same resType. Its limit entries are then checked against
     * existing records of the same user and type, and only the unseen entries are appended as a
     * new record. The list is written back, and a follow-up query starts unless the trial's
     * serviceId was already stored.
     */
    @Synchronized
    internal fun save(newPushData: PushData?) {
        newPushData ?: return
        val list = GsonUtils.toList(
            MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY),
            PushData::class.java
        ) ?: mutableListOf()

        // Set only for trial data. When true it suppresses the checkArrivedTheme call at the end;
        // the merge and write still happen.
        var remove = false
        // Trial handling runs before the dedup so that replaced trial records are no longer in the
        // list when same-type entries are collected.
        if (newPushData.pushType == PushType.TRIAL_ARRIVED) {
            val newPushDataNewLimitList = newPushData.newLimitData ?: emptyList()
            val resTypeSet = newPushDataNewLimitList.map { it.resType }.toSet()
            val serviceIdSet = newPushDataNewLimitList.map { it.serviceId }.toSet()
            // 1. 检查 list 中的数据，是否有任何一个 serviceId 存在于 serviceIdSet 中
            val anyServiceIdMatchesInList =
                if (serviceIdSet.isNotEmpty()) {
                    list.any { pushData ->
                        // 检查 pushData.oldLimitList 中是否有任何一个 limitObj 的 serviceId 存在于 serviceIdSet
                        pushData.oldLimitList?.any { limitObj -> limitObj.serviceId in serviceIdSet }
                            ?: false
                    }
                } else {
                    false
                }
            // A match on any stored record's oldLimitList serviceId (of any pushType) means this
            // trial is already known. Nothing is removed then, and the resType replacement below
            // is skipped.
            remove = anyServiceIdMatchesInList
            // 2. 检查 pushType 为 TRIAL_ARRIVED 且 list 中有元素的数据中，是否有任何一个 resType 存在于 resTypeSet 中
            // 仅当 serviceId 条件不满足时才执行此检查
            if (resTypeSet.isNotEmpty() && !anyServiceIdMatchesInList) {
                // Example: the stored trial has resType 4 and serviceId 10; the new trial has
                // resType 4 and serviceId 11. No serviceId match and a resType match, so the old
                // record is dropped and the new one is added below, leaving one trial per resType.
                val itemsToRemove =
                    list.filter { pushData ->
                        pushData.pushType == PushType.TRIAL_ARRIVED &&
                            pushData.oldLimitList?.any { limitObj -> limitObj.resType in resTypeSet }
                                ?: false
                    }
                // 3. 执行移除操作
                list.removeAll(itemsToRemove)
            }
        }

        // 1. 找到所有 userId 与 pushType 相同的 pushData
        val samePushDataList = list.filter { pushData ->
            pushData.userId == newPushData.userId && pushData.pushType == newPushData.pushType
        }
        // 2. 收集这些 pushData 中所有的 LimitObj
        val allExistingLimitObjs = samePushDataList.flatMap { pushData ->
            pushData.oldLimitList ?: emptyList()
        }.toSet() // 转换为 Set 以提高 contains() 的效率

        // 3. 检查 newPushData 中的 LimitObj 是否与上述任何一个重复
        val newLimitObjList = newPushData.newLimitData ?: emptyList()
        // Membership uses LimitData's equals through the Set built above. For example, existing
        // {A, B} and new [B, C] leave [C].
        val addLimitObjList = newLimitObjList.filter {
            // 如果 newLimitObj 不在 allExistingLimitObjs 集合中，则保留
            !allExistingLimitObjs.contains(it)
        }

        // A record with no new limit entries is added only for the two VIP types, and only when no
        // record of that user and type exists yet. Otherwise an all-duplicate record is discarded.
        val shouldAdd =
            if (addLimitObjList.isEmpty()) {
                // 仅当 newPushData 是 VIP_ARRIVED 或 VIP_WILL_ARRIVED 且列表中不存在相同数据时才保留
                when (newPushData.pushType) {
                    PushType.VIP_ARRIVED, PushType.VIP_WILL_ARRIVED -> {
                        // 检查列表中是否已存在相同的 userId 和 pushType
                        val existingPushData = list.find { pushData ->
                            pushData.userId == newPushData.userId && pushData.pushType == newPushData.pushType
                        }
                        existingPushData == null
                    }
                    else -> false
                }
            } else {
                true
            }
        // 4. 需要添加时，创建一个新的 PushData 对象添加到列表中
        if (shouldAdd) {
            // The stored copy carries just the unseen entries in oldLimitList (null if there are
            // none). pushPopType and recycleFrom are not passed, so they take the PushData
            // constructor's defaults.
            val pushData = PushData(
                userId = newPushData.userId,
                newLimitData = null,
                oldLimitList = addLimitObjList.ifEmpty { null },
                saveTime = newPushData.saveTime,
                pushType = newPushData.pushType,
                traceId = newPushData.traceId,
                triggerFrom = newPushData.triggerFrom
            )
            // 添加到列表
            list.add(pushData)
        }

        // Mutates every decoded record so that newLimitData is not persisted. oldLimitList is the
        // only limit data later readers rely on.
        list.forEach { it.newLimitData = null }
        val result = MMKVManager.getInstance().encode(PUSH_DATA_SAVE_KEY, GsonUtils.toJson(list))
        // Reports "2" when the MMKV encode succeeded and "11" when it failed.
        OverallRetentionUtil.reportData(newPushData, if (result) "2" else "11")

        if (!remove) {
            // 入库后查看是否存在数据， 存在 则尝试回收
            checkArrivedTheme()
        }
    }

    /**
     * Fire-and-forget query on the IO dispatcher for callers that must not block. A second call
     * while a pass is running returns at once. The flag is cleared at the end of the locked block,
     * after doPushDataPrepare, which waits at most 200 ms for the query lock.
     */
    fun checkArrivedTheme() {
        if (!pushDataQueryIng.compareAndSet(false, true)) {
            LogUtil.warn(TAG, "another queryWork Running fromInner")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            queryPushDataMutex.withReentrantLock(lockId = "queryPushData", timeoutMillis = 200L) {
                val pushData = queryPushData()
                doPushDataPrepare(pushData)
                pushDataQueryIng.set(false)
            }
        }
    }

    /**
     * Blocking launcher entry. It gives the pass a fresh trace id and the "LAUNCHER" trigger,
     * stops early if doPushDataCheck finds only removed data, and otherwise runs the same locked
     * query as checkArrivedTheme on the calling thread. The finally block clears the flag on every
     * exit path, including the early return.
     */
    fun queryPushDataSync() {
        if (!pushDataQueryIng.compareAndSet(false, true)) {
            LogUtil.warn(TAG, "another queryWork Running fromLauncher")
            return
        }
        generateTraceId = OverallRetentionUtil.generateTraceId()
        triggerFromDesktopOrApp = "LAUNCHER"
        try {
            // Skips the query and the lock when nothing displayable is stored. doPushDataCheck
            // also prunes expired removed records and may set the ignore flag.
            if (!doPushDataCheck()) {
                LogUtil.info(TAG, "all Are Ready RemoveData")
                return
            }
            // 获取同步锁并执行查询
            runBlocking {
                queryPushDataMutex.withReentrantLock(lockId = "queryPushData", timeoutMillis = 200L) {
                    val pushData = queryPushData()
                    doPushDataPrepare(pushData)
                }
            }
        } finally {
            LogUtil.warn(TAG, "queryWork finish fromLauncher")
            // 确保重置状态
            pushDataQueryIng.set(false)
        }
    }

    /**
     * Builds a trial record for one downloaded resource. Its hitopId comes from the download
     * database and may be null, and userId is left to the constructor default, which is why
     * query() matches trials regardless of uid. The caller's thread is blocked while the save lock
     * is awaited.
     */
    fun trialSavePushData(serviceId: Int, type: Int) {
        if (ExecutionTimeFilter.trialThemeFilter(type)) {
            ValueLogger.n("filterTrial: type = ", type, " serviceId = ", serviceId, TAG)
            return
        }
        val downloadItem = DownloadInfo.queryDownloadItem(serviceId)
        val pushData = PushData(
            newLimitData = listOf(
                LimitData(type, serviceId, downloadItem?.hitopId)
            ),
            saveTime = System.currentTimeMillis(),
            pushType = PushType.TRIAL_ARRIVED
        )

        runBlocking {
            // 10ms 获取不到 丢弃
            savePushDataMutex.withReentrantLock("put_trial_arrived", timeoutMillis = 10, useEffects = true) {
                LogUtil.info(TAG, "trialSavePushData = $pushData")
                save(pushData)
            }
        }
    }

    /**
     * Suspending counterpart of trialSavePushData for VIP and limit data. It switches to IO and
     * allows a longer lock wait before the record is dropped.
     */
    suspend fun savePushData(newPushData: PushData?) {
        withContext(Dispatchers.IO) {
            // 100ms 获取不到 丢弃
            savePushDataMutex.withReentrantLock("put_vip_arrived", timeoutMillis = 100, useEffects = true) {
                LogUtil.info(TAG, "savePushData = $newPushData")
                save(newPushData)
            }
        }
    }

    /**
     * saveTime serves as the record id for this lookup, updateDialogPopType and removeBySaveTime.
     * If two records share a saveTime, the first in stored order is returned.
     */
    fun queryBySaveTime(targetSaveTime: Long?): PushData? {
        // 检查 targetSaveTime 是否为 null
        if (targetSaveTime == null) {
            LogUtil.warn(TAG, "update: targetSaveTime is null, cannot query PushData.")
            return null
        }

        // 获取 PushData
        val pushDataList =
            GsonUtils.toList(
                MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY),
                PushData::class.java
            ) ?: emptyList()

        // 找到目标 PushData
        return pushDataList.firstOrNull {
            targetSaveTime ==
                it.saveTime
        }
    }

    /**
     * Changes the pop type of the first record with the given saveTime and writes the list only
     * when the value actually differs. The return inside the find lambda leaves the whole method
     * after the write. The final warning is logged both when no record matches and when the
     * matching record already had that pop type.
     */
    @Synchronized
    internal fun updateDialogPopType(targetSaveTime: Long?, popType: PushPopType?) {
        // 检查 targetSaveTime 是否为 null
        if (targetSaveTime == null || popType == null) {
            LogUtil.warn(TAG, "update: targetSaveTime is null, cannot update PushData.")
            return
        }

        // 获取 PushData
        val pushDataList =
            GsonUtils.toList(
                MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY),
                PushData::class.java
            ) ?: mutableListOf()

        // 找到目标 PushData
        pushDataList.find { pushData ->
            if (pushData.saveTime == targetSaveTime) {
                if (pushData.pushPopType != popType) {
                    pushData.pushPopType = popType
                    LogUtil.info(TAG, "Updated PushData with saveTime: $targetSaveTime, set newPushPopType = $popType")
                    // Clears newLimitData on all records before encoding, the same as the other
                    // writers.
                    pushDataList.forEach { it.newLimitData = null }
                    // 将更新后的列表重新保存到 MMKV
                    MMKVManager.getInstance().encode(PUSH_DATA_SAVE_KEY, GsonUtils.toJson(pushDataList))
                    return
                } else {
                    LogUtil.info(TAG, "PushData with saveTime: $targetSaveTime same pushPopType = $popType")
                    return@find true
                }
            } else {
                return@find false
            }
        }
        LogUtil.warn(TAG, "No PushData found with saveTime: $targetSaveTime to update.")
    }

    /**
     * The package-qualified name is required: an unqualified doResRecycle inside this object
     * resolves to this member and would call itself.
     */
    suspend fun doResRecycle(
        pushData: PushData?,
        popDialog: Boolean = false
    ) {
        // The recycle of this version stands in ArrivedPushManagerDoResRecycle.kt.
        com.hihonor.android.thememanager.overallretentiondialog.manager.doResRecycle(pushData, popDialog)
    }

    // 检查本地是否存在未移除的数据
    private fun doPushDataCheck(): Boolean {
        // Returns true as soon as any stored record is not TYPE_REMOVE. If every record is
        // removed, it asks removeBySaveTime to delete each one, which only succeeds for records
        // older than a day, and returns false. A missing key or an empty list writes the ignore
        // flag "true". Any exception is logged and yields false.
        try {
            val pushDataJson = MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY)
            if (pushDataJson != null) {
                val pushDataList =
                    GsonUtils.toList(
                        pushDataJson,
                        PushData::class.java
                    ) ?: mutableListOf()
                if (pushDataList.isNotEmpty()) {
                    // 存在未移除的数据时继续查询
                    pushDataList.forEach { pushData ->
                        if (pushData.pushPopType != PushPopType.TYPE_REMOVE) {
                            return true
                        }
                    }
                    // Example: a TYPE_REMOVE record saved 30 hours ago is deleted (30 h ≥ 24 h),
                    // while one saved 2 hours ago is kept. The result is false either way.
                    pushDataList.forEach { pushData ->
                        removeBySaveTime(pushData.saveTime, popType = PushPopType.TYPE_REMOVE)
                    }
                    return false
                }
            }
            // 本地无数据时写入忽略标记
            Settings.Secure.putString(
                ThemeManagerApp.app.contentResolver,
                IGNORE_LISTEN_THEME_ARRIVED_DIALOG_KEY,
                "true"
            )
        } catch (t: Throwable) {
            ExceptionLogger2.log(LogUtil.printException(t), "doPushDataCheck CauseException: ", TAG)
        }
        return false
    }

    /**
     * Uses the current account's user id. A side effect of query() refreshes allPopTypePushData
     * for the dialog fallback chain.
     */
    internal suspend fun queryPushData(): PushData? {
        return withContext(Dispatchers.IO) {
            val pushData = query(AccountManager.getUserId())
            LogUtil.info(TAG, "query pushData = ${GsonUtils.toJson(pushData)}")
            pushData
        }
    }

    /**
     * Clears the query flag before the work, so another pass may start while this one is still
     * sending. popDialog false recycles; true goes to the package-level sendMsg (qualified,
     * because the bare name would resolve to this member). Afterwards, VIP_ARRIVED records are
     * deleted by saveTime with the default TYPE_STASH, so the deletion is immediate.
     */
    internal suspend fun sendMsg(
        pushData: PushData?,
        popDialog: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            LogUtil.info(
                TAG,
                "sendMsg = ${GsonUtils.toJson(pushData)},retry = $popDialog"
            )
            pushData ?: return@withContext
            pushDataQueryIng.set(false)
            if (!popDialog) {
                doResRecycle(pushData, popDialog)
            } else {
                // The message request of this version stands in SendMsg.kt.
                com.hihonor.android.thememanager.overallretentiondialog.manager.sendMsg(pushData, popDialog)
            }
            val allPayed =
                pushData.pushType == PushType.VIP_ARRIVED
            if (allPayed) {
                removeBySaveTime(pushData.saveTime)
            }
        }
    }

    /**
     * Deletes every record with the given saveTime, not just the first. waitRemove true does
     * nothing. A TYPE_REMOVE request is ignored while the record is younger than 86,400,000 ms. A
     * null saveTime counts as age since the epoch, so it passes that check and then removes
     * records whose saveTime is null. The list is written only if something was removed.
     */
    @Synchronized
    internal fun removeBySaveTime(
        saveTime: Long?,
        waitRemove: Boolean = false,
        popType: PushPopType = PushPopType.TYPE_STASH
    ) {
        if (waitRemove) return
        // 已移除类型的数据在过期时间内保留
        if (popType == PushPopType.TYPE_REMOVE &&
            System.currentTimeMillis() - (saveTime ?: 0L) < PUSH_DATA_STASH_TIME
        ) {
            return
        }
        val pushDataList =
            GsonUtils.toList(
                MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY),
                PushData::class.java
            ) ?: mutableListOf()
        val size = pushDataList.size
        pushDataList.removeAll { pushData -> pushData.saveTime == saveTime }
        if (size - pushDataList.size > 0) {
            pushDataList.forEach { it.newLimitData = null }
            MMKVManager.getInstance().encode(PUSH_DATA_SAVE_KEY, GsonUtils.toJson(pushDataList))
        }
    }

    /**
     * Only resType 1 and 4 are handled; any other value returns without touching storage. Trial
     * records whose oldLimitList contains that resType are dropped, and the list is rewritten even
     * when nothing matched.
     */
    @Synchronized
    fun removeTrial(resType: Int) {
        when (resType) {
            1, 4 -> {
                val pushDataJson = MMKVManager.getInstance().decodeString(PUSH_DATA_SAVE_KEY)
                if (pushDataJson.isNullOrEmpty()) return
                // 获取 PushData
                val pushDataList =
                    GsonUtils.toList(
                        pushDataJson,
                        PushData::class.java
                    ) ?: emptyList()

                if (pushDataList.isNullOrEmpty()) return

                // 使用 filter 方法将所有符合条件的 PushData 从列表中移除
                val updatedPushDataList =
                    pushDataList.filter { pushData ->
                        // 条件：如果 PushData 的 pushType 符合，并且其 oldLimitList 不为空并且包含指定 resType
                        !(
                            pushData.pushType == PushType.TRIAL_ARRIVED &&
                                pushData.oldLimitList?.any { it.resType == resType } ==
                                true
                            )
                    }.toMutableList() // 将过滤后的结果转换为可变列表以便后续操作

                // 将更新后的列表重新保存到 MMKV
                MMKVManager.getInstance().encode(PUSH_DATA_SAVE_KEY, GsonUtils.toJson(updatedPushDataList))
            }
        }
    }

    /**
     * Chain of guards, evaluated in order, that decides what happens to one record. The order
     * matters: the ignore flag is cleared for app-triggered data before the null check, login is
     * checked before VIP state, and the timeout is checked before the pop type. A record reaches
     * doPushDialogShow only when it is TYPE_POP and not timed out; otherwise it is recycled or
     * left alone.
     */
    internal suspend fun doPushDataPrepare(pushData: PushData?) {
        LogUtil.info(TAG, "doPushDataPrepare pushData = ${GsonUtils.toJson(pushData)}")
        // 本地已签署协议才执行后续逻辑
        if (!AgreeRepo.isLocalSigned()) return
        // 到达加载界面直接 return
        if (ActivityMgr.getLastActivity() is ArrivedLoadingActivity) {
            return
        }
        // 感知界面在前台时，仅桌面触发的数据继续执行
        if (ActivityMgr.getLastActivity() is OverallRetentionDialogActivity &&
            pushData?.recycleFrom != RecycleFrom.LAUNCHER
        ) {
            return
        }

        // 应用内触发时清空忽略标记
        if (pushData?.recycleFrom == RecycleFrom.APP) {
            Settings.Secure.putString(
                ThemeManagerApp.app.contentResolver,
                IGNORE_LISTEN_THEME_ARRIVED_DIALOG_KEY,
                ""
            )
        }

        // From here on the record is non-null. A null record's only effect was the possible flag
        // write above.
        pushData ?: return
        // 未登录账户且非试用类型时直接回收
        if (!AccountManager.hasLoginAccount(ThemeManagerApp.app) &&
            pushData.pushType != PushType.TRIAL_ARRIVED
        ) {
            doResRecycle(pushData, false)
            OverallRetentionUtil.reportData(pushData, "3")
            return
        }
        // 检查 VIP 状态信息
        if (!VipManager.isVipUser() &&
            AccountManager.hasLoginAccount(ThemeManagerApp.app) &&
            VipManager.vipState == null &&
            pushData.pushPopType != PushPopType.TYPE_REMOVE &&
            // 仅去限定组件 不进行 vip 校验查询
            pushData.pushType != PushType.SPRITE_ARRIVED
        ) {
            LogUtil.info(TAG, "checkVipStart")
            EnvCheckUtil.currentLoginVip()
            LogUtil.info(TAG, "checkVipEnd")
        }

        // Expired records are recycled without a dialog (popDialog false) and reported with "4".
        if (checkTimeOut(pushData)) {
            // 资源应用时间超期
            doResRecycle(pushData, false)
            OverallRetentionUtil.reportData(pushData, "4")
            return
        }
        // Any pop type other than TYPE_POP (for example, a record stashed after an earlier dialog)
        // goes to recycling with popDialog true instead of showing again.
        if (pushData.pushPopType != PushPopType.TYPE_POP) {
            // 执行资源回收
            LogUtil.info(TAG, "doResRecycle")
            if (pushData.recycleFrom != RecycleFrom.APP) {
                // 应用内触发时不进行回收
                doResRecycle(pushData, true)
            }
            return
        }
        // 执行弹窗逻辑
        val doPushDialogShow = doPushDialogShow(pushData)
        // After a shown dialog, VIP_WILL_ARRIVED becomes TYPE_REMOVE, to be pruned after a day by
        // doPushDataCheck. Every other type becomes TYPE_STASH, so the next pass recycles it
        // rather than popping it again.
        if (doPushDialogShow) {
            LogUtil.info(TAG, "doPushDialogShow success")
            updateDialogPopType(
                targetSaveTime = pushData.saveTime,
                popType = if (pushData.pushType == PushType.VIP_WILL_ARRIVED) PushPopType.TYPE_REMOVE else PushPopType.TYPE_STASH
            )
        } else {
            LogUtil.warn(TAG, "dialogAlreadyPop: doNotAllowPop")
        }
    }

    // 按本地数据库中的资源拆分为 (存在的权益, 不存在的权益)
    internal suspend fun checkPushWithRoom(pushData: PushData?): Pair<PushData?, PushData?> {
        pushData ?: return Pair(null, null)
        val resType = if (pushData.pushType == PushType.VIP_ARRIVED) "1" else "2"
        val resUseInfo = ArrivedDataControl.queryDB(resType)
        val detailMap = resUseInfo?.hitopIdList?.flattenToDetailMap() ?: emptyMap()
        return if (!pushData.oldLimitList.isNullOrEmpty()) {
            val existLimitList = mutableListOf<LimitData>()
            val missingLimitList = mutableListOf<LimitData>()
            pushData.oldLimitList?.forEach { limitData ->
                val detail = detailMap[limitData.serviceId.toString()]
                if (detail != null) {
                    detail.toLimitData()?.let { existLimitList.add(it) }
                } else {
                    missingLimitList.add(limitData)
                }
            }
            Pair(
                pushData.copy(oldLimitList = existLimitList),
                pushData.copy(oldLimitList = missingLimitList)
            )
        } else {
            val limitList = detailMap.values.mapNotNull { it.toLimitData() }
            Pair(
                pushData.copy(oldLimitList = limitList),
                pushData.copy(oldLimitList = emptyList())
            )
        }
    }

    /**
     * Builds the record to display with a DialogType chosen per push type, possibly deleting the
     * stored record on the way. It then gates the display by the remote pop switches (skipped for
     * app-triggered data) and VipPopCfgVM. When the switches refuse, it hands the next cached
     * record to doPushDataPrepare, so refusals walk down allPopTypePushData recursively.
     */
    private suspend fun doPushDialogShow(pushData: PushData?): Boolean {
        LogUtil.info(TAG, "doPushDialogShow: pushData = ${GsonUtils.toJson(pushData)}")
        var pushDialogShowData: PushData? = null

        // Falls back to a default PopSysParams when nothing is stored. It is read before the null
        // check but only used for non-app triggers.
        val popTimes = AgreeRepo.readVipTrialArrivedPopValue() ?: PopSysParams()
        pushData ?: return false

        when (pushData.pushType) {
            PushType.VIP_ARRIVED -> {
                val checkPushData = checkPushWithRoom(pushData)
                // No matching table resources gives VIP_ARRIVED_THREE. Otherwise checkPayed
                // returns (data, flag): a true flag gives VIP_ARRIVED_TWO, and a false flag
                // deletes the record and gives VIP_ARRIVED_THREE.
                if (checkPushData.first == null || checkPushData.first?.oldLimitList.isNullOrEmpty()) {
                    pushDialogShowData =
                        pushData.copy(
                            dialogType = ArrivedPushManager.DialogType.VIP_ARRIVED_THREE
                        )
                } else {
                    val isPayed = EnvCheckUtil.checkPayed(checkPushData.first!!)
                    val dialogShow = isPayed.first.addMsgForOldLimitList()
                    pushDialogShowData =
                        if (isPayed.second) {
                            dialogShow.copy(
                                dialogType = ArrivedPushManager.DialogType.VIP_ARRIVED_TWO
                            )
                        } else {
                            removeBySaveTime(pushData.saveTime)
                            dialogShow.copy(
                                dialogType = ArrivedPushManager.DialogType.VIP_ARRIVED_THREE
                            )
                        }
                }
            }
            // The dialog for a coming VIP needs no resource list, so oldLimitList is dropped.
            PushType.VIP_WILL_ARRIVED ->
                pushDialogShowData =
                    pushData.copy(
                        oldLimitList = null,
                        dialogType = ArrivedPushManager.DialogType.VIP_ARRIVED_ONE
                    )

            // A trial is shown only when checkPayed's flag is true and the user is not VIP.
            // Otherwise the record is deleted and pushDialogShowData stays null, which makes
            // popDialogByParams return false below.
            PushType.TRIAL_ARRIVED -> {
                val checkPayed = EnvCheckUtil.checkPayed(pushData)
                if (!checkPayed.second || VipManager.isVipUser()) {
                    removeBySaveTime(pushData.saveTime)
                } else {
                    // 未支付且非会员时展示试用弹窗
                    pushDialogShowData =
                        checkPayed.first.addMsgForOldLimitList().copy(
                            dialogType = ArrivedPushManager.DialogType.TRIAL
                        )
                }
            }

            // Nothing in the table: non-VIP users get LIMIT_ARRIVED_THREE, and VIP users lose the
            // record. With table matches, a false checkPayed flag deletes the record. A true flag
            // shows LIMIT_ARRIVED_TWO for VIP users, whose record is also deleted, and
            // LIMIT_ARRIVED_ONE for everyone else.
            PushType.LIMIT_ARRIVED -> {
                val checkPushData = checkPushWithRoom(pushData)
                if (checkPushData.first == null || checkPushData.first?.oldLimitList.isNullOrEmpty()) {
                    if (!VipManager.isVipUser()) {
                        pushDialogShowData =
                            pushData.addMsgForOldLimitList().copy(
                                dialogType = ArrivedPushManager.DialogType.LIMIT_ARRIVED_THREE
                            )
                    } else {
                        removeBySaveTime(pushData.saveTime)
                    }
                } else {
                    val isPayed = EnvCheckUtil.checkPayed(checkPushData.first!!)
                    if (!isPayed.second) {
                        removeBySaveTime(pushData.saveTime)
                    } else {
                        val dialogShow = isPayed.first.addMsgForOldLimitList()
                        pushDialogShowData =
                            dialogShow.copy(
                                dialogType =
                                if (VipManager.isVipUser()) {
                                    ArrivedPushManager.DialogType.LIMIT_ARRIVED_TWO
                                } else {
                                    ArrivedPushManager.DialogType.LIMIT_ARRIVED_ONE
                                }
                            )
                        if (VipManager.isVipUser()) {
                            // 会员则删除
                            removeBySaveTime(pushData.saveTime)
                        }
                    }
                }
            }

            // An empty role-processed list means nothing is left unpaid, so the record is deleted;
            // otherwise the remainder is shown as LIMIT_ARRIVED_TWO.
            PushType.SPRITE_ARRIVED -> {
                val checkPushData = EnvCheckUtil.processPushDataWithOldLimitRoles(pushData)
                if (checkPushData?.oldLimitList.isNullOrEmpty()) {
                    LogUtil.info(TAG, "already Payed ignore showDialog")
                    removeBySaveTime(pushData.saveTime)
                } else {
                    LogUtil.info(TAG, "noPay showDialog")
                    pushDialogShowData =
                        checkPushData.addMsgForOldLimitList()?.copy(
                            dialogType = ArrivedPushManager.DialogType.LIMIT_ARRIVED_TWO
                        )
                }
            }

            // UNKNOWN leaves pushDialogShowData null, so the result depends on the switch check
            // and the fallback chain.
            PushType.UNKNOWN -> {
                LogUtil.warn(TAG, "doPushDialogShow : UNKNOWN branch")
            }
        }

        // Each dialog type maps to one PopSysParams switch; a null dialog type yields false.
        val dialogSupportShow =
            if (pushData.recycleFrom != RecycleFrom.APP) {
                popDialogByParams(pushDialogShowData?.dialogType, popTimes)
            } else {
                // 应用内触发时直接允许弹窗
                true
            }
        return when {
            dialogSupportShow -> {
                LogUtil.info(
                    TAG,
                    "dialogSupportShow = $dialogSupportShow " +
                        "dialogPushType = ${pushDialogShowData?.dialogType}"
                )
                // Even when display is allowed (always the case for app triggers), a null display
                // record returns false without trying the next record.
                pushDialogShowData ?: return false
                val showVipPopCfg = VipPopCfgVM.getData(pushDialogShowData)
                // VipPopCfgVM.getData returns a pair whose first value decides display. When that
                // is false, the record is deleted and "5" is reported. A trial whose second value
                // is also false is recycled as well, with "9" reported before "5".
                if (showVipPopCfg.first) {
                    true
                } else {
                    removeBySaveTime(pushData.saveTime)
                    // 弹窗配置没开启的情况下 直接回收试用类型权益
                    if (showVipPopCfg.second || pushData.pushType != PushType.TRIAL_ARRIVED) {
                        OverallRetentionUtil.reportData(pushData, "5")
                    } else {
                        // 手动触发一个回收
                        doResRecycle(pushData, false)
                        OverallRetentionUtil.reportData(pushData, "9")
                        OverallRetentionUtil.reportData(pushData, "5")
                    }
                    showVipPopCfg.first
                }
            }
            else -> {
                // Reports "18", then moves on to the next cached record. The result is false
                // whatever happens to that next record.
                OverallRetentionUtil.reportData(pushData, "18")
                if (allPopTypePushData.isNullOrEmpty()) {
                    LogUtil.info(TAG, "currentPushData NotSupport show")
                    return false
                }
                // 获取当前数据项的索引
                val currentIndex = allPopTypePushData!!.indexOfFirst { it.saveTime == pushData.saveTime }

                // 检查是否找到了索引，并且索引有效，则处理下一条数据
                if (currentIndex != -1 && currentIndex < allPopTypePushData!!.size - 1) {
                    doPushDataPrepare(allPopTypePushData!![currentIndex + 1])
                }
                LogUtil.info(TAG, "currentPushData NotSupport show")
                false
            }
        }
    }

    // 返回值：first 表示是否展示会员相关内容，second 表示是否展示试用相关内容
    fun checkDialogType(dialogType: DialogType?): Pair<Boolean, Boolean> {
        dialogType ?: return Pair(true, true)
        return when (dialogType) {
            DialogType.TRIAL -> Pair(false, true)
            DialogType.LIMIT_ARRIVED_ONE -> Pair(false, false)
            DialogType.LIMIT_ARRIVED_TWO -> Pair(false, false)
            DialogType.LIMIT_ARRIVED_THREE -> Pair(false, true)
            DialogType.VIP_ARRIVED_TWO -> Pair(true, true)
            DialogType.VIP_ARRIVED_THREE -> Pair(false, true)
            DialogType.VIP_ARRIVED_ONE -> Pair(true, true)
        }
    }

    private suspend fun doSysParamsInit() {
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil.info(TAG, "doSysParamsInit skip: user not signed")
            return
        }
        var systemParam: GetSystemParamRspBean? = null
        try {
            systemParam =
                withTimeoutOrNull(5_000L) {
                    vipTrialConfigParams()
                }
        } catch (t: Throwable) {
            ErrorLogger.log("doSysParamsInit failed: ", t.message, TAG)
        }
        systemParam?.list?.forEach {
            if (TextUtils.equals(
                    it.key,
                    "vip_trial_arrived_pop_config"
                ) &&
                TextUtils.equals(
                    "1",
                    it.status
                )
            ) {
                PreferenceUtils.writeString(
                    "vip_trial_arrived_pop_value",
                    it.value
                )
            }
            if (TextUtils.equals(
                    it.key,
                    "vip_trial_arrived_timeout_config"
                ) &&
                TextUtils.equals(
                    "1",
                    it.status
                )
            ) {
                PreferenceUtils.writeString(
                    "vip_trial_arrived_time_out_value",
                    it.value
                )
            }
        }
    }

    /**
     * Compares the record's age in milliseconds with a configured minute count × 60000, with
     * separate limits for trials and for the other known types. Example: trialTimeout 60 and a
     * record saved 61 minutes ago give 3,660,000 ≥ 3,600,000, so the result is true. A null
     * saveTime measures from the epoch and is treated as expired for any realistic limit.
     */
    private fun checkTimeOut(pushData: PushData): Boolean {
        val readVipTrialArrivedTimeOutValue =
            AgreeRepo.readVipTrialArrivedTimeOutValue() ?: TimeOutSysParams()
        return when (pushData.pushType) {
            PushType.VIP_ARRIVED,
            PushType.VIP_WILL_ARRIVED,
            PushType.LIMIT_ARRIVED,
            PushType.SPRITE_ARRIVED -> {
                System.currentTimeMillis() - (pushData.saveTime ?: 0L) >=
                    readVipTrialArrivedTimeOutValue.vipLimitTimeout *
                    MILLI_SECOND
            }
            PushType.TRIAL_ARRIVED -> {
                System.currentTimeMillis() - (pushData.saveTime ?: 0L) >=
                    readVipTrialArrivedTimeOutValue.trialTimeout *
                    MILLI_SECOND
            }
            PushType.UNKNOWN -> {
                LogUtil.warn(TAG, "useLess branch")
                false
            }
        }.also {
            LogUtil.info(TAG, "checkTimeOut = $it pushType = ${pushData.pushType}")
        }
    }

    /**
     * code is the wire value used by fromCode; the order used for sorting comes from
     * getSortPriority, not from code.
     */
    enum class PushType(val code: Int) {
        TRIAL_ARRIVED(1), // 特指 试用

        VIP_WILL_ARRIVED(2), // 特指 将来

        LIMIT_ARRIVED(3), // 特指 限定
        VIP_ARRIVED(4), // 特指 授权
        SPRITE_ARRIVED(5),
        UNKNOWN(-1); // 未知类型兜底
        // 排序优先级

        fun getSortPriority(): Int {
            // Lower numbers sort first in query(), so SPRITE_ARRIVED records are handled before
            // trials, and VIP_ARRIVED records come last among the known types.
            return when (this) {
                SPRITE_ARRIVED -> 1
                TRIAL_ARRIVED -> 2
                LIMIT_ARRIVED -> 3
                VIP_WILL_ARRIVED -> 4
                VIP_ARRIVED -> 5
                UNKNOWN -> 6
            }
        }

        companion object {
            /**
             * Any code without a matching entry, including UNKNOWN's own -1, maps to UNKNOWN.
             */
            fun fromCode(code: Int): PushType =
                values().find { it.code == code }
                    ?: UNKNOWN // default to UNKNOWN if code not found
        }
    }

    enum class SendScene(val code: Int) {
        TRIAL_DIALOG(1),
        LIMIT_DIALOG(2),
        VIP_DIALOG(3),
        SPRITE_LIMIT_DIALOG(6),
        RECYCLE_TRIAL_LIMIT(4),
        RECYCLE_VIP(5),
        UNKNOWN(-1)
    }

    /**
     * Chosen in doPushDialogShow. code is this type's numeric value, and checkDialogType and
     * popDialogByParams branch on the enum constants themselves.
     */
    enum class DialogType(val code: Int) {
        TRIAL(1),
        LIMIT_ARRIVED_ONE(2),
        LIMIT_ARRIVED_TWO(3),
        LIMIT_ARRIVED_THREE(4),
        VIP_ARRIVED_TWO(5),
        VIP_ARRIVED_THREE(6),
        VIP_ARRIVED_ONE(7)
    }

    /**
     * Each dialog type is allowed only when its PopSysParams field equals exactly 1.
     * LIMIT_ARRIVED_THREE and VIP_ARRIVED_THREE always return false, so those dialogs only reach
     * display for app-triggered data, which skips this check.
     */
    private fun popDialogByParams(
        dialogType: DialogType?,
        popTimes: PopSysParams = PopSysParams()
    ): Boolean {
        dialogType ?: return false
        return when (dialogType) {
            DialogType.TRIAL ->
                // trial
                popTimes.trialArrived == 1

            DialogType.LIMIT_ARRIVED_ONE ->
                // limitOne
                popTimes.limitArrivedApplying == 1

            DialogType.LIMIT_ARRIVED_TWO ->
                // limitTwo
                popTimes.limitArrivedVip == 1

            DialogType.LIMIT_ARRIVED_THREE ->
                // limitThree
                false

            DialogType.VIP_ARRIVED_ONE ->
                // vipOne
                popTimes.vipSoonArrived == 1

            DialogType.VIP_ARRIVED_TWO ->
                // vipTwo
                popTimes.vipArrivedApplying == 1

            DialogType.VIP_ARRIVED_THREE ->
                // vipThree
                false
        }
    }
}
