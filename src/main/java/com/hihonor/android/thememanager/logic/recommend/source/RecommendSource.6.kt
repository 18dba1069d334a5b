package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import android.content.res.Resources
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.BaseResourceData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger

/**
 * Builds Slot entries for the recommend lists from preset wallpapers and themes, and copies remote
 * AOD, font and icon results into a SlotSort's target list. Wallpaper slots always get resType and
 * targetType "2"; theme slots get "1".
 */
class RecommendSource {

    companion object {
        private const val TAG = "RecommendSource_TAG"
    }

    /**
     * 从预制库获取壁纸对应Slot列表(通过标题去匹配)
     *
     * @param wallpaperTitle 壁纸标题(多语言)
     * @return Slot列表
     */
    fun getMutableListSlotByWallpaperTitle(app: Application, wallpaperTitle: String?): MutableList<Slot>? {
        if (TextUtils.isEmpty(wallpaperTitle)) {
            Logger.info(TAG, "getSlotByTitle wallpaperTitle is empty")
            return null
        }
        val wallList = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        val slots =  mutableListOf<Slot>()
        for (wallpaperInfo: WallPaperInfo? in wallList) {
            wallpaperInfo ?: continue
            // The package file is preferred only when its path is non-empty and the file exists on
            // disk. Otherwise wallpaperPath is used, and an entry with neither is skipped.
            val pic = if (!Box.isEmpty(wallpaperInfo.packagePath)
                && File(wallpaperInfo.packagePath).exists()) {
                wallpaperInfo.packagePath
            } else {
                wallpaperInfo.wallpaperPath
            }
            if (TextUtils.isEmpty(pic)) {
                continue
            }
            Logger.debug(TAG, "getSlotByWallpaperTitle wallpaperInfo: $wallpaperInfo  pic: $pic")
            val wallSlot = Slot()
            wallSlot.targetId = wallpaperInfo.resId
            wallSlot.resType = "2"
            wallSlot.targetType = "2"
            wallSlot.preview = pic
            // The title is resolved with the system locale from Resources.getSystem(), not the
            // application's own configuration.
            wallSlot.title = wallpaperInfo.getTitle(Resources.getSystem().configuration.locale)
            wallSlot.localData = wallpaperInfo
            slots.add(wallSlot)
        }
        // Returns null rather than an empty list when no entry produced a preview.
        if (slots.isNotEmpty()) {
            return slots
        }
        return null
    }

    /**
     * 从预制库获取自定义壁纸对应Slot(通过路径去匹配)
     *
     * @param oldSlot Slot
     * @return Slot
     */
    fun getSlotByPresetCustomWallpaperBySlot(app: Application, oldSlot: Slot?): Slot? {
        oldSlot?: return null
        // The slot's associationId serves as the preset custom wallpaper sub-path. Its delCustFlag
        // is passed through unchanged.
        val wallpaperSubPath  = oldSlot.associationId
        if (TextUtils.isEmpty(wallpaperSubPath)) {
            Logger.info(TAG, "getSlotByPresetCustomWallpaperBySlot wallpaperSubPath is empty")
            return null
        }
        Logger.info(TAG, "getSlotByPresetCustomWallpaperBySlot  oldSlot.delCustFlag: ${oldSlot.delCustFlag}")
        return createPresetCustomWallpaperSlot(app, wallpaperSubPath, oldSlot.delCustFlag)
    }

    /**
     * 从预制库获取自定义壁纸对应Slot(通过路径去匹配)
     *
     * @param wallList WallList
     * @return Slot
     */
    fun getSlotByPresetCustomWallpaperByWallList(app: Application, wallList: WallList?): Slot? {
        wallList?: return null
        // The WallList's associationId serves as the sub-path, with its delCustFlag passed through
        // as in the Slot variant.
        val wallpaperSubPath  = wallList.associationId
        if (TextUtils.isEmpty(wallpaperSubPath)) {
            Logger.info(TAG, "getSlotByPresetCustomWallpaperByWallList wallpaperSubPath is empty")
            return null
        }
        Logger.info(TAG, "getSlotByPresetCustomWallpaperByWallList  wallList.delCustFlag: ${wallList.delCustFlag}")
        return createPresetCustomWallpaperSlot(app, wallpaperSubPath, wallList.delCustFlag)
    }

    /**
     * 从预制库获取自定义壁纸对应Slot(通过路径去匹配)
     *
     * @param wallpaperSubPath 壁纸子路径
     * @return Slot
     */
    fun getSlotByPresetCustomWallpaperPath(app: Application, wallpaperSubPath: String?): Slot? {
        if (TextUtils.isEmpty(wallpaperSubPath)) {
            Logger.info(TAG, "getSlotByPresetCustomWallpaperPath wallpaperTitle is empty")
            return null
        }
        val wallList = WallPaperInfo.getPresetCustomWallpapersByPath(app, wallpaperSubPath, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        // Only the first match is used, even when several preset custom wallpapers share the path.
        val wallpaperInfo: WallPaperInfo? = wallList[0]
        wallpaperInfo?.let { wallInfo ->
            val pic = if (!Box.isEmpty(wallInfo.packagePath)
                && File(wallInfo.packagePath).exists()) {
                wallInfo.packagePath
            } else {
                wallInfo.wallpaperPath
            }
            if (TextUtils.isEmpty(pic)) {
                return null
            }
            Logger.debug(TAG, "getSlotByPresetCustomWallpaperPath wallpaperInfo: $wallInfo  pic: $pic")
            val wallSlot = Slot()
            wallSlot.targetId = wallInfo.resId
            wallSlot.resType = "2"
            wallSlot.targetType = "2"
            wallSlot.preview = pic
            wallSlot.title = wallInfo.getTitle(Resources.getSystem().configuration.locale)
            wallSlot.localData = wallInfo
            return wallSlot
        }
        return null
    }

    /**
     * 从预制库获取主题对应Slot(通过标题去匹配)
     *
     * @param app Application
     * @param data ThemeData
     * @param themeTitle 主题标题(多语言)
     * @return Slot
     */
    fun getSlotByTitle(app: Application, data: ThemeData?, themeTitle: String?): Slot? {
        if (TextUtils.isEmpty(themeTitle)) {
            Logger.info(TAG, "getSlotByTitle themeTitle is empty")
            return null
        }
        val presetThemes = ThemeHelper.getPresetThemesByTitle(app, themeTitle)
        if (presetThemes.isNullOrEmpty()) {
            return null
        }
        // Only the first preset theme matching the title is used.
        val themeInfo = presetThemes[0]

        data?.run {
            // Paging and algorithm fields from the remote data are copied onto the local theme.
            // Null cursors become 0.
            themeInfo.cursor = data.cursor ?: 0
            themeInfo.aiCursor = data.aiCursor ?: 0
            themeInfo.algoId = algoId
            themeInfo.algoTraceId = algoTraceId
            themeInfo.symbol = symbol
            themeInfo.currency = currency
        }
        themeInfo?.let {
            addBigThemeMark(themeInfo)

            val curTheme = AppliedResManager.getInstance().currentThemeRes
            // The preset theme is compared with the currently applied theme before the slot is
            // built.
            AppliedResManager.getInstance().setThemeEqual(curTheme, themeInfo)
            val pic = if (!Box.isEmpty(themeInfo.coverPath)
                && File(themeInfo.coverPath).exists()) {
                themeInfo.coverPath
            } else {
                // When coverPath is empty or its file is missing, oldCoverPathUpdate is used. If
                // both are empty, no slot is returned.
                themeInfo.oldCoverPathUpdate
            }
            if (TextUtils.isEmpty(pic)) {
                return null
            }
            val themeSlot = Slot()
            themeSlot.targetId = themeInfo.resId
            themeSlot.resType = "1"
            themeSlot.targetType = "1"
            themeSlot.preview = pic
            themeSlot.title = themeInfo.getTitle(Resources.getSystem().configuration.locale)
            themeSlot.localData = themeInfo
            themeSlot.coverUnfold = themeInfo.getCoverUnfold("cover_unfold.jpg")
            return themeSlot
        }

        return null
    }

    /**
     * 获取Slot对应的Slot集合(通过壁纸标题去匹配)
     *
     * @param wallpaperTitle 壁纸标题(多语言)
     * @return Slot
     */
    fun getSlotByWallpaperTitle(app: Application, wallpaperTitle: String?): Slot? {
        if (TextUtils.isEmpty(wallpaperTitle)) {
            Logger.info(TAG, "getSlotByTitle wallpaperTitle is empty")
            return null
        }
        val wallList = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        // Only the first wallpaper matching the title is turned into a slot.
        // getMutableListSlotByWallpaperTitle returns all of them.
        val wallpaperInfo: WallPaperInfo? = wallList[0]
        wallpaperInfo?.let { wallInfo ->
            val pic = if (!Box.isEmpty(wallInfo.packagePath)
                && File(wallInfo.packagePath).exists()) {
                wallInfo.packagePath
            } else {
                wallInfo.wallpaperPath
            }
            if (TextUtils.isEmpty(pic)) {
                return null
            }
            Logger.debug(TAG, "getSlotByWallpaperTitle wallpaperInfo: $wallInfo  pic: $pic")
            val wallSlot = Slot()
            wallSlot.targetId = wallInfo.resId
            wallSlot.resType = "2"
            wallSlot.targetType = "2"
            wallSlot.preview = pic
            wallSlot.title = wallInfo.getTitle(Resources.getSystem().configuration.locale)
            wallSlot.localData = wallInfo
            return wallSlot
        }
        return null
    }

    /**
     * 是否可以扫描APP本地主题
     * @return Boolean
     */
    suspend fun isScanLocalTheme(slotList: SlotList): Boolean {
        // Only slot type 0 consults the stored flag, which defaults to true when unset. Every
        // other type returns false.
        if (SlotList.onSlotType(slotList.slotType) == 0) {
            return StoreBox.unionBoolean("store_app_init_scan", true)
        }
        return false
    }

    /**
     * 本地移动资源
     */
    suspend fun localGalleryWallpaper(app: Application): List<Slot>? {
        return withContext(Dispatchers.IO) {
            val list: List<Slot>? = mutableListOf()
            list
        }
    }

    fun onAODToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: AODData?,
        fragmentTabId: Int
    ): Boolean {
        var result = true
        val slotList = slotSort.target
        val slots = onAODToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {
            // The list is cleared and refilled in place, so the SlotList keeps the same list
            // instance.
            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            // More items are flagged when the remote cursor is positive or the list overflows the
            // local grid. With localRow 2 and localColumn 3, seven slots exceed 6 and set
            // localMore even at cursor 0.
            slotList.localMore = (data != null && data.cursor!! > 0)
                || oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            // On empty or rejected results the existing list is left as it was and only the
            // loading flag is cleared.
            slotSort.loading = false
            result = false
        }
        return result
    }

    /**
     * AOD转换列表
     *
     * @return Slot列表
     */
    @Suppress("NestedBlockDepth")
    fun onAODToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: AODData?,
        fragmentTabId: Int,
        isPlaceholCard : Boolean = false,
        oldSlot :Slot? = null
    ): List<Slot>? {
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val newItem = mutableListOf<Slot>()
        val getOldSlot = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // The applied AOD resource is read once, so every entry in this batch is converted against
        // the same snapshot.
        val curAodInfo = AppliedResManager.getInstance().currentAodRes
        // Entries whose conversion returns null are dropped, so the result can be an empty list
        // while data still reports success.
        data.resourceList!!.forEach { mate ->
            convertAODListToSlot(app, deviceType, slotList, data, mate, getOldSlot, fragmentTabId, curAodInfo)?.apply {
                newItem.add(this)
            }
        }
        return newItem
    }

    /**
     * 处理流式数据的游标、版本等信息
     *
     * @return 游标为-1时返回1，否则返回2
     */
    fun onDisposeFlowEvent(mate: RecommendData, remote: BaseResourceData?, version: Int?): Int {
        // Returns 1 when the remote cursor is -1, otherwise 2, and 2 when remote is null. The
        // cursor check sits outside the success branch, so a failed or version-mismatched response
        // with cursor -1 still returns 1 while leaving the paging state of mate untouched.
        var result = 2
        if (remote != null) {
            if (remote.isSuccess && (version == null || mate.checkVersion(version))) {
                mate.flowIndex = remote.cursor ?: 0
                // A positive aiCursor is stored one past itself, so aiCursor 5 gives flowAiIndex
                // 6. Null, zero or negative gives 0.
                mate.flowAiIndex = if (remote.aiCursor != null && remote.aiCursor!! > 0) {
                    remote.aiCursor!! + 1
                } else {
                    0
                }
                mate.snapshotVersion = remote.snapVersion
                (remote as? MultiResourceData)?.let { multiData ->
                    mate.rankCursor = multiData.rankCursor ?: 0
                    // Only MultiResourceData carries rank paging. A missing pageNum falls back to
                    // 1 and a missing rankCursor to 0.
                    mate.pageNum = multiData.pageNum ?: 1
                }
            } else {
                Logger.info(
                    TAG,
                    "onDisposeFlowEvent:version:$version cur version:${mate.takeForNow()} isSuccess:${remote.isSuccess} failed"
                )
            }
            if (remote.cursor == -1) {
                result = 1
            }
        }
        return result
    }

    /**
     * 字体转换成列表
     *
     * @return true or false
     */
    @Suppress("NestedBlockDepth")
    fun onFontToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: FontData?,
        fragmentTabId: Int
    ): Boolean {
        var state = true
        val slotList = slotSort.target
        val slots = onFontToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {

            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            slotList.localMore = (data != null && data.cursor!! > 0)
                || oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            slotSort.loading = false
            state = false
        }
        return state
    }

    /**
     * 字体转换成列表
     *
     * @return Slot列表
     */
    @Suppress("NestedBlockDepth")
    fun onFontToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: FontData?,
        fragmentTabId: Int,
        isPlaceholCard : Boolean = false,
        oldSlot :Slot? = null
    ): List<Slot>? {
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val newItem = mutableListOf<Slot>()
        val getOldSlot = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // The applied font resource is read once, so every entry in this batch is converted
        // against the same snapshot.
        val curFontInfo = AppliedResManager.getInstance().currentFontRes
        // Entries whose conversion returns null are dropped.
        data.resourceList!!.forEach { mate ->
            convertFontListToSlot(app, deviceType, slotList, data, mate, getOldSlot, fragmentTabId, curFontInfo)?.apply {
                newItem.add(this)
            }
        }
        return newItem
    }

    /**
     * Android壁纸转换列表
     *
     * @return true or false
     */
    @Suppress("NestedBlockDepth", "UnusedPrivateMember")
    fun onGalleryWallPaperToSlot(
        slotSort: SlotSort,
        data: List<Slot>?,
    ): Boolean {
        var state = true
        val slotList = slotSort.target
        if (!data.isNullOrEmpty()) {
            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(data)

            // Gallery data has no remote cursor, so localMore depends only on the item count
            // against localRow times localColumn.
            slotList.localMore = oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            slotSort.loading = false
            state = false
        }
        return state
    }

    /**
     * 图标转换
     *
     * @param app     Application
     * @param data    IconData
     * @return true or false
     */
    @Suppress("NestedBlockDepth")
    fun onIconToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: IconData?,
        fragmentTabId: Int,
    ): Boolean {
        var state = true
        // Online icon support is checked before any conversion. Without it the call returns false,
        // clears loading and leaves the list unchanged.
        if (AgreeRepo.isIconSupportOnline().not()) {
            Logger.info(TAG, "onIconToSlot not support icon, return")
            slotSort.loading = false
            return false
        }

        val slotList = slotSort.target
        val slots = onIconToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {

            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            slotList.localMore = (data != null && data.cursor!! > 0)
                || oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            slotSort.loading = false
            state = false
        }
        return state
    }

}
