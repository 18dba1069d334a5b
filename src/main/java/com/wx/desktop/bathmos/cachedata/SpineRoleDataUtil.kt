/*
 * Resolves Spine animation files and bubble texts for a desktop sprite. A sprite state is mapped
 * to a row in a per-role config table. That row's showID becomes atlas and json paths, and the
 * method emits them only once the atlas, json and png are on disk. dealShowID and
 * downloadSpineData share cached Singles keyed by showID and by resource path, so overlapping
 * callers reuse one piece of work; a recent-success map also answers repeats within a short
 * window. The state set through setState, together with the rows that state lookups store in
 * spineDataMap, decides which bubble group the bubble methods draw from. For that reason a state's
 * animation data must be loaded before its bubbles are requested.
 */
package com.wx.desktop.bathmos.cachedata

import android.annotation.SuppressLint
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.AdventureBoxRoleTxtData
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.bean.GlobalValueData
import com.wx.desktop.bathmos.bean.IniTable
import com.wx.desktop.bathmos.bean.RoleBaseData
import com.wx.desktop.bathmos.bean.RoleBubbleData
import com.wx.desktop.bathmos.bean.RoleBubbleItemData
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.bean.TrainBubbleData
import com.wx.desktop.bathmos.bean.TrainBubbleItemData
import com.wx.desktop.bathmos.bean.TrainDialogBubbleData
import com.wx.desktop.bathmos.bean.TrainDialogBubbleItem
import com.wx.desktop.bathmos.bean.TrainDisplayData
import com.wx.desktop.bathmos.bean.TrainDisplayItemData
import com.wx.desktop.bathmos.bean.TrainFeedData
import com.wx.desktop.bathmos.bean.TrainFreeData
import com.wx.desktop.bathmos.bean.TrainItemData
import com.wx.desktop.bathmos.bean.TrainMoodData
import com.wx.desktop.bathmos.bean.TrainSickData
import com.wx.desktop.bathmos.bean.TrainWorkData
import com.wx.desktop.bathmos.bean.TranSleepData
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.download.SmallHttpDownloader
import com.wx.desktop.core.util.ContextUtil
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import unnamed.CommonUtils
import unnamed.FileUtils6
import unnamed.SpineFilePaths
import unnamed.SpUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.SingleEmitter

/**
 * 精灵spine动画及气泡数据的加载工具
 */
class SpineRoleDataUtil {
    /**
     * Loaded on first use by getGlobalValueData and kept from then on; getTalkBubbleContinueTime
     * reads the table itself instead of this field.
     */
    private var globalValueData: GlobalValueData? = null

    /**
     * Overwritten by getDiamondsSpineData with the resource name of a matching RoleBaseData row;
     * if no row matches, the previous value stays and goes into the next showID.
     */
    private var roleResName = ""
    private var qCount = 0

    /**
     * Current sprite state as set by setState and reset to 0 by clearState; getSpineDateByState
     * compares against it, and every bubble method branches on it.
     */
    private var state = 0

    // spine数据的存放目录
    private val gameRoleDataDir: String by lazy {
        // Resolved on first access; the non-null assertion throws if the external files directory
        // is unavailable at that moment.
        ContextUtil.getContext().getExternalFilesDir("")!!.absolutePath
    }

    // roleId -> (精灵状态 -> 当前使用的数据)
    private var spineDataMap = mutableMapOf<Int, MutableMap<Int, TrainItemData>>()

    /**
     * Each timing field is returned as its default until the global table provides its key. After
     * that the loaded value replaces the field and is kept even if later reads find nothing.
     */
    private var bubbleShowTime = 5f//默认气泡展示5秒

    private var bubbleCheckTime = 10f//气泡触发检查周期，默认10秒

    //动态气泡上一次显示的气泡(map<bubbleGroupID,bubbleID>)
    private var randomDialogDataMap = mutableMapOf<Int, Int>()

    // map存放的ini数据(tableName,roleID)
    private var roleItemDataMap = mutableMapOf<String, MutableMap<Int, Any>>()

    private var talkBubbleContinueTime = 15f//默认气泡展示时长15秒

    /**
     * 正在进行中的 showID 请求（用于相同请求复用）
     */
    private val inFlightShowIdMap: MutableMap<String, Single<SpineAnimationData>> = ConcurrentHashMap()

    /**
     * 最近一次成功请求的缓存：在时间窗口内对相同 showID 直接复用
     */
    private val recentShowIdResultMap: MutableMap<String, RecentShowIdResult> = ConcurrentHashMap()

    /**
     * 正在进行中的资源下载请求（用于相同资源复用）
     */
    private val inFlightSpinePathMap: MutableMap<String, Single<Boolean>> = ConcurrentHashMap()

    // 查找与登记进行中的资源下载请求时使用的锁
    private val spinePathRequestLock = Any()

    companion object {
        private const val TAG = "SpineRoleDataUtil"
        // A showID that succeeded within this many milliseconds is answered from
        // recentShowIdResultMap. Example: success at t=1000, a call at t=1400 gives delta 400 and
        // reuses it, while a call at t=1600 starts a new request.
        private const val SAME_SHOW_ID_DEDUP_WINDOW_MS = 500L

        // keyID values matched against rows of the global value table by the timing getters below.
        private const val CULTIVATE_BUBBLE_DISPLAY = "cultivate_bubble_display"
        private const val CULTIVATE_DIALOG_BUBBLE_CONTINE_TIME = "cultivate_dialog_bubble_contine_time"
        private const val TRAIN_BUBBLE_CHECK_TIME = "train_bubble_check_time"
        private const val MONTHLY_CARD_ACCELE_BUBBLE_CD = "monthly_card_accele_bubble_cd"

        @SuppressLint("StaticFieldLeak")
        private var spineRoleDataUtil: SpineRoleDataUtil? = null

        @JvmStatic
        fun getInstance(): SpineRoleDataUtil {
            // The instance is created on the first call and the same one is returned afterwards.
            if (spineRoleDataUtil == null) {
                spineRoleDataUtil = SpineRoleDataUtil()
            }
            return spineRoleDataUtil!!
        }
    }

    /**
     * Expects showID as "<skeleton>.sk,<motion>". Example: "Role/Q_x_bzs.sk,Q_x_dsh" gives the
     * skeleton "res/spineRjz/Role/Q_x_bzs" and the motion "Q_x_dsh". The result points to
     * "<filesDir>/res/spineRjz/Role/Q_x_bzs.atlas" and ".json". An in-flight request for the same
     * key is returned first; otherwise a recent success within the window is returned.
     */
    @SuppressLint("CheckResult")
    fun dealShowID(showID: String): Single<SpineAnimationData> {
        // Trimming makes "a,b " and "a,b" share both cache entries, and the trimmed key is also
        // what gets parsed.
        val key = showID.trim()
        val debounceWindowMs = SAME_SHOW_ID_DEDUP_WINDOW_MS
        val now = System.currentTimeMillis()

        // 1) 若存在相同 showID 的进行中请求，则复用其 Single
        val inFlight = inFlightShowIdMap[key]
        // Returning the same cached Single means all callers observe one download and one result.
        if (inFlight != null) {
            ModuleSharedComponents.logger.i(TAG, "dealShowID 短时间去重，复用进行中的请求 | showID:$key")
            return inFlight
        }

        // 2) 若最近已有成功结果且在时间窗口内，直接复用结果
        recentShowIdResultMap[key]?.let { cached ->
            val delta = now - cached.successAt
            // A cached success older than the window is ignored and a fresh request is built
            // below.
            if (delta <= debounceWindowMs) {
                ModuleSharedComponents.logger.i(
                    TAG, "dealShowID 短时间去重，复用最近结果 | showID:$key,delta=${delta}ms"
                )
                return Single.just(cached.data)
            }
        }

        ModuleSharedComponents.logger.i(TAG, "dealShowID showID:$key")
        // Nothing runs until the first subscription. A showID without a comma throws at idList[1]
        // inside create, and that exception reaches subscribers as an error.
        val created = Single.create { emitter: SingleEmitter<SpineAnimationData> ->
            val idList = key.split(",")
            // Only the text before the first dot of the first segment is kept, so ".sk" and
            // anything after it is dropped.
            var roleSpineSk = idList[0].split(".")[0]
            roleSpineSk = "res/spineRjz/$roleSpineSk"
            val motionName = idList[1]
            val spineFilepath = "$gameRoleDataDir/$roleSpineSk"
            // The png is fetched too but is not part of the emitted paths; success is emitted only
            // after all three files have completed.
            downloadSpineData(roleSpineSk)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "dealShowID 动画名字：$motionName,资源路径：$spineFilepath"
                    )
                    emitter.onSuccess(
                        SpineAnimationData(
                            SpineFilePaths(
                                "$spineFilepath.atlas",
                                "$spineFilepath.json"
                            ), motionName
                        )
                    )
                }, { error ->
                    emitter.onError(error)
                })
        }

        // 3) 记录进行中，并在完成后移除；成功时缓存结果
        val shared = created
            .doOnSuccess { data ->
                data?.let { recentShowIdResultMap[key] = RecentShowIdResult(data, System.currentTimeMillis()) }
            }
            .doFinally { inFlightShowIdMap.remove(key) }
            .cache()
        // cache() lets the first subscriber start the work and replays the result to later ones.
        // doFinally runs once, on success or error, and removes the in-flight entry, so a failed
        // showID can be retried. Only successes enter recentShowIdResultMap.
        inFlightShowIdMap[key] = shared
        return shared
    }

    /**
     * Pairs an emitted result with the wall-clock millisecond time of its success, which
     * dealShowID compares against the dedup window.
     */
    private data class RecentShowIdResult(
        val data: SpineAnimationData,
        val successAt: Long
    )

    /**
     * Ensures one resource file exists locally. An outdated copy is deleted unless
     * SmallHttpDownloader is still writing that path. An existing file with a recorded md5
     * succeeds at once; anything else is downloaded and its md5 is saved.
     */
    private fun downloadDataByUrl(roleSpineSkPath: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val filePath = "$gameRoleDataDir/$roleSpineSkPath"
            val needUpdateFile = WebResVersionManager.getInstance()
                .checkMd5NeedDeleteFile(roleSpineSkPath, true)
            // Skipping the delete while the file is being written avoids removing a file another
            // download is still producing.
            val isWriteIngFile = SmallHttpDownloader.writeingFileMap
                .containsKey(filePath)
            ModuleSharedComponents.logger.i(
                TAG,
                "downloadDataByUrl 检查是否正在写文件 | roleSpineSkPath: $roleSpineSkPath。 filePath: $filePath isWriteIngFile: $isWriteIngFile. needUpdateFile: $needUpdateFile"
            )
            if (!isWriteIngFile && needUpdateFile) {
                ModuleSharedComponents.logger.w(TAG, "need update file $roleSpineSkPath")
                FileUtils6.deleteFile(filePath)
            }
            // An existing file counts only when checkMd5Exist also holds; otherwise it is
            // downloaded again.
            if (CommonUtils.fileExists(filePath) &&
                WebResVersionManager.getInstance().checkMd5Exist(roleSpineSkPath)
            ) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "downloadDataByUrl md5 匹配，无需下载 | roleSpineSkPath: $roleSpineSkPath"
                )
                emitter.onSuccess(true)
                return@create
            }

            val webResourceUrl =
                WebResVersionManager.getInstance().getWebResourceUrl(roleSpineSkPath)

            // 是否存在正在进行的下载任务（用于打印复用还是新发起）
            val isReuseTask = SmallHttpDownloader.isTaskInFlight(webResourceUrl)
            if (isReuseTask) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "downloadDataByUrl 复用下载任务 | roleSpineSkPath: $roleSpineSkPath"
                )
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "downloadDataByUrl 发起真实网络下载 | roleSpineSkPath: $roleSpineSkPath"
                )
            }
            SmallHttpDownloader.downloadFile(webResourceUrl, filePath, object : SmallHttpDownloader.DownloadListener {
                override fun onSuccess() {
                    val sourceTag = if (isReuseTask) "复用任务回调成功" else "真实网络下载成功"
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "download $roleSpineSkPath success | source:$sourceTag"
                    )
                    // The md5 for this path is stored only after a completed download, before
                    // success is emitted.
                    WebResVersionManager.getInstance().saveMd5(roleSpineSkPath)
                    emitter.onSuccess(true)
                }

                override fun onFailure(errorMsg: String) {
                    ModuleSharedComponents.logger.e(TAG, "download $roleSpineSkPath failed, errorMsg: $errorMsg")

                    // The failure is reported as a tracking event with the current role ID before
                    // the error is emitted, so the chain in downloadSpineData stops at this file.
                    val dataMap = mutableMapOf<String, String>()
                    dataMap["spriteId"] = SpUtils.getRoleID().toString()
                    dataMap["errorCode"] = "-1"
                    dataMap["result"] = "1"
                    dataMap["errorMsg"] = "$roleSpineSkPath 下载失败,$errorMsg"
                    val trackData =
                        TrackData.OperationTrackData("elf_download_spine_data_error", dataMap)
                    Tracker.track(trackData)
                    emitter.onError((IllegalStateException(errorMsg)))
                }

            })
        }
    }

    /**
     * Lookup and registration happen under one lock, so two threads asking for the same path
     * cannot both create a request; the loser gets the winner's Single.
     */
    @SuppressLint("CheckResult")
    private fun downloadSpineData(roleSpineSk: String): Single<Boolean> {
        val roleSpineSkPath = roleSpineSk
        synchronized(spinePathRequestLock) {
            // 检查是否有相同的请求正在进行
            val existingRequest = inFlightSpinePathMap[roleSpineSkPath]
            if (existingRequest != null) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "downloadSpineData 复用进行中的资源下载 | roleSpineSk:$roleSpineSk"
                )
                return existingRequest
            }

            // 创建新的请求
            val request = Single.create<Boolean> { emitter ->
                val atlasFile = "$roleSpineSkPath.atlas"
                val jsonFile = "$roleSpineSkPath.json"
                val pngFile = "$roleSpineSkPath.png"

                // The atlas, json and png are fetched one after another. flatMap ignores the
                // previous boolean, so the emitted value is the png's, and the first failure skips
                // the remaining files.
                downloadDataByUrl(atlasFile)
                    .flatMap {
                        downloadDataByUrl(jsonFile)
                    }
                    .flatMap {
                        downloadDataByUrl(pngFile)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ isSuccess ->
                        emitter.onSuccess(isSuccess)
                    }, { error ->
                        emitter.onError(error)
                    })
            }.doFinally {
                // 请求完成后移除
                inFlightSpinePathMap.remove(roleSpineSkPath)
            }.cache()
            // 将新的请求添加到map中
            inFlightSpinePathMap[roleSpineSkPath] = request
            return request
        }
    }


    /**
     * Picks one bubble from a group in TrainBubbleData. With two or more entries, the last shown
     * bubbleID is excluded and one of the rest is chosen at random and remembered. Example: IDs 3,
     * 5, 7 with 5 last shown choose between 3 and 7. A single entry is returned without being
     * remembered, and an empty group gives null.
     */
    private fun getBubblePosition(roleId: Int, bubbleGroupID: Int): TrainBubbleItemData? {
        val bubbleData = GameRoleDataManager.getInstance().getTable(
            roleId, TrainBubbleData::class.java
        )
        if (bubbleData != null) {
            var list = bubbleData.datalist.filter { it.bubbleGroupID == bubbleGroupID }
            val randomDialogData = randomDialogDataMap[bubbleGroupID]
            if (list.size >= 2) {
                if (randomDialogData != null) {
                    list = list.filter { it.bubbleID != randomDialogData }.toMutableList()
                }
                val nextInt = Random.nextInt(0, list.size)
                val listItem = list[nextInt]
                randomDialogDataMap[bubbleGroupID] = listItem.bubbleID
                return listItem
            } else {
                for (item in list) {
                    if (item.bubbleGroupID == bubbleGroupID) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
    从已有的map中取出的数据
     */
    private fun getDataByTableName(iniTableName: String, roleId: Int): Any? {
        // Gives null when the table name or the role has no entry yet; entries are added only
        // through updateMapData.
        return roleItemDataMap[iniTableName]?.get(roleId)
    }

    /**
     * 抱宝石状态的动画数据
     */
    private fun getDiamondsSpineData(roleId: Int): Single<SpineAnimationData> {
        // If several RoleBaseData rows match the role, the last one sets roleResName. Example:
        // roleResName "x" gives showID "Role/Q_x_bzs.sk,Q_x_dsh". Unlike the other state lookups,
        // nothing is stored in spineDataMap here.
        val data = GameIniDataManager.getInstance().getTable(
            RoleBaseData::class.java
        )
        if (data != null) {
            for (itemData in data.datalist) {
                if (itemData.roleID == roleId) {
                    roleResName = itemData.roleResName
                    qCount = itemData.qSpineCount
                }
            }
            val showID = "Role/" + "Q_${roleResName}_bzs" + ".sk," + "Q_${roleResName}_dsh"
            return dealShowID(showID)
        }
        return Single.error(IllegalStateException("data is null"))
    }

    /**
     * 宝石或者能量不足展示一次性动画
     */
    private fun getEnergyNotEnoughSpineData(roleID: Int, roleState: Int): Single<SpineAnimationData> {
        val data = GameRoleDataManager.getInstance().getTable(
            roleID, TrainFreeData::class.java
        )
        if (data != null) {
            val datalist = data.datalist
            if (datalist.isNotEmpty()) {
                // With three or more rows the third row is used, with two rows the second; a
                // single row yields null and ends in the error below.
                var itemData = if (datalist.size >= 3) {
                    //注意精灵特殊的动画
                    datalist[2]
                } else {
                    datalist.getOrNull(1)
                }
                // The chosen row is stored under roleState so the bubble methods read its groups
                // while this state is current.
                var mapData = spineDataMap[roleID]
                if (mapData == null) {
                    mapData = mutableMapOf()
                }
                itemData?.let {
                    mapData[roleState] = it
                }
                spineDataMap[roleID] = mapData
                itemData?.let { return dealShowID(it.showID) }
            }

        }
        return Single.error(IllegalStateException("itemData data is null"))
    }

    /**
     * With isVerifyState, the first row's subID is used as the sub-state, so parseDataList picks
     * the last row sharing that subID. Without it, the caller's roleStateID is used through
     * getSpineDataByState.
     */
    fun getIDELSpineData(roleID: Int, roleState: Int, isVerifyState: Boolean,
                         roleStateID: Int = 0
    ): Single<SpineAnimationData> {
        //闲置状态
        if (isVerifyState) {
            val data = GameRoleDataManager.getInstance().getTable(
                roleID,
                TrainFreeData::class.java
            )
            if (data != null) {
                val itemDataList = data.datalist
                if (itemDataList.isNotEmpty()) {
                    return parseDataList(data,roleID,roleState,itemDataList[0].subID)
                }
            }
            return Single.error(IllegalStateException("itemData data is null"))
        } else {
            return getSpineDataByState(
                TrainFreeData::class.java,roleID,
                roleState,roleStateID,
                )
        }
    }

    /**
     * 公共方法:通过精灵id,精灵的状态来获取对应的数据源
     */
    private fun <T, U> getSpineDataByState(
        kClass: Class<U>,
        roleID: Int, roleState: Int, roleStateID: Int,
    ): Single<SpineAnimationData> where T : TrainItemData, U : IniTable<T> {
        // The table is fetched per role, and any table class whose rows extend TrainItemData can
        // be passed.
        val data = GameRoleDataManager.getInstance().getTable(
            roleID,
            kClass
        )
        if (data != null) {
            return parseDataList(data,roleID,roleState,roleStateID)
        }
        return Single.error(IllegalStateException("data is null"))
    }

    /**
     * Chooses the last row whose subID equals roleStateID, falling back to the first row. It
     * records that row in spineDataMap under roleState and resolves its showID. Example: subIDs
     * [1, 2, 2] with roleStateID 2 pick index 2, while roleStateID 9 picks index 0. An empty list,
     * or a null first row on fallback, gives an error Single.
     */
    private fun <T> parseDataList(
        data: T,
        roleID: Int,
        roleState: Int,
        roleStateID: Int,
    ):Single<SpineAnimationData> where T : IniTable<out TrainItemData?> {
        val datalist = data.datalist
        ModuleSharedComponents.logger.i(TAG, "parseDataList roleStateID:$roleStateID  list:$datalist")
        if (datalist.isNotEmpty()) {
            var itemData = datalist.lastOrNull { it?.subID == roleStateID }
            if (itemData == null) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "通过子状态没有获取到对应的数据，播放第一个动画：" + roleStateID
                )
                itemData = datalist[0]
            }
            itemData?.let {
                var mapData = spineDataMap[roleID]
                if (mapData == null) {
                    mapData = mutableMapOf()
                }
                mapData[roleState] = it
                spineDataMap[roleID] = mapData
                return dealShowID(it.showID)
            }
        }
        return Single.error(IllegalStateException("itemData data is null"))
    }

    /**
     * Applies the same choice rule as getBubblePosition to TrainDialogBubbleData, grouped by
     * dialogGroupID and remembered in the same randomDialogDataMap.
     */
    private fun getTalkDialogBubbleList(roleId: Int, dialogGroupId: Int): TrainDialogBubbleItem? {
        val bubbleData = GameRoleDataManager.getInstance().getTable(
            roleId, TrainDialogBubbleData::class.java
        )
        if (bubbleData != null) {
            var list = bubbleData.datalist.filter { it.dialogGroupID == dialogGroupId }
            val randomDialogData = randomDialogDataMap[dialogGroupId]
            if (list.size >= 2) {
                if (randomDialogData != null) {
                    list = list.filter { it.bubbleID != randomDialogData }.toMutableList()
                }
                val nextInt = Random.nextInt(0, list.size)
                val listItem = list[nextInt]
                randomDialogDataMap[dialogGroupId] = listItem.bubbleID
                return listItem
            } else {
                for (item in list) {
                    if (item.dialogGroupID == dialogGroupId) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Creates the inner map on first use; a later call for the same table and role replaces the
     * stored value.
     */
    private fun updateMapData(iniTableName: String, roleID: Int, itemData: Any) {
        var mapData = roleItemDataMap[iniTableName]
        if (mapData == null) {
            mapData = mutableMapOf()
        }
        mapData[roleID] = itemData
        roleItemDataMap[iniTableName] = mapData
    }

    /**
     * Only the state and the per-table cache are reset; spineDataMap, randomDialogDataMap and the
     * request caches are kept.
     */
    fun clearState() {
        ModuleSharedComponents.logger.i(TAG, "clearState")
        state = 0
        roleItemDataMap.clear()
    }

    fun getBubbleCheckTime(): Float {
        val data = getGlobalValueData()
        if (data != null) {
            // The first row with the matching keyID wins; without one the previous value is
            // returned.
            val bubbleShowcheck = data.datalist.firstOrNull { it.keyID == TRAIN_BUBBLE_CHECK_TIME }
            if (bubbleShowcheck != null) {
                bubbleCheckTime = bubbleShowcheck.value
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getBubbleCheckTime bubbleCheckTime = $bubbleCheckTime"
                )
            }
            return bubbleCheckTime
        }
        return bubbleCheckTime
    }

    fun getBubbleShowTime(): Float {
        val data = getGlobalValueData()
        if (data != null) {
            // The local val shadows the field, so the field is written through this and returned
            // through this.
            val bubbleShowTime = data.datalist.firstOrNull { it.keyID == CULTIVATE_BUBBLE_DISPLAY }
            if (bubbleShowTime != null) {
                this.bubbleShowTime = bubbleShowTime.value
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getBubbleShowTime bubbleShowTime = ${this.bubbleShowTime}"
                )
            }
            return this.bubbleShowTime
        }
        return bubbleShowTime
    }

    fun getGlobalValueData(): GlobalValueData? {
        // A null result is not remembered, so the table is queried again on each call until it
        // loads.
        if (globalValueData == null) {
            globalValueData = GameIniDataManager.getInstance().getGameIniTransData(
                GlobalValueData.TABLE_NAME,
                GlobalValueData::class.java
            )
        }

        return globalValueData
    }

    /**
     * 或者闲置状态的随机气泡，只是单条
     */
    fun getRandomDialogBubbleData(roleId: Int): DialogBubbleItem? {
        var data: TrainBubbleItemData? = null
        // Only these six states have random bubbles; for any other state, or with no stored row
        // for the state, null is returned.
        if (state == SpriteState.SLEEP.value
            || state == SpriteState.IDEL.value
            || state == SpriteState.SAD.value
            || state == SpriteState.SICK.value
            || state == SpriteState.WORK.value
            || state == SpriteState.HUNGRY.value) {
            val spineData = spineDataMap[roleId]?.get(state)
            if (spineData != null) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "获取随机气泡,当前精灵状态：state：" + state + ",bubbleGroupID:" + spineData.bubbleGroupID
                )
                data = getBubblePosition(roleId, spineData.bubbleGroupID)
            }
        }

        if (data != null) {
            // The non-null assertions throw if the chosen bubble row lacks text or textPos.
            return DialogBubbleItem(data.text!!, data.textPos!!)
        }
        return null
    }

    /**
     * roleScale is configured as a percentage: 80 gives 0.8. A value of 0 or a missing row gives
     * 1. The matching TrainDisplay row is cached per role until clearState or onDestroy, and among
     * several matching rows the last one is used.
     */
    fun getRoleScale(roleId: Int): Float {
        var itemData = getDataByTableName("TrainDisplay",roleId)
        // Anything other than a TrainDisplayItemData in the cache is treated as a miss and
        // reloaded from the table.
        val trainData = if (itemData is TrainDisplayItemData) itemData else null
        ModuleSharedComponents.logger.i(
            TAG, "getRoleScale 获取spine展示的scale itemData = $trainData"
        )
        var roleScale = 0f
        if (trainData != null) {
            roleScale = (trainData.roleScale / 100f)
        } else {
            val displayData = GameRoleDataManager.getInstance().getTable(
                roleId, TrainDisplayData::class.java
            )

            if (displayData != null) {
                for (data in displayData.datalist) {
                    if (data.roleID == roleId) {
                        updateMapData("TrainDisplay",roleId,data)
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "getRoleScale 获取spine展示的scale getRoleScale it = $data"
                        )
                        roleScale = (data.roleScale / 100f)
                    }
                }
            }

        }
        if (roleScale == 0f) {
            roleScale = 1f
        }
        return roleScale
    }

    /**
     * 根据精灵状态获取对应的spine动画数据
     */
    fun getSpineDateByState(
        roleID: Int, roleState: Int, roleStateID: Int, isVerifyState: Boolean,
    ): Single<SpineAnimationData> {
        ModuleSharedComponents.logger.i(
            TAG,
            "roleId:$roleID,this.state:" + state + ",state:" + roleState + ",roleStateID:" + roleStateID + ",isVerifyState:" + isVerifyState
        )
        // With isVerifyState, asking for the current state fails. This method does not change
        // state itself; callers set it through setState.
        if (state == roleState && isVerifyState) {
            return Single.error(IllegalStateException("state is not change"))
        }

        // The energy check takes precedence for every state except SAD, SICK and HUNGRY, which
        // always use their own tables.
        if (BathMosUtils.isEnergyNotEnough(roleState) && roleState != SpriteState.SAD.value
            && roleState != SpriteState.SICK.value && roleState != SpriteState.HUNGRY.value
        ) {
            //宝石或者能量不足
            return getEnergyNotEnoughSpineData(
                roleID, roleState
            )
        } else {
            if (roleState == SpriteState.SLEEP.value) {
                //睡觉
                return getSpineDataByState(
                    TranSleepData::class.java,
                    roleID, roleState, roleStateID,
                )
            } else if (roleState == SpriteState.IDEL.value) {
                //闲置
                return getIDELSpineData(roleID, roleState, false, roleStateID)
            } else if (roleState == SpriteState.SAD.value) {
                //心情
                return getSpineDataByState(
                    TrainMoodData::class.java,
                    roleID, roleState, roleStateID,
                )
            } else if (roleState == SpriteState.SICK.value) {
                //生病
                return getSpineDataByState(
                    TrainSickData::class.java,
                    roleID, roleState, roleStateID
                )
            } else if (roleState == SpriteState.HUNGRY.value) {
                //饥饿
                return getSpineDataByState(
                    TrainFeedData::class.java,
                    roleID, roleState, roleStateID,
                )
            } else if (roleState == SpriteState.WORK.value) {
                //事业
                return getSpineDataByState(
                    TrainWorkData::class.java,
                    roleID, roleState, roleStateID
                )
            } else if (roleState == SpriteState.EMBRACE_DIAMONDS.value) {
                //获取宝石状态的动画
                return getDiamondsSpineData(roleID)
            }
        }
        // Reached for any state without a branch above, such as 0 after clearState.
        return Single.error(IllegalStateException("state is valid"))
    }

    /**
     * For the table-driven states, returns at most one item: the stored row's beginLog shown at
     * the textPos of a bubble picked from its group. For EMBRACE_DIAMONDS, it returns a random
     * line from AdventureBoxRoleTxtData. That line is saved through SpUtils per role, so the same
     * text returns until the saved text is cleared.
     */
    fun getSpriteStateBubbleData(roleId: Int, monthType: Int): MutableList<DialogBubbleItem> {
        val stateBubbleList = mutableListOf<DialogBubbleItem>()

        ModuleSharedComponents.logger.i(
            TAG,
            "状态气泡 getSpriteStateBubbleData roleId:$roleId,state:$state"
        )

        var bubbleLog: String?

        var data: TrainBubbleItemData? = null

        if (state == SpriteState.SLEEP.value
            || state == SpriteState.IDEL.value
            || state == SpriteState.SAD.value
            || state == SpriteState.SICK.value
            || state == SpriteState.HUNGRY.value) {
            val spineData = spineDataMap[roleId]?.get(state)
            if (spineData == null) {
                bubbleLog = null
            } else {
                bubbleLog = spineData.beginLog
                // The picked bubble supplies only textPos here, yet the pick is still remembered
                // in randomDialogDataMap.
                data = getBubblePosition(roleId, spineData.bubbleGroupID)
            }
        } else if (state == SpriteState.WORK.value) {
            val spineData = spineDataMap[roleId]?.get(state)
            if (spineData == null) {
                bubbleLog = null
            } else {
                bubbleLog = spineData.beginLog
                data = getBubblePosition(roleId, spineData.bubbleGroupID)
            }

        } else if (state == SpriteState.EMBRACE_DIAMONDS.value) {
            val boxText = SpUtils.getAdventureBoxText(roleId)
            // A null or empty saved text triggers a new random pick; an empty table adds nothing.
            if (boxText.isNullOrEmpty()) {
                GameRoleDataManager.getInstance()
                    .getTable(roleId, AdventureBoxRoleTxtData::class.java)?.let { data ->
                        val datalist = data.datalist
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "抱宝箱文本无缓存，重新读取配置随机: datalistSize=" + datalist.size
                        )
                        if (datalist.isNotEmpty()) {
                            val randomIndex = Random.nextInt(0, datalist.size)
                            val selected = datalist[randomIndex].text1
                            SpUtils.setAdventureBoxText(roleId, selected)
                            stateBubbleList.add(DialogBubbleItem(selected, ""))
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "抱宝箱随机生成新文案并保存: $selected"
                            )
                        }
                    }
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "$roleId 命中抱宝箱缓存，使用旧文案: $boxText"
                )
                stateBubbleList.add(DialogBubbleItem(boxText, ""))
            }
            bubbleLog = null
            data = null
        } else {
            bubbleLog = null
            data = null
        }

        val isBubbleEmpty = bubbleLog.isNullOrBlank()
        if (isBubbleEmpty) {
            ModuleSharedComponents.logger.i(
                TAG,
                "getSpriteStateBubbleData bubbleText is null or blank"
            )
        }

        // Both a bubble position and a non-blank beginLog are required before the item is added.
        if (data != null && !isBubbleEmpty) {
            stateBubbleList.add(DialogBubbleItem(bubbleLog!!, data.textPos!!))
        }

        return stateBubbleList
    }

    fun getTalkBubbleContinueTime(): Float {
        // Reads the global table on every call instead of using globalValueData, and falls back to
        // the current field value.
        val data = GameIniDataManager.getInstance().getGameIniTransData(
            GlobalValueData.TABLE_NAME,
            GlobalValueData::class.java
        )
        if (data != null) {
            val talkBubbleContineTime =
                data.datalist.firstOrNull { it.keyID == CULTIVATE_DIALOG_BUBBLE_CONTINE_TIME }
            if (talkBubbleContineTime != null) {
                talkBubbleContinueTime = talkBubbleContineTime.value
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getTalkBubbleContinueTime talkBubbleContinueTime = $talkBubbleContinueTime"
                )
            }
            return talkBubbleContinueTime
        }
        return talkBubbleContinueTime
    }

    /**
     * 业务组件或者无状态下时的聊天气泡
     */
    fun getTalkDialogBubbleData(roleId: Int): MutableList<DialogBubbleItem> {
        // Builds one item for each non-blank text1 to text7 of a single chosen dialog row, kept in
        // order and all placed at that row's textPos. The list is empty if the state is not one of
        // these six or no row is stored for it.
        val bubbleList = mutableListOf<DialogBubbleItem>()
        if (state == SpriteState.SLEEP.value
            || state == SpriteState.IDEL.value
            || state == SpriteState.SAD.value
            || state == SpriteState.SICK.value
            || state == SpriteState.HUNGRY.value
            || state == SpriteState.WORK.value
        ) {
            val spineData = spineDataMap[roleId]?.get(state)
            if (spineData != null) {
                val talkDialogBubbleList = getTalkDialogBubbleList(roleId, spineData.dialogGroupID)
                if (talkDialogBubbleList != null) {
                    val textList = listOf(
                        talkDialogBubbleList.text1, talkDialogBubbleList.text2,
                        talkDialogBubbleList.text3, talkDialogBubbleList.text4,
                        talkDialogBubbleList.text5, talkDialogBubbleList.text6,
                        talkDialogBubbleList.text7
                    )

                    for (text in textList) {
                        if (!text.isNullOrBlank()) {
                            bubbleList.add(
                                DialogBubbleItem(
                                    text, talkDialogBubbleList.textPos
                                )
                            )
                        } else {
                            ModuleSharedComponents.logger.i(TAG, "text is blank")
                        }
                    }

                }
            }
        }
        return bubbleList
    }

    /**
     * Does not depend on the sprite state. The choice rule matches getBubblePosition, except that
     * a single-entry pick is also remembered as the last shown bubbleID.
     */
    fun getUseItemBubbleData(bubbleGroupID: Int, roleId: Int): DialogBubbleItem? {
        ModuleSharedComponents.logger.i(
            TAG, "showDialogBubbleView bubbleGroupID：$bubbleGroupID" + "  roleId:$roleId "
        )
        val displayData = GameRoleDataManager.getInstance().getTable(
            roleId,
            RoleBubbleData::class.java
        )
        if (displayData != null) {
            var data = displayData.datalist.filter { it.bubbleGroupID == bubbleGroupID }
            var baseData: RoleBubbleItemData? = null
            val randomDialogData = randomDialogDataMap[bubbleGroupID]
            if (data.size >= 2) {
                if (randomDialogData != null) {
                    data = data.filter { it.bubbleID != randomDialogData }.toMutableList()
                }
                val randomIndex = Random.nextInt(0, data.size)
                baseData = data[randomIndex]
            } else {
                // For zero entries this gives null, so nothing is recorded and null is returned.
                baseData = data.firstOrNull { it.bubbleGroupID == bubbleGroupID }
            }

            if (baseData != null) {
                randomDialogDataMap[bubbleGroupID] = baseData.bubbleID
                return DialogBubbleItem(
                    baseData.text, baseData.textPos
                )
            }
        }
        return null
    }

    /**
     * Clearing the in-flight maps only stops reuse; Singles already handed out still complete.
     * State, spineDataMap and globalValueData are kept.
     */
    fun onDestroy() {
        randomDialogDataMap.clear()
        roleItemDataMap.clear()
        inFlightShowIdMap.clear()
        inFlightSpinePathMap.clear()
        recentShowIdResultMap.clear()
    }

    /**
     * Every bubble method reads this value, and getSpineDateByState compares requests against it.
     */
    fun setState(state: Int) {
        this.state = state
    }
}
