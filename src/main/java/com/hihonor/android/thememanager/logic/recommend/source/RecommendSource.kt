package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.entity.LocalType
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.AODList
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.FontList
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.IconList
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.LiveWallList
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyList
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceList
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseWallData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToWallList
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.theme.LightThemeInfo
import unnamed.FontHelper
import unnamed.HttpUtils
import unnamed.LogUtil
import unnamed.countSlots

// Slot-building helpers of the recommendation source: copies theme and wallpaper
// data into slots, converts AOD, font, icon, live wallpaper, magic baby and local
// wallpaper lists into slots, and corrects the row and column counts of a slot list.
open class RecommendSource constructor(
    val countSource: DefaultCountSource
) {
    companion object {
        const val MAX_CAROUSEL_COUNT = 20
        /**
         * Minimum slot counts that checkSlotMinCount requires for type 23 and type 15.
         */
        private const val MIN_CAROUSEL_COUNT = 5
        private const val MIN_CROSS_COUNT = 9
        private const val TAG = "RecommendSource_TAG"
    }

    /**
     * 重新拷贝了个slot，以避免对入参栏目进行破坏（一个栏目下可能有多个theme）
     */
    private fun createNewSlot(slot: Slot, theme: ThemeInfo): Slot {
        // A null cover path becomes "", so preview and previewInFoldOrLand are never null here.
        val previewUrl = theme.getCoverPath(1)?:""
        // Copying keeps the caller's slot unchanged, since one column can hold several themes and
        // each needs its own slot.
        val newSlot = slot.copy()
        newSlot.localData = theme
        newSlot.title = theme.title
        newSlot.localText = theme.cnTitle
        newSlot.preview = previewUrl
        // 没有折叠屏的数据时，就只能用新的preview进行展示了
        newSlot.previewInFoldOrLand = previewUrl
        return newSlot
    }

    // 根据slot数量修正栏目的行数和列数
    private fun onCorrectionLast(slotList: SlotList) {
        // Types 7, 8, 9 and 24 shrink the row count for a fixed column count; types 13 to 15
        // shrink the column count for a fixed row count; other types are left untouched.
        when (SlotList.onSlotType(slotList.slotType)) {
            7,
            8,
            9,
            24 -> {
                slotList.localRow = onCorrectionLast(slotList.countSlots(),
                    slotList.localRow, slotList.localColumn)
            }

            13,
            14,
            15 -> {
                val slotCount = slotList.countSlots()
                slotList.localColumn = onCorrectionLast(slotCount, slotList.localColumn, slotList.localRow)
            }

            // Column is corrected first, then the row only if the grid still holds more cells than
            // slots. With 4 slots in a 3x3 grid, column becomes ceil(4/3) = 2, then 3 * 2 = 6 > 4,
            // so row becomes ceil(4/2) = 2.
            10,
            11,
            12 -> {
                slotList.localColumn = onCorrectionLast(slotList.countSlots(), slotList.localColumn,
                    slotList.localRow)
                // This uses the column just corrected, so swapping the two corrections gives a
                // different grid.
                val holdSize =
                    slotList.localRow * slotList.localColumn

                if (holdSize > slotList.countSlots()) {
                    slotList.localRow = onCorrectionLast(slotList.countSlots(), slotList.localRow,
                        slotList.localColumn)
                }
            }

            else -> {}
        }
    }

    /**
     * 重新拷贝了个slot，以避免对入参栏目进行破坏（一个栏目下可能有多个flat）
     */
    private fun createNewSlot(slot: Slot, flat: WallPaperInfo): Slot {
        val newSlot = slot.copy()
        newSlot.localData = flat
        newSlot.title = flat.title
        newSlot.localText = flat.cnTitle
        newSlot.preview = flat.coverUrl
        // Unlike the theme version, the fold or landscape preview comes from the wallpaper's own
        // URL rather than reusing the cover.
        newSlot.previewInFoldOrLand = flat.coverUrlInFoldedOrLand
        return newSlot
    }

    // 计算放下listSize个slot所需的行（列）数，且不超过value
    private fun onCorrectionLast(listSize: Int, value: Int, line: Int): Int {
        // Ceiling division capped at value: 7 slots over lines of 3 give 7 % 3 = 1, (7 - 1) / 3 =
        // 2, plus 1 for the partial line = 3, then min(3, value).
        val lastColumn = listSize % line
        val column =
            (listSize - lastColumn) / line + if (lastColumn > 0) 1 else 0
        // The cap means the correction can only shrink the configured count to what the slots
        // actually fill, never grow it.
        return column.coerceAtMost(value)
    }

    /**
     * 添加大主题标记
     */
    fun addBigThemeMark(themeInfo: ThemeInfo) {
        val themeDescription = LightThemeInfo(themeInfo.packagePath).themeInfoByDescription
        if (themeDescription == null) {
            return
        }
        // Only the exact string "true" marks a big theme; any other value, or a missing
        // description, leaves localType as it was.
        if ("true" == themeDescription.themeBannerShow) {
            themeInfo.localType = LocalType.BIG_THEME
        }
    }

    /**
     * 推荐slot列表数量不足最小数量时，不显示
     */
    private fun checkSlotMinCount(slotList: SlotList, resultSize: Int): Boolean {
        val slotType = SlotList.onSlotType(slotList.slotType)
        // Only type 15 needs at least 9 slots and type 23 at least 5; every other type has minimum
        // 0 and passes for any non-negative size.
        val minCount = when (slotType) {
            15 -> MIN_CROSS_COUNT
            23 -> MIN_CAROUSEL_COUNT
            else -> 0
        }
        if (resultSize < minCount) {
            LogUtil.warn(TAG, "checkSlotMinCount: slotType=$slotType, resultSize=$resultSize < minCount=$minCount, hiding this slot")
            // false tells the caller to hide this column.
            return false
        }
        return true
    }

    private fun convertAODListToSlot(
        context: Application?,
        deviceType: DeviceType?,
        slotList: SlotList,
        aodData: AODData,
        aodList: AODList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curAodInfo: AppliedResource?
    ): Slot? {
        // The info is computed before the check, so this call runs even for items that are
        // dropped; an empty resId or cover URL yields null and no slot.
        val resultData = countSource.countAODInfoByData(aodData, aodList, curAodInfo)
        if (Box.isEmpty(aodList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        val priceArray = onPrice(context, aodList.price, aodList.actualPrice, aodData.symbol)
        // Side effect: for single-resource slots the caller's oldSlot is changed in place with the
        // price texts and data, besides the new slot that is returned.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }
        return Slot(
            targetId = oldSlot?.targetId,
            resType = oldSlot?.resType,
            targetType = if (countSource.isAlgorithmRecommendType(oldSlot?.targetType)) "3" else oldSlot?.targetType,
            preview = onPreview(deviceType, SlotList.onSlotType(slotList.slotType), resultData),
            title = onTitle(context, aodList.title),
            localId = aodList.resId,
            hitopId = aodList.hitopId,
            localText = priceArray[0],
            localSubText = priceArray[1],
            localData = resultData,
            localTopTitle = slotList.title,
            fragmentTabId = fragmentTabId,
            previewFilesColor = resultData.previewFilesColor,
            hotRankVo = aodList.hotRankVo,
            displayModeCtrl = slotList.displayMode
        )
    }

    /**
     * convert resultData to Slot
     */
    private fun convertFontListToSlot(
        context: Application?,
        deviceType: DeviceType?,
        slotList: SlotList,
        fontData: FontData,
        fontList: FontList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curFontInfo: AppliedResource?
    ): Slot? {
        val resultData = countSource.countFontInfoByData(fontData, fontList, curFontInfo)
        // Same rule as for AOD: an empty resId or cover URL drops the item.
        if (Box.isEmpty(fontList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        val priceArray = onPrice(context, fontList.price, fontList.actualPrice, fontData.symbol)
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }
        return Slot(
            targetId = oldSlot?.targetId,
            resType = oldSlot?.resType,
            targetType = if (countSource.isAlgorithmRecommendType(oldSlot?.targetType)) "4" else oldSlot?.targetType,
            preview = FontHelper.fontPreviewUrl(deviceType, resultData, SlotList.onSlotType(slotList.slotType)),
            title = onTitle(context, fontList.title),
            localId = fontList.resId,
            hitopId = fontList.hitopId,
            localText = priceArray[0],
            localSubText = priceArray[1],
            localData = resultData,
            localTopTitle = slotList.title,
            fragmentTabId = fragmentTabId,
            previewFilesColor = fontList.previewFilesColor,
            hotRankVo = fontList.hotRankVo,
            displayModeCtrl = slotList.displayMode
        )
    }

    private fun convertIconListToSlot(
        context: Application?,
        deviceType: DeviceType?,
        slotList: SlotList,
        iconData: IconData,
        iconList: IconList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curIconInfo: AppliedResource?
    ): Slot? {
        val iconInfo = countSource.countIconInfoByData(iconData, iconList, curIconInfo)
        if (Box.isEmpty(iconList.resId) || Box.isEmpty(iconInfo.coverUrl)) {
            return null
        }
        val priceArray = onPrice(context, iconList.price, iconList.actualPrice, iconData.symbol)
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = iconInfo
            }
        }
        return Slot(
            targetId = oldSlot?.targetId,
            resType = oldSlot?.resType,
            targetType = if (countSource.isAlgorithmRecommendType(oldSlot?.targetType)) "91" else oldSlot?.targetType,
            preview = onPreview(deviceType, SlotList.onSlotType(slotList.slotType), iconInfo),
            title = onTitle(context, iconList.title),
            localId = iconList.resId,
            hitopId = iconList.hitopId,
            localText = priceArray[0],
            localSubText = priceArray[1],
            localData = iconInfo,
            localTopTitle = slotList.title,
            fragmentTabId = fragmentTabId,
            previewFilesColor = iconInfo.previewFilesColor,
            hotRankVo = iconList.hotRankVo,
            displayModeCtrl = slotList.displayMode
        )
    }

    private fun convertLiveWallListToSlot(
        context: Application?,
        slotList: SlotList,
        liveWallData: LiveWallData,
        liveWallList: LiveWallList,
        oldSlot: Slot?,
        fragmentTabId: Int
    ): Slot? {
        val resultData = countSource.countLiveWallInfoByData(liveWallData, liveWallList)
        if (Box.isEmpty(liveWallList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        val priceArray =
            onPrice(context, liveWallList.price, liveWallList.actualPrice, liveWallData.symbol)
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }

        return Slot(
            targetId = oldSlot?.targetId,
            resType = oldSlot?.resType,
            targetType = if (countSource.isAlgorithmRecommendType(oldSlot?.targetType)) "5" else oldSlot?.targetType,
            preview = resultData.coverUrl,
            previewInFoldOrLand = resultData.coverUrlInFoldedOrLand,
            title = onTitle(context, liveWallList.title),
            localId = liveWallList.resId,
            hitopId = liveWallList.hitopId,
            localText = priceArray[0],
            localSubText = priceArray[1],
            localData = resultData,
            localTopTitle = slotList.title,
            fragmentTabId = fragmentTabId,
            previewFilesColor = liveWallList.previewFilesColor,
            hotRankVo = liveWallList.hotRankVo,
            displayModeCtrl = slotList.displayMode
        )
    }

    /**
     * convert local wallpaper to slot list
     */
    private fun convertLocalWallpaperSlots(
        slotData: MultiResourceData,
        context: Application,
        deviceType: DeviceType?,
        slotList: SlotList,
        fragmentTabId: Int,
        oldSlot: Slot?,
        multiResourceListItem: MultiResourceList?
    ): List<Slot?>? {
        // convert single wallpaper resource to wallpaper slot
        val convertedSlots = mutableListOf<Slot?>()
        // 仅处理resType为2的本地壁纸资源
        val resType = multiResourceListItem?.resType ?: return null
        // Only resType 2 with localResourceFlag 1 is converted; any other value, or null for
        // either, returns null.
        if (resType != 2) {
            return null
        }
        val localResourceFlag = multiResourceListItem.localResourceFlag ?: return null
        if (localResourceFlag == 1) { // 命中标识，标识是预置的壁纸
            val originSlot: Slot? = convertWallListToSlot(
                context, slotList,
                convertToBaseWallData(slotData),
                convertToWallList(multiResourceListItem), oldSlot, fragmentTabId
            )
            // Preset wallpapers are looked up by defaultTitle; a null or empty result takes the
            // else branch.
            val matchedSlots: MutableList<Slot>? =
                getMutableListSlotByWallpaperTitle(context, multiResourceListItem.defaultTitle)
            LogUtil.debug(TAG, "convertLocalWallpaperSlots localResourceFlag == 1 "
                    + multiResourceListItem
                    + ", matchedSlots = "
                    + matchedSlots)
            if (!matchedSlots.isNullOrEmpty()) {
                val hiSlot = matchedSlots[0]
                // The first match is written into originSlot itself.
                convertToWallSlotInPresetTheme(originSlot, hiSlot)
                if (matchedSlots.size > 1) {
                    for (i in 1 until matchedSlots.size) {
                        // Each further match gets its own copy of originSlot, taken after the
                        // first match was applied, and that copy goes into the result.
                        val copyOriginSlot = originSlot?.copy()
                        convertToWallSlotInPresetTheme(copyOriginSlot, matchedSlots[i])
                        copyOriginSlot?.let { slot -> convertedSlots.add(slot) }
                    }
                }
                LogUtil.debug(
                    TAG, "convertLocalWallpaperSlots wallpaper matched:originSlot.targetId=" +
                            "${originSlot?.targetId}, matchedSlots.size=${matchedSlots.size}"
                )
            } else {
                // Without a match the slot built from the item is returned on its own, unchanged.
                originSlot?.let { slot -> convertedSlots.add(slot) }
                LogUtil.error(
                    TAG,
                    "convertLocalWallpaperSlots wallpaper not matched. " +
                            "current slot.targetId=" + originSlot?.targetId +
                            ", slot.defaultTitle=" + originSlot?.defaultTitle
                )
            }
        }
        // An empty result is reported as null, never as an empty list.
        return if (convertedSlots.isEmpty()) null else convertedSlots
    }

    private fun convertMagicBabyListToSlot(
        context: Application?,
        slotList: SlotList,
        magicBabyData: MagicBabyData,
        magicBabyList: MagicBabyList,
        oldSlot: Slot?,
        fragmentTabId: Int
    ): Slot? {
        val magicBabyInfo = countSource.countMagicBabyInfoByData(magicBabyData, magicBabyList)
        // The price is computed before the empty check, so it is also computed for items that are
        // then dropped.
        val priceArray = onPrice(context, magicBabyList.price, magicBabyList.actualPrice, magicBabyData.symbol)
        val previewUrl = magicBabyInfo.magicBabyCoverUrl
        if (Box.isEmpty(magicBabyList.resId) || previewUrl.isNullOrEmpty()) {
            return null
        }
        // Only localText and localData of the old single-resource slot are updated here; no sub
        // text is set.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localData = magicBabyInfo
            }
        }
        // The new slot's localText is the magic baby title, not the price, and it carries
        // magicBabyIpSource instead of hotRankVo.
        return Slot(
            targetId = oldSlot?.targetId,
            resType = oldSlot?.resType,
            targetType = if (countSource.isAlgorithmRecommendType(oldSlot?.targetType)) "94" else oldSlot?.targetType,
            preview = previewUrl,
            title = onTitle(context, magicBabyList.title),
            localId = magicBabyList.resId,
            hitopId = magicBabyList.hitopId,
            localText = magicBabyInfo.title,
            localData = magicBabyInfo,
            localTopTitle = slotList.title,
            fragmentTabId = fragmentTabId,
            previewFilesColor = magicBabyInfo.previewFilesColor,
            magicBabyIpSource = magicBabyInfo.ipSource,
            displayModeCtrl = slotList.displayMode
        )
    }
}
