package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceList
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.ThemeList
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.hitop.mate.WidgetList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToAODList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseAODData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseFontData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseIconData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseLiveWallData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseMagicBabyData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseThemeData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseWallData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToBaseWidgetData
import com.hihonor.android.thememanager.logic.recommend.utils.convertToFontList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToIconList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToLiveWallList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToMagicBabyList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToThemeList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToWallList
import com.hihonor.android.thememanager.logic.recommend.utils.convertToWidgetList
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import unnamed.HttpUtils2
import unnamed.LogUtil2

/**
 * Turns server multi-resource data into recommendation slots and item infos. Wallpaper and theme
 * entries that point to local resources are merged with locally built slots.
 */
open class RecommendSource {
    private val countSource: DefaultCountSource

    /**
     * Builds one slot from a multi-resource entry by dispatching on its resType to the converter
     * of that type. A null list or an unhandled resType returns null.
     */
    private fun convertSlot(
        data: MultiResourceData, app: Application, deviceType: DeviceType, slotList: SlotList,
        fragmentTabId: Int, oldSlot: Slot?, multiResourceList: MultiResourceList?
    ): Slot? {
        // The applied resources are read once, before dispatch. Only the theme, AOD, font and icon
        // branches pass them on.
        val currentThemeRes = AppliedResManager.getInstance().currentThemeRes
        val currentAodRes = AppliedResManager.getInstance().currentAodRes
        val currentFontRes = AppliedResManager.getInstance().currentFontRes
        val currentIconRes = AppliedResManager.getInstance().currentIconRes
        var result: Slot? = null
        when (multiResourceList?.resType) {
            1 -> {
                val themeData = convertToBaseThemeData(data)
                val themeList = convertToThemeList(multiResourceList)
                var oldSlotSample: Slot? = null
                if (multiResourceList.localResourceFlag == 1) {
                    oldSlotSample = getSlotByTitle(app, themeData, multiResourceList.defaultTitle)
                }
                val newSlot: Slot? = convertThemeListToSlot(
                    app, deviceType, slotList, themeData, themeList, oldSlot, fragmentTabId, currentThemeRes
                )
                // A local theme found by defaultTitle replaces the localData, preview and title of
                // the server-built slot. Target ids and prices stay from the server. Nothing is
                // copied when newSlot is null.
                if (oldSlotSample != null) {
                    if (newSlot != null) {
                        newSlot.localData = oldSlotSample!!.localData
                    }
                    if (newSlot != null) {
                        newSlot.preview = oldSlotSample!!.preview
                    }
                    if (newSlot != null) {
                        newSlot.title = oldSlotSample!!.title
                    }
                }
                result = newSlot
            }

            2 -> {
                // Stays true only when a preset custom wallpaper has no local slot; then no slot is returned
                var isMiniSlot = true
                val newSlot: Slot? = convertWallListToSlot(
                    app, slotList, convertToBaseWallData(data),
                    convertToWallList(multiResourceList), oldSlot, fragmentTabId
                )
                var oldSlotSample: Slot? = null
                // localResourceFlag chooses where a local slot comes from. With 1 it is looked up
                // by defaultTitle, with 2 by associationId as a preset wallpaper file name, and
                // with 3 by associationId as a preset custom wallpaper path. Any other value does
                // no lookup, and newSlot is used.
                when (multiResourceList.localResourceFlag) {
                    1 -> {
                        oldSlotSample = getSlotByWallpaperTitle(app, multiResourceList.defaultTitle)
                        LogUtil2.debug(
                            "RecommendSource_TAG", "convertSlot localResourceFlag == 1 "
                                    + multiResourceList + ", newSlot = " + oldSlotSample
                        )
                        isMiniSlot = false
                    }

                    2 -> {
                        oldSlotSample = LocalPresetWallPaperDataHelper.getLocalPresetWallPaperSlotByFileName(multiResourceList.associationId)
                        LogUtil2.debug(
                            "RecommendSource_TAG", "convertSlot localResourceFlag == 2 "
                                    + multiResourceList + ", newSlot = " + oldSlotSample
                        )
                        isMiniSlot = false
                    }

                    3 -> {
                        oldSlotSample =
                            getSlotByPresetCustomWallpaperPath(app, multiResourceList.associationId)
                        LogUtil2.debug(
                            "RecommendSource_TAG", "convertSlot localResourceFlag == 3 "
                                    + multiResourceList + ", newSlot = " + oldSlotSample
                        )
                        if (oldSlotSample != null) {
                            isMiniSlot = false
                        }
                    }

                    else -> {
                        isMiniSlot = false
                    }
                }
                // The local slot keeps its own content but takes targetId, resType and targetType
                // from newSlot. If newSlot is null, those fields become null. An algorithm
                // recommend type is replaced by "2", which is also the resType this branch
                // handles.
                if (oldSlotSample != null) {
                    oldSlotSample.targetId = newSlot?.targetId
                    oldSlotSample.resType = newSlot?.resType
                    oldSlotSample.targetType = if (countSource.isAlgorithmRecommendType(
                            newSlot?.targetType
                        )
                    ) "2" else newSlot?.targetType
                    oldSlotSample.localData
                    oldSlotSample.targetId = newSlot?.targetId
                    oldSlotSample.resType = newSlot?.resType
                    oldSlotSample.targetType = if (countSource.isAlgorithmRecommendType(
                            newSlot?.targetType
                        )
                    ) "2" else newSlot?.targetType
                    // The display mode of the parent card is applied to the local slot, as it is
                    // to server-built slots.
                    oldSlotSample.displayModeCtrl = slotList.displayMode
                }
                // A local slot found for any flag wins over the server-built one. With flag 3 and
                // no local slot, isMiniSlot is still true, so null is returned even when newSlot
                // exists. In every other case without a local slot, newSlot is returned, and it
                // may be null.
                result = if (oldSlotSample != null || isMiniSlot) oldSlotSample else newSlot
            }

            5 -> {
                result = convertLiveWallListToSlot(
                    app, slotList, convertToBaseLiveWallData(data),
                    convertToLiveWallList(multiResourceList), oldSlot, fragmentTabId
                )
            }

            3 -> {
                result = convertAODListToSlot(
                    app, deviceType, slotList, convertToBaseAODData(data),
                    convertToAODList(multiResourceList), oldSlot, fragmentTabId, currentAodRes
                )
            }

            4 -> {
                result = convertFontListToSlot(
                    app, deviceType, slotList, convertToBaseFontData(data),
                    convertToFontList(multiResourceList), oldSlot, fragmentTabId,
                    currentFontRes
                )
            }

            91 -> {
                result = convertIconListToSlot(
                    app, deviceType, slotList, convertToBaseIconData(data),
                    convertToIconList(multiResourceList), oldSlot, fragmentTabId,
                    currentIconRes
                )
            }

            90 -> {
                result = convertWidgetListToSlot(
                    app, deviceType, slotList, convertToBaseWidgetData(data),
                    convertToWidgetList(multiResourceList), oldSlot, fragmentTabId
                )
            }

            94 -> {
                result = convertMagicBabyListToSlot(
                    app, slotList, convertToBaseMagicBabyData(data),
                    convertToMagicBabyList(multiResourceList), oldSlot, fragmentTabId
                )
            }

            else -> {}
        }
        return result
    }

    private fun convertThemeListToSlot(
        app: Application, deviceType: DeviceType, slotList: SlotList, themeData: ThemeData,
        themeList: ThemeList, oldSlot: Slot?, fragmentTabId: Int, currentThemeResource: AppliedResource?
    ): Slot? {
        val themeInfo: ThemeInfo = countSource.countThemeInfoByData(themeData, themeList, currentThemeResource)
        var newSlot: Slot? = null
        // Without a resId and a cover URL no slot is built and null is returned. oldSlot is then
        // left untouched as well.
        if (!Box.isEmpty(themeList.resId) && !Box.isEmpty(themeInfo.coverUrl)) {
            val prices = onPrice(
                app, themeList.price, themeList.actualPrice, themeData.symbol
            )
            // The caller's oldSlot is changed in place, but only when its resType counts as a
            // single resource. Its price texts and localData then match the slot built here.
            if (oldSlot != null && HttpUtils2.isSingleResources(oldSlot!!.resType)) {
                oldSlot!!.localText = prices.get(0)
                oldSlot!!.localSubText = prices.get(1)
                oldSlot!!.localData = themeInfo
            }
            newSlot = Slot()
            newSlot.targetId = oldSlot?.targetId
            newSlot.resType = oldSlot?.resType
            // An algorithm recommend type is rewritten to "1", the theme resType. The wallpaper
            // and widget converters do the same with "2" and "90". Any other target type is copied
            // unchanged, and so is null.
            newSlot.targetType = if (countSource.isAlgorithmRecommendType(
                    oldSlot?.targetType
                )
            ) "1" else oldSlot?.targetType
            newSlot.preview = onPreview(
                deviceType, SlotList.onSlotType(slotList.slotType),
                themeInfo
            )
            newSlot.title = onTitle(app, themeList.title)
            newSlot.localId = themeList.resId
            newSlot.setHitopId(themeList.hitopId)
            // Index 0 of the price list feeds the main text and index 1 the sub text, so onPrice
            // must return at least two entries.
            newSlot.localText = prices.get(0)
            newSlot.localSubText = prices.get(1)
            newSlot.localData = themeInfo
            newSlot.setLocalTopTitle(slotList.title)
            newSlot.setFragmentTabId(fragmentTabId)
            newSlot.previewFilesColor = themeInfo.previewFilesColor
            newSlot.setHotRankVo(themeList.hotRankVo)
            newSlot.displayModeCtrl = slotList.displayMode
        }
        return newSlot
    }

    /**
     * Marks [target] as a wallpaper slot and takes the target id and resource type of [source].
     *
     * @param target the slot to update
     * @param source slot whose target id and resource type are copied
     * @param slotList parent card, gives the top title
     * @param fragmentTabId tab id
     */
    private fun convertToLocalWallSlot(
        target: Slot?, source: Slot?, slotList: SlotList,
        fragmentTabId: Int?
    ) {
        if (target != null) {
            target.targetId = source?.targetId
            target.resType = source?.resType
            // The target type is always set to "2" here, even when the type of source is not an
            // algorithm recommend type.
            target.targetType = "2"
            target.setLocalTopTitle(slotList.title)
            target.setFragmentTabId(fragmentTabId)
            target.localData
            target.targetId = source?.targetId
            target.resType = source?.resType
            target.targetType = "2"
        }
    }

    /**
     * Copies target id, resource type and target type of [source] to [target];
     * an algorithm recommend type becomes the wallpaper type.
     *
     * @param target the slot to update
     * @param source slot whose values are copied
     */
    private fun convertToWallSlotInPresetTheme(target: Slot?, source: Slot?) {
        if (target != null) {
            target.targetId = source?.targetId
            target.resType = source?.resType
            target.targetType = if (countSource.isAlgorithmRecommendType(
                    source?.targetType
                )
            ) "2" else source?.targetType
            target.localData
            target.targetId = source?.targetId
            target.resType = source?.resType
            target.targetType = if (countSource.isAlgorithmRecommendType(
                    source?.targetType
                )
            ) "2" else source?.targetType
        }
    }

    private fun convertWallListToSlot(
        app: Application, slotList: SlotList, wallData: WallData,
        wallList: WallList, oldSlot: Slot?, fragmentTabId: Int
    ): Slot? {
        val wallInfo: ItemInfo = countSource.countWallInfoByData(wallData, wallList)
        var newWallpaperSlot: Slot? = null
        if (!Box.isEmpty(wallList.resId) && !Box.isEmpty(wallInfo.coverUrl)) {
            val prices = onPrice(
                app, wallList.price, wallList.actualPrice, wallData.symbol
            )
            if (oldSlot != null && HttpUtils2.isSingleResources(oldSlot!!.resType)) {
                oldSlot!!.localText = prices.get(0)
                oldSlot!!.localSubText = prices.get(1)
                oldSlot!!.localData = wallInfo
            }
            newWallpaperSlot = Slot()
            newWallpaperSlot.targetId = oldSlot?.targetId
            newWallpaperSlot.resType = oldSlot?.resType
            // An algorithm recommend type becomes "2", the wallpaper resType. Any other type is
            // copied from oldSlot, and a null type stays null.
            newWallpaperSlot.targetType = if (countSource.isAlgorithmRecommendType(
                    oldSlot?.targetType
                )
            ) "2" else oldSlot?.targetType
            // Wallpapers use the raw cover URL for both the normal preview and the fold or
            // landscape preview. They do not go through onPreview by device type.
            newWallpaperSlot.preview = wallInfo.coverUrl
            newWallpaperSlot.previewInFoldOrLand = wallInfo.coverUrl
            newWallpaperSlot.title = onTitle(app, wallList.title)
            newWallpaperSlot.localId = wallList.resId
            newWallpaperSlot.setHitopId(wallList.hitopId)
            newWallpaperSlot.localText = prices.get(0)
            newWallpaperSlot.localSubText = prices.get(1)
            newWallpaperSlot.localData = wallInfo
            newWallpaperSlot.setLocalTopTitle(slotList.title)
            newWallpaperSlot.setFragmentTabId(fragmentTabId)
            // The colour comes from wallList, whereas theme and widget slots take it from the
            // computed info.
            newWallpaperSlot.previewFilesColor = wallList.previewFilesColor
            newWallpaperSlot.setHotRankVo(wallList.hotRankVo)
            newWallpaperSlot.displayModeCtrl = slotList.displayMode
        }
        return newWallpaperSlot
    }

    private fun convertWidgetListToSlot(
        app: Application, deviceType: DeviceType, slotList: SlotList, widgetData: WidgetData,
        widgetList: WidgetList, oldSlot: Slot?, fragmentTabId: Int
    ): Slot? {
        val widgetInfo: ThemeInfo = countSource.countWidgetInfoByData(widgetData, widgetList)
        var newSlot: Slot? = null
        if (!Box.isEmpty(widgetList.resId) && !Box.isEmpty(widgetInfo.coverUrl)) {
            val prices = onPrice(
                app, widgetList.price, widgetList.actualPrice, widgetData.symbol
            )
            if (oldSlot != null && HttpUtils2.isSingleResources(oldSlot.resType)) {
                oldSlot.localText = prices.get(0)
                oldSlot.localSubText = prices.get(1)
                oldSlot.localData = widgetInfo
            }
            newSlot = Slot()
            newSlot.targetId = oldSlot?.targetId
            newSlot.resType = oldSlot?.resType
            // An algorithm recommend type becomes "90", the widget resType. Any other type is
            // copied from oldSlot.
            newSlot.targetType = if (countSource.isAlgorithmRecommendType(
                    oldSlot?.targetType
                )
            ) "90" else oldSlot?.targetType
            newSlot.preview = onPreview(
                deviceType, SlotList.onSlotType(slotList.slotType),
                widgetInfo
            )
            newSlot.title = onTitle(app, widgetList.title)
            newSlot.localId = widgetList.resId
            newSlot.setHitopId(widgetList.hitopId)
            newSlot.localText = prices.get(0)
            newSlot.localSubText = prices.get(1)
            newSlot.localData = widgetInfo
            newSlot.setLocalTopTitle(slotList.title)
            newSlot.setFragmentTabId(fragmentTabId)
            newSlot.previewFilesColor = widgetInfo.previewFilesColor
            newSlot.setHotRankVo(widgetList.hotRankVo)
            newSlot.displayModeCtrl = slotList.displayMode
        }
        return newSlot
    }

    /**
     * Uses the same resType dispatch as convertSlot but returns only the computed item info, with
     * no slot, price or local lookup. A null list or an unhandled resType gives null.
     */
    private fun covertItemInfo(
        data: MultiResourceData, multiResourceList: MultiResourceList?
    ): ItemInfo? {
        // Only the theme, AOD, font and icon branches take the currently applied resource. The
        // other branches compute from the server data alone.
        val currentThemeRes = AppliedResManager.getInstance().currentThemeRes
        val currentAodRes = AppliedResManager.getInstance().currentAodRes
        val currentFontRes = AppliedResManager.getInstance().currentFontRes
        val currentIconRes = AppliedResManager.getInstance().currentIconRes
        var itemInfo: ItemInfo? = null
        when (multiResourceList?.resType) {
            1 -> {
                itemInfo =
                    countSource.countThemeInfoByData(convertToBaseThemeData(data), convertToThemeList(multiResourceList), currentThemeRes)
            }

            2 -> {
                itemInfo =
                    countSource.countWallInfoByData(convertToBaseWallData(data), convertToWallList(multiResourceList))
            }

            5 -> {
                itemInfo = countSource.countLiveWallInfoByData(
                    convertToBaseLiveWallData(data),
                    convertToLiveWallList(multiResourceList)
                )
            }

            3 -> {
                itemInfo = countSource.countAODInfoByData(
                    convertToBaseAODData(data), convertToAODList(multiResourceList), currentAodRes
                )
            }

            4 -> {
                itemInfo = countSource.countFontInfoByData(
                    convertToBaseFontData(data), convertToFontList(multiResourceList),
                    currentFontRes
                )
            }

            91 -> {
                itemInfo = countSource.countIconInfoByData(
                    convertToBaseIconData(data), convertToIconList(multiResourceList),
                    currentIconRes
                )
            }

            90 -> {
                itemInfo = countSource.countWidgetInfoByData(
                    convertToBaseWidgetData(data),
                    convertToWidgetList(multiResourceList)
                )
            }

            94 -> {
                itemInfo = countSource.countMagicBabyInfoByData(
                    convertToBaseMagicBabyData(data), convertToMagicBabyList(multiResourceList)
                )
            }

            else -> {}
        }
        return itemInfo
    }

}
