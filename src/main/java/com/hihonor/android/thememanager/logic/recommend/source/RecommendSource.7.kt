package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import android.content.res.Resources
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RingToneData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.VideoRingtoneData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.utils.ThemeTitleUtils
import java.io.File
import java.util.Locale
import unnamed.LogUtil

// Turns recommend data (icons, live walls, magic babies, multi-resource, themes, ringtones, walls)
// into slots and fills the target slot list.
open class RecommendSource {

    fun onIconToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: IconData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean,
        oldSlot: Slot?
    ): List<Slot>? {
        if (data?.isSuccess != true) {
            return null
        }

        // Icons are also dropped when online icon support is not enabled, giving null just like an
        // empty list.
        if (data.resourceList.isNullOrEmpty() || !AgreeRepo.isIconSupportOnline()) {
            return null
        }

        val result = ArrayList<Slot>()
        val oldSlotNew = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        LogUtil.info("RecommendSource_TAG", "test start curIconInfo")
        // The applied icon resource is read once and shared by every converted item.
        val curIconInfo = AppliedResManager.getInstance().currentIconRes
        LogUtil.info("RecommendSource_TAG", "test end curIcon")
        for (curItem in data.resourceList!!) {
            val slot = convertIconListToSlot(
                app,
                deviceType,
                slotList,
                data,
                curItem,
                oldSlotNew,
                fragmentTabId,
                curIconInfo
            )
            if (slot != null) {
                result.add(slot)
            }
        }
        return result
    }

    fun onLiveWallToSlot(
        app: Application,
        slotSort: SlotSort,
        data: LiveWallData?,
        fragmentTabId: Int
    ): Boolean {
        val slotList = slotSort.target
        val result = this.onLiveWallToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            // The list is cleared and refilled in place, so holders of this list object see the
            // new slots.
            slotListData!!.clear()
            slotListData!!.addAll(result)
            // More pages exist if the cursor is positive or there are more slots than one grid
            // holds. With 3 columns, 2 rows and 7 slots, 7 > 6 gives true. A null cursor throws
            // here.
            slotList.localMore = (data != null && data.cursor!! > 0) ||
                slotListData.size > (slotList.localColumn * slotList.localRow)
            // The last slot is corrected only when no more data follows.
            if (!slotList.localMore!!) {
                this.onCorrectionLast(slotList)
            }
        } else {
            // Null, empty or too few slots all count as failure and stop the loading state.
            flag = false
            slotSort.loading = false
        }
        return flag
    }

    fun onLiveWallToSlotForFlow(
        app: Application,
        slotList: SlotList,
        data: LiveWallData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        // A failed response and an empty resource list both give null. A non-null result can still
        // be empty when every item fails to convert.
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        val oldSlotNew = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        for (curItem in data!!.resourceList!!) {
            val finalSlot = convertLiveWallListToSlot(
                app,
                slotList,
                data,
                curItem,
                oldSlotNew,
                fragmentTabId
            )
            if (finalSlot != null) {
                result.add(finalSlot)
            }
        }
        return result
    }

    fun onLocalThemeToSlot(slotSort: SlotSort, data: List<ThemeInfo>) {
        // One system locale is read up front and used for every title.
        val languageLocale: Locale = Resources.getSystem().getConfiguration().locale
        for (oneLocal in data) {
            // Falls back to oldCoverPathUpdate when coverPath is empty or the file no longer
            // exists on disk.
            val path = if (Box.isEmpty(oneLocal.coverPath) || !File(oneLocal.coverPath).exists()) {
                oneLocal.oldCoverPathUpdate
            } else {
                oneLocal.coverPath
            }
            // Themes for which Box.isNull reports the chosen path are skipped and get no slot.
            if (Box.isNull(path)) {
                LogUtil.info("RecommendSource_TAG", "onLocalThemeToSlot pic Empty !")
            } else {
                // Slots are appended without clearing, so anything already in the target list
                // stays ahead of them.
                slotSort.target.list!!.add(Slot().apply {
                    targetId = oneLocal.resId
                    resType = "1"
                    targetType = "1"
                    preview = path
                    title = oneLocal.getTitle(languageLocale)
                    localData = oneLocal
                })
            }
        }

        if (slotSort.target.list!!.isEmpty()) {
            LogUtil.info("RecommendSource_TAG", "onLocalThemeToSlot All Empty !")
        }
    }

    fun onMagicBabyToSlot(
        app: Application,
        slotSort: SlotSort,
        data: MagicBabyData?,
        fragmentTabId: Int
    ): Boolean {
        val slotList = slotSort.target
        val result = this.onMagicBabyToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            slotList.localMore = (data != null && data.cursor!! > 0) ||
                slotListData.size > (slotList.localColumn * slotList.localRow)
            if (!slotList.localMore!!) {
                this.onCorrectionLast(slotList)
            }
        } else {
            flag = false
            slotSort.loading = false
        }
        return flag
    }

    fun onMagicBabyToSlotForFlow(
        app: Application,
        slotList: SlotList,
        data: MagicBabyData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        val oldSlotNew = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        for (curItem in data!!.resourceList!!) {
            val finalSlot = convertMagicBabyListToSlot(
                app,
                slotList,
                data,
                curItem,
                oldSlotNew,
                fragmentTabId
            )
            if (finalSlot != null) {
                result.add(finalSlot)
            }
        }
        return result
    }

    fun onMultiToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: MultiResourceData?,
        fragmentTabId: Int
    ): Boolean {
        val slotList = slotSort.target
        val result = this.onMultiToSlotForFlow(
            app,
            deviceType,
            slotList,
            data,
            fragmentTabId
        )
        // Carousel slot type 23 is handed off before the minimum-count check, even when the result
        // is null or empty.
        if (SlotList.onSlotType(slotList.slotType) == 23) {
            return this.handleCarouselMultiData(slotSort, result, data)
        }
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            slotList.localMore = (data != null && data.cursor!! > 0) ||
                slotListData.size > (slotList.localColumn * slotList.localRow)
            if (!slotList.localMore!!) {
                this.onCorrectionLast(slotList)
            }
        } else {
            flag = false
            slotSort.loading = false
        }
        return flag
    }

    fun onMultiToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: MultiResourceData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false
    ): List<Slot>? {
        // The V1 resourceList takes precedence; resourceListV2 is parsed only when the V1 list is
        // null or empty.
        if (data?.isSuccess == true && !data.resourceList.isNullOrEmpty()) {
            return this.parseFlowData(
                data,
                app,
                deviceType,
                slotList,
                fragmentTabId,
                isPlaceholCard
            )
        }

        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceListV2.isNullOrEmpty()) {
            return null
        }

        return this.parseFlowDataV2(data, app, deviceType, slotList, fragmentTabId, isPlaceholCard)
    }

    fun onRingToneToSlotForFlow(data: RingToneData?): List<Slot>? {
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        // Ringtone slots carry only the raw item in localData; no other field is set.
        for (curItem in data!!.resourceList!!) {
            result.add(Slot().apply {
                localData = curItem
            })
        }
        return result
    }

    // Returns the position right after the nearest preceding slot (in the sort order) that is already in the list.
    fun onSort(list: List<SlotList>, sort: SlotSort): Int {
        val order = sort.order
        // Yields -1 when the target is not in the order and 0 when it is first, so both return at
        // once without scanning the list.
        val index = order.indexOf(sort.target.slotId)
        if (index <= 0) {
            return index
        }
        // Walks backwards through the slots ordered before the target and returns the position
        // just after the first one already in the list. With order [A, B, C], target C and list
        // [A, X], B is absent and A sits at 0, so the result is 1.
        for (t in index - 1 downTo 0) {
            var index2 = -1
            // No break, so when a slot id occurs more than once the last match wins.
            for (u in list.indices) {
                if (list[u].slotId == order[t]) {
                    index2 = u
                }
            }
            if (index2 >= 0) {
                return index2 + 1
            }
        }
        // None of the preceding slots is present, so the target goes to the front.
        return 0
    }

    fun onThemeToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: ThemeData?,
        fragmentTabId: Int
    ): Boolean {
        val slotList = slotSort.target
        val result = this.onThemeToSlotForFlow(
            app,
            deviceType,
            slotList,
            data,
            fragmentTabId
        )
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            slotList.localMore = (data != null && data.cursor!! > 0) ||
                slotListData.size > (slotList.localColumn * slotList.localRow)
            if (!slotList.localMore!!) {
                this.onCorrectionLast(slotList)
            }
        } else {
            flag = false
            slotSort.loading = false
        }
        return flag
    }

    fun onThemeToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: ThemeData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        // The applied theme resource is read once per call, not once per item.
        val currentThemeResource = AppliedResManager.getInstance().currentThemeRes
        val slot3 = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        val themeTitle = ThemeTitleUtils.getThemeTitle()
        for (curItem in data!!.resourceList!!) {
            var oldSlot2: Slot? = null
            val isLocal = curItem.localResourceFlag
            // Only items flagged 1 are matched against an existing slot by their default title.
            if (isLocal != null && isLocal == 1) {
                val tempSlot = this.getSlotByTitle(
                    app,
                    data!!,
                    curItem.defaultTitle
                )
                // A local item with no matching slot whose title appears in the theme title list
                // is dropped from the result.
                if (tempSlot == null && themeTitle.contains(curItem.defaultTitle)) {
                    continue
                }
                oldSlot2 = tempSlot
            }

            val finalSlot = convertThemeListToSlot(
                app,
                deviceType,
                slotList,
                data!!,
                curItem,
                slot3,
                fragmentTabId,
                currentThemeResource
            )
            if (finalSlot != null) {
                // Set from the preview URLs first, so a matched local slot below can replace it.
                finalSlot.coverUnfold = ThemeHelper.getCoverUnfold(curItem.previewFilesUrl)
                // A matched local slot keeps its own local data, preview, title and unfolded cover
                // over the server values.
                if (oldSlot2 != null) {
                    finalSlot.localData = oldSlot2.localData
                    finalSlot.preview = oldSlot2.preview
                    finalSlot.title = oldSlot2.title
                    finalSlot.coverUnfold = oldSlot2.coverUnfold
                }
                result.add(finalSlot)
            }
        }
        return result
    }

    fun onVideoRingtoneToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: VideoRingtoneData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean,
        oldSlot: Slot?
    ): List<Slot>? {
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        val list = data.resourceList
        if (list != null) {
            for (curitem in list) {
                result.add(
                    Slot().apply {
                        targetType = "96"
                        preview = curitem.pvurl
                        // A missing name becomes an empty title rather than null.
                        title = curitem.nm ?: ""
                        videoRingtoneId = curitem.id
                        // The same id fills both targetId and videoRingtoneId.
                        targetId = curitem.id
                        pvual = curitem.pvaurl
                        pvul = curitem.pvurl
                        videoRingtoneH5 = curitem.videoRingtoneH5
                        listencount = curitem.listencount
                        this.fragmentTabId = fragmentTabId
                    }
                )
            }
        }
        return result
    }

    fun onWallToSlot(
        app: Application,
        slotSort: SlotSort,
        data: WallData?,
        fragmentTabId: Int
    ): Boolean {
        val slotList = slotSort.target
        val result = this.onWallToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            slotList.localMore = (data != null && data.cursor!! > 0) ||
                slotListData.size > (slotList.localColumn * slotList.localRow)
            if (!slotList.localMore!!) {
                this.onCorrectionLast(slotList)
            }
        } else {
            flag = false
            slotSort.loading = false
        }
        return flag
    }
}
