/*
 * Caches advertising slots in the Room database and decides which stored AD comes next. Remote
 * slot lists arrive through remoteADSlot. countFilterAndSavePic filters them and saves their
 * pictures, and countSlotToAD turns them into AD rows, given the currently selected AD from
 * roomPointer. One ADPointer row per page and slot type marks the selected AD, and
 * roomPointer(page, type) follows it to the full AD row. roomPassAD moves past an AD by computing
 * a next date from its frequency and launching date updates. roomFutureAD and roomGroupAD list
 * candidates in other groups or later in the same group.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.arch.room.mate.ADPic
import com.hihonor.android.arch.room.mate.ADPointer
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil
import unnamed.PreferenceUtils
import com.hihonor.android.magicui.box.base64Encode

private const val TAG = "ADSource"

class ADSource {
    companion object {
        // preference flag: history AD pictures still need to be cleaned up
        private const val SP_NEED_DELETE_HISTORY_AD_PIC = "need_delete_history_pic"
    }

    /**
     * Lazily taken from the app's Room database on first access. It is internal so top-level
     * helpers such as restoreAdWithDate can write through it.
     */
    internal val adDao by lazy {
        ThemeManagerApp.app.room.onADDao()
    }
    /**
     * Picture rows keyed by url. deleteInvalidAd and deleteHistoryAdPicData remove rows by url
     * through this DAO.
     */
    internal val adPicDao by lazy {
        ThemeManagerApp.app.room.onADPicDao()
    }
    private val adPointerDao by lazy {
        ThemeManagerApp.app.room.onADPointerDao()
    }

    /**
     * Copies the seven key fields of the AD into an ADPointer row, making that AD the current one.
     * A failure is logged with only the encoded exception class name, and the call still returns
     * normally.
     */
    internal suspend fun roomPointer(input: AD) {
        withContext(Dispatchers.IO) {
            try {
                val pointer = adPointerDao
                pointer.insert(
                    ADPointer(
                        input.appPage,
                        input.slotType,
                        input.slotId,
                        input.targetId,
                        input.resType,
                        input.targetType,
                        input.targetUrl
                    )
                )
            } catch (exception: java.lang.Exception) {
                LogUtil.error("ADSource", "insert Error " + exception.javaClass.simpleName.base64Encode())
            }
        }
    }

    /**
     * Resolves the current AD in two lookups: first the ADPointer row, then the AD matching all
     * seven of its key fields. It returns null when either lookup finds nothing or throws, so a
     * missing pointer and a database error look the same to callers.
     */
    suspend fun roomPointer(page: Int, type: String): AD? {
        return withContext(Dispatchers.IO) {
            var pointer: ADPointer? = null
            try {
                pointer = adPointerDao.findById(page, type)
            } catch (exception: Exception) {
                LogUtil.error("ADSource", "roomPointer findById Error " + exception.javaClass.simpleName.base64Encode())
            }
            val result = if (pointer != null) {
                try {
                    adDao.findById(
                        pointer.appPage,
                        pointer.slotType,
                        pointer.slotId,
                        pointer.targetId,
                        pointer.resType,
                        pointer.targetType,
                        pointer.targetUrl
                    )
                } catch (exception: java.lang.Exception) {
                    LogUtil.error("ADSource", "roomPointer findById2 Error " + exception.javaClass.simpleName.base64Encode())
                    null
                }
            } else {
                null
            }
            result
        }
    }

    /**
     * True for 0, -1 and every value below -4. It is false for -2, -3, -4 and any positive minute
     * count, which countNextTimeByNow handles separately.
     */
    internal fun isEachFrequency(input: Int) = input == 0 || input == -1 || input < -4

    // Negative frequencies are special codes, positive ones are minutes.
    internal suspend fun countNextTimeByNow(frequency: Int) = withContext(Dispatchers.Default) {
        // Each-time frequencies give a date 1 ms before now, so the date is already in the past.
        if (isEachFrequency(frequency)) {
            System.currentTimeMillis() - 1L
        } else {
            when (frequency) {
                -2 -> {
                    Box.dayZeroTime(1)
                }

                -3 -> {
                    Box.dayZeroTime(7)
                }

                -4 -> {
                    // Zero is the value roomPassAD checks to take its zero-date branch.
                    0L
                }

                else -> {
                    // A frequency of 30 gives now + 1,800,000 ms. The product is computed as Long,
                    // so large minute counts do not overflow Int.
                    System.currentTimeMillis() + frequency * 60000L
                }
            }
        }
    }

    internal suspend fun countPointer(pointer: AD?, group: Int, tempSave: List<AD>, changeList: List<AD>) {
        run {
            withContext(Dispatchers.IO) {
                countPointerTask(pointer, tempSave, group, this@ADSource, changeList)
            }
        }
    }

    // [width, height] of the slot type on this device
    internal fun countSizeByDevice(slotList: SlotList): IntArray {
        val type = SlotList.onSlotType(slotList.slotType)
        return when (type) {
            // full screen
            100 -> {
                val maxWidth = com.hihonor.android.magicui.box.Box.getScreenWidth()
                val maxHeight = com.hihonor.android.magicui.box.Box.getScreenHeight()
                // Width takes the shorter screen edge and height the longer one, so the size is
                // portrait-shaped in either orientation: a 2400x1080 screen gives [1080, 2400].
                intArrayOf(
                    maxWidth.coerceAtMost(maxHeight),
                    maxWidth.coerceAtLeast(maxHeight)
                )
            }

            101 -> {
                val dimen = com.hihonor.android.magicui.box.Box.dimen(ThemeManagerApp.app, R.dimen.item_ad_size)
                intArrayOf(
                    dimen,
                    dimen
                )
            }

            102 -> {
                val bannerWidth = com.hihonor.android.magicui.box.Box.dimen(ThemeManagerApp.app, R.dimen.banner_ad_width)
                val bannerHeight = com.hihonor.android.magicui.box.Box.dimen(ThemeManagerApp.app, R.dimen.banner_ad_height)
                intArrayOf(
                    bannerWidth,
                    bannerHeight
                )
            }

            else -> {
                // Any other slot kind yields Int.MIN_VALUE for both entries, a value no real size
                // can take.
                intArrayOf(Int.MIN_VALUE, Int.MIN_VALUE)
            }
        }
    }

    /**
     * Deletes the picture row matching the AD's preview url before the AD row. Both deletes share
     * one try, so if the picture delete throws, the AD row stays. This runs on the caller's
     * dispatcher, unlike most methods here.
     */
    internal suspend fun deleteInvalidAd(ad: AD) {
        try {
            adPicDao.deleteByUrl(ad.preview)
            adDao.delete(ad)
        } catch (exception: Exception) {
            LogUtil.error("ADSource", "countSlotToAD delete Error " + exception.javaClass.simpleName.base64Encode())
        }
    }

    internal suspend fun remotePic(input: String, width: Int, height: Int): ByteArray? {
        return withContext(Dispatchers.IO) {
            remotePicTask(input, width, height)
        }
    }

    /**
     * Lists ADs of the same page and slot type that findOtherGroup returns for other groups,
     * ordered by index. A null or failed query gives an empty list.
     */
    private suspend fun roomOtherGroupAD(input: AD): List<AD> {
        return withContext(Dispatchers.IO) {
            try {
                adDao.findOtherGroup(input.appPage, input.slotType, input.group).orEmpty().sortedBy { it.index }
            } catch (exception: java.lang.Exception) {
                LogUtil.error("ADSource", "roomOtherGroupAD Error " + exception.javaClass.simpleName.base64Encode())
                emptyList()
            }
        }
    }

    /**
     * Groups come out in order of first appearance in the input, not by group value, so input
     * groups [5, 2] stay 5 then 2.
     */
    internal fun sortByGroupAndIndex(input: List<AD>): List<AD> {
        val list = ArrayList<AD>()
        return if (input.isNotEmpty()) {
            // Each pass takes the group of the first item whose group is not yet in list and appends
            // all members of that group, sorted by index. The loop ends once list is as long as input. Groups
            // [2, 2, 5] with indexes [1, 0, 3] become 2/0, 2/1, 5/3.
            do {
                // first cannot throw here. Every pass appends whole groups, so while list is
                // shorter than input, some group is still missing from list.
                val findGroup = input.first { item -> list.none { it.group == item.group } }.group
                val findList = ArrayList<AD>()
                for (item in input) {
                    if (item.group == findGroup) {
                        findList.add(item)
                    }
                }
                list.addAll(findList.sortedBy { it.index })
            } while (list.size < input.size)
            list
        } else {
            list
        }
    }

    /**
     * Deletes stored pictures whose url is not the preview of any stored AD. A preference flag,
     * true by default, gates the work. It is set to false only after the deletes finish without
     * error, so a failed run is retried on a later call.
     */
    fun deleteHistoryAdPicData() {
        GlobalScope.launch(Dispatchers.IO) {
            if (!PreferenceUtils.getBoolean(SP_NEED_DELETE_HISTORY_AD_PIC, true)) {
                return@launch
            }
            LogUtil.info("ADSource", "deleteHistoryAdPicData")
            try {
                val adList = adDao.getAll().orEmpty()
                val adPicList = adPicDao.getAll().orEmpty().toMutableList()
                // For each AD, the first picture with a matching url leaves the candidate list.
                // The pictures still left are deleted by url.
                adList.forEach { ad ->
                    val findPic = adPicList.firstOrNull { it.url == ad.preview }
                    if (findPic != null) {
                        adPicList.remove(findPic)
                    }
                }
                adPicList.forEach { adPic ->
                    adPicDao.deleteByUrl(adPic.url)
                }
                PreferenceUtils.writeBoolean(SP_NEED_DELETE_HISTORY_AD_PIC, false)
            } catch (e: java.lang.Exception) {
                LogUtil.error("ADSource", "deleteHistoryAdPicData error:${LogUtil.printException(e)}")
            }
        }
    }

    /**
     * Refreshes page 1700 for the slot type of kind 100, the full-screen kind in
     * countSizeByDevice. It returns early on foldable devices and on a null or unsuccessful
     * response. init selects Const.Cache.NET, otherwise CACHE_ELSE_NET is used.
     */
    suspend fun adGlobalTask(init: Boolean = false) {
        if (!checkADEnableByDevice()) {
            return
        }
        val cache = if (init) Const.Cache.NET else Const.Cache.CACHE_ELSE_NET
        val data = remoteADSlot(cache)
        LogUtil.info("ADSource", "adGlobalTask:$data")
        if (data?.isSuccess != true) {
            return
        }
        val type = SlotList.onSlotIntType(100)
        // A null or empty slot list clears the stored data for this page and type instead of
        // updating it.
        if (data.list.isNullOrEmpty()) {
            LogUtil.info("ADSource", "adGlobalTask list empty clean data")
            roomCleanByType(1700, type)
        } else {
            val filter = countFilterAndSavePic(1700, type, data.list!!)
            LogUtil.info("ADSource", "adGlobalTask filter:$filter")
            // The pointer is read after filtering and passed to countSlotToAD as the old pointer.
            val ad = roomPointer(1700, type)
            countSlotToAD(1700, type, ad, filter)
        }
    }

    /**
     * False only for the two foldable device types.
     */
    private fun checkADEnableByDevice(): Boolean {
        return when (DeviceBox.getDeviceType()) {
            DeviceType.FoldPort, DeviceType.FoldLand -> false
            else -> true
        }
    }

    fun checkDevice(): Boolean {
        val deviceType = DeviceBox.getDeviceType()
        return deviceType == DeviceType.PhonePort || deviceType == DeviceType.PadPort
    }

    suspend fun countADToSlotList(input: AD) = withContext(Dispatchers.Default) {
        countADToSlotListTask(input)
    }

    suspend fun countFilterAndSavePic(page: Int, type: String, input: List<SlotList>) = withContext(Dispatchers.Default) {
        countFilterAndSavePicTask(this, input, page, type)
    }

    suspend fun countSlotToAD(page: Int, type: String, oldPointer: AD?, input: List<SlotList>) {
        run {
            withContext(Dispatchers.Default) {
                countSlotToADTask(oldPointer, page, type, input)
            }
        }
    }

    suspend fun remoteADSlot(cache: Const.Cache, isNeedResLevel: Boolean? = true) = withContext(Dispatchers.IO) {
        remoteADSlotTask(isNeedResLevel, cache)
    }

    /**
     * Returns null when the row is missing, the query throws, or pic is empty. A non-null result
     * therefore always carries picture data.
     */
    suspend fun roomADPic(input: String): ADPic? {
        return withContext(Dispatchers.IO) {
            val adPic = try {
                adPicDao.findByUrl(input)
            } catch (exception: Exception) {
                LogUtil.error("ADSource", "roomADPic Error " + exception.javaClass.simpleName.base64Encode())
                null
            }
            if (adPic == null || adPic.pic.isEmpty()) {
                null
            } else {
                adPic
            }
        }
    }

    suspend fun roomCleanByType(page: Int, type: String) = withContext(Dispatchers.IO) {
        roomCleanByTypeTask(page, type)
    }

    /**
     * Returns future-dated ADs from other groups. Groups above the pointer's group come first,
     * then groups below, and each part is ordered by sortByGroupAndIndex.
     */
    suspend fun roomFutureAD(pointer: AD) = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        val list = roomOtherGroupAD(pointer).filter {
            it.date > now
        }
        val topList = list.filter { it.group > pointer.group }
        val bottomList = list.filter { it.group < pointer.group }
        val resultList = ArrayList<AD>()
        resultList.addAll(sortByGroupAndIndex(topList))
        resultList.addAll(sortByGroupAndIndex(bottomList))
        resultList
    }

    /**
     * Returns the ADs after the input in its group, as findNextByGroup selects them, sorted by
     * index. A null or failed query gives an empty list.
     */
    suspend fun roomGroupAD(input: AD): List<AD> {
        return withContext(Dispatchers.IO) {
            try {
                adDao.findNextByGroup(input.appPage, input.slotType, input.group, input.index).orEmpty().sortedBy { it.index }
            } catch (exception: Exception) {
                LogUtil.error("ADSource", "roomGroupAD Error " + exception.javaClass.simpleName.base64Encode())
                emptyList()
            }
        }
    }

    suspend fun roomNowAD(page: Int, type: String, pointer: AD?) = withContext(Dispatchers.IO) {
        queryRoomNowAd(page, type, pointer)
    }

    /**
     * The launched jobs run at the same time. withContext returns only after all of them finish,
     * because they are children of its scope.
     */
    suspend fun roomPassAD(input: AD) = withContext(Dispatchers.IO) {
        launch(Dispatchers.IO) {
            passRoomPointer(input)
        }
        val freTime = countNextTimeByNow(input.frequency)
        val noLoaded = roomGroupAD(input)
        // next date is zero time, load next list.
        if (freTime == 0L) {
            noLoaded.filter {
                it.date != 0L
            }.forEach { next ->
                launch(Dispatchers.IO) {
                    insertRoomPassZeroDate(next)
                }
            }

            launch(Dispatchers.IO) {
                insertRoomPassNegativeDate(input)
            }
        } else {
            // Flags the same slot that adGlobalTask refreshes: page 1700 with full-screen kind
            // 100.
            val isBigWindow = input.appPage == 1700 && SlotList.onSlotType(input.slotType) == 100
            val isEachFre = isEachFrequency(input.frequency)
            if (noLoaded.isNotEmpty()) {
                // Wraps to 0 when the input's index is past the last remaining one. With remaining
                // indexes [2, 5], input index 3 gives 4 and selects index 5. Input index 6 gives 0
                // and selects index 2.
                val index = if (input.index <= noLoaded.last().index) input.index + 1 else 0
                val next = noLoaded.firstOrNull { it.index >= index }!!
                launch(Dispatchers.IO) {
                    insertRoomPassNextTimedDate(next, isBigWindow, isEachFre, freTime)
                }
                launch(Dispatchers.IO) {
                    insertRoomPassZeroDateAgain(input)
                }
            } else {
                // With nothing left in the group, the input itself is passed to
                // insertRoomPassTimedDate with the computed freTime.
                launch(Dispatchers.IO) {
                    insertRoomPassTimedDate(input, isBigWindow, isEachFre, freTime)
                }
            }
        }
    }

    // restores stored ADs dated -1 whose frequency repeats each time
    suspend fun roomRestoreAD(page: Int) = withContext(Dispatchers.IO) {
        // Restored ADs get a date 1 ms before now, the same value countNextTimeByNow gives
        // each-time frequencies.
        val now = System.currentTimeMillis() - 1L
        val findList = try {
            adDao.findByDate(page, -1L)
        } catch (exception: Exception) {
            LogUtil.error("ADSource", "roomRestoreAD Error " + exception.javaClass.simpleName.base64Encode())
            null
        }
        // Each-time ADs are rewritten concurrently, and the method returns after all of those jobs
        // finish. A failed query restores nothing.
        findList?.forEach { item ->
            if (isEachFrequency(item.frequency)) {
                launch(Dispatchers.IO) {
                    restoreAdWithDate(this@ADSource, item, now)
                }
            }
        }
    }
}
