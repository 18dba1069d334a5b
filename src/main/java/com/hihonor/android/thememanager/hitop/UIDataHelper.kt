/*
 * Turns theme, wallpaper, live wallpaper, font and MagicBaby records into ItemSlot cards, each
 * holding an id, a preview, a localized title and, for records shown as online items, origin and
 * actual price texts from ThemeItemViewBinder.countPayText. convertMultiInfoToItemSlot dispatches
 * on rescType to the typed converters. The wallpaper converters first read localResourceFlag, and
 * for flags 1, 2 and 3 they try to replace the record with a matching preset wallpaper found by
 * title, by file name or by associationId path. A preset card is used only when the match gives a
 * non-empty preview path, and it gets the paging fields of the incoming record copied onto it. For
 * flags 1 and 2 a miss falls back to the online card, while for flag 3 it yields null.
 */
package com.hihonor.android.thememanager.hitop

import android.app.Application
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import java.io.File
import java.util.Locale
import unnamed.LogUtil
import unnamed.ThemeItemViewBinder

/**
 * 界面数据辅助类
 *
 */
object UIDataHelper {

    /**
     * Resolves a flag-3 wallpaper by treating its associationId as a path and building a card from
     * the first preset custom wallpaper stored there. It returns null when wpInfo, the path, the
     * lookup result, its first entry or the chosen preview is empty.
     */
    private fun getItemSlotByPresetCustomWallpaper(
        app: Application,
        wpInfo: WallPaperInfo?,
        locale: Locale
    ): ItemSlot? {
        if (wpInfo == null) {
            LogUtil.info(
                "Box",
                "getItemSlotByPresetCustomWallpaperPath wallPaperInfo is null"
            )
            return null
        }
        // associationId holds a file path here, not a service id.
        val wallpaperPath = wpInfo.associationId
        // wallpaperPath 不为空
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtil.info(
                "Box",
                "getItemSlotByPresetCustomWallpaperPath wallpaperPath is empty"
            )
            return null
        }
        // associationId 作为路径查询预置自定义壁纸
        val presetCustomWallpapersByPath = WallPaperInfo.getPresetCustomWallpapersByPath(app, wallpaperPath, null)
        if (presetCustomWallpapersByPath == null || presetCustomWallpapersByPath.isEmpty()) {
            return null
        }
        val wallpaperInfo = presetCustomWallpapersByPath[0]
        if (wallpaperInfo == null) {
            return null
        }
        // The slot wraps the looked-up record, not wpInfo, so the caller's delCustFlag is copied
        // across to keep it on the card.
        wallpaperInfo.delCustFlag = wpInfo.delCustFlag
        var pic: String? = null
        // Preview choice: packagePath is used only when it is non-empty and the file exists on
        // disk, otherwise wallpaperPath is used. For example, a packagePath that points at a
        // deleted file falls back to wallpaperPath.
        if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
            pic = wallpaperInfo.packagePath
        } else {
            pic = wallpaperInfo.wallpaperPath
        }
        // If both paths are empty the card would have no picture, so the lookup counts as a miss.
        if (TextUtils.isEmpty(pic)) {
            return null
        }
        LogUtil.debug(
            "Box",
            "getItemSlotByPresetCustomWallpaperPath wallpaperInfo: $wallpaperInfo  pic: $pic"
        )
        // Local presets use the same card type 2 as online wallpapers.
        val slot = ItemSlot(resType = 2, info = wallpaperInfo)
        slot.id = wallpaperInfo.serviceId
        slot.resType = 2
        slot.title = wallpaperInfo.getTitle(locale)
        slot.preview = pic
        // Local presets are not priced, so origin and actual are cleared instead of computed by
        // countPayText.
        slot.origin = null
        slot.actual = null
        return slot
    }

    /**
     * Resolves a flag-2 wallpaper by looking up preset wallpapers whose file name matches
     * associationId, then building a card from the first entry. It uses the same preview rules and
     * the same null-on-miss contract as the path lookup.
     */
    private fun getItemSlotByWallpaperFileName(
        app: Application,
        wallpaperFileName: String?,
        locale: Locale
    ): ItemSlot? {
        // wallpaperFileName 不为空
        if (TextUtils.isEmpty(wallpaperFileName)) {
            LogUtil.info(
                "Box",
                "getItemSlotByWallpaperFileName fileName is empty"
            )
            return null
        }
        // 通过文件名找到本地预置壁纸列表
        val presetWallPapers = LocalPresetWallPaperDataHelper.getPresetWallPaperInfoListByFileName(wallpaperFileName)
        if (presetWallPapers.isEmpty()) {
            return null
        }
        // 默认用第一个
        val wallpaperInfo = presetWallPapers[0]
        var pic: String? = null
        if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
            pic = wallpaperInfo.packagePath
        } else {
            pic = wallpaperInfo.wallpaperPath
        }
        if (TextUtils.isEmpty(pic)) {
            return null
        }
        LogUtil.debug(
            "Box",
            "getItemSlotByWallpaperFileName wallpaperInfo: $wallpaperInfo  pic: $pic"
        )
        val slot = ItemSlot(resType = 2, info = wallpaperInfo)
        slot.id = wallpaperInfo.serviceId
        slot.resType = 2
        slot.title = wallpaperInfo.getTitle(locale)
        slot.preview = pic
        slot.origin = null
        slot.actual = null
        return slot
    }

    /**
     * Single-card lookup by title for flag 1. The list comes from WallPaperInfo with the
     * Application and may be null or have a null first entry, and both cases count as a miss.
     */
    private fun getItemSlotByWallpaperTitle(
        app: Application,
        wallpaperTitle: String?,
        locale: Locale
    ): ItemSlot? {
        // wallpaperTitle 不为空
        if (TextUtils.isEmpty(wallpaperTitle)) {
            LogUtil.info(
                "Box",
                "getItemSlotByWallpaperTitle wallpaperTitle is empty"
            )
            return null
        }
        val presetWallPapers = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (presetWallPapers == null || presetWallPapers.isEmpty()) {
            return null
        }
        // 默认用第一个
        val wallpaperInfo = presetWallPapers[0]
        if (wallpaperInfo == null) {
            return null
        }
        var pic: String? = null
        if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
            pic = wallpaperInfo.packagePath
        } else {
            pic = wallpaperInfo.wallpaperPath
        }
        if (TextUtils.isEmpty(pic)) {
            return null
        }
        LogUtil.debug(
            "Box",
            "getItemSlotByWallpaperTitle wallpaperInfo: $wallpaperInfo  pic: $pic"
        )
        val slot = ItemSlot(resType = 2, info = wallpaperInfo)
        slot.id = wallpaperInfo.serviceId
        slot.resType = 2
        slot.title = wallpaperInfo.getTitle(locale)
        slot.preview = pic
        slot.origin = null
        slot.actual = null
        return slot
    }

    /**
     * Multi-card form of the title lookup. Every preset with the given title that has a usable
     * preview becomes a card, and entries without one are skipped. An empty result is returned as
     * null, not as an empty list, so callers need only the null check.
     */
    private fun getItemSlotsByWallpaperTitle(
        app: Application,
        wallpaperTitle: String?,
        locale: Locale
    ): MutableList<ItemSlot>? {
        val itemSlots = mutableListOf<ItemSlot>()
        // wallpaperTitle 不为空
        if (TextUtils.isEmpty(wallpaperTitle)) {
            LogUtil.info(
                "Box",
                "getItemSlotsByWallpaperTitle wallpaperTitle is empty"
            )
            return null
        }
        val presetWallPapers = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        // isNullOrEmpty smart-casts the list to non-null for the loop below.
        if (presetWallPapers.isNullOrEmpty()) {
            return null
        }
        // 遍历数组
        presetWallPapers.forEach { wallpaperInfo ->
            var pic: String? = null
            if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
                pic = wallpaperInfo.packagePath
            } else {
                pic = wallpaperInfo.wallpaperPath
            }
            if (!TextUtils.isEmpty(pic)) {
                LogUtil.debug(
                    "Box",
                    "getItemSlotsByWallpaperTitle wallpaperInfo: $wallpaperInfo  pic: $pic"
                )
                val slot = ItemSlot(resType = 2, info = wallpaperInfo)
                slot.id = wallpaperInfo.serviceId
                slot.resType = 2
                slot.title = wallpaperInfo.getTitle(locale)
                slot.preview = pic
                slot.origin = null
                slot.actual = null
                itemSlots.add(slot)
            }
        }
        return if (itemSlots.isEmpty()) {
            null
        } else {
            itemSlots
        }
    }

    /**
     * Builds a type-4 card from a font record, using the online cover URL as its preview.
     */
    fun convertFontInfoToItemSlot(fontInfo: FontInfo, locale: Locale): ItemSlot {
        val slot = ItemSlot(resType = 4, info = fontInfo)
        slot.id = fontInfo.serviceId
        slot.preview = fontInfo.coverUrl
        slot.title = fontInfo.getTitle(locale)
        // countPayText returns a map. Its "origin" and "actual" entries become the slot's price
        // texts, and a missing key leaves that text null.
        val pays = ThemeItemViewBinder.countPayText(fontInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        return slot
    }

    fun convertLiveWallPaperInfoToItemSlot(
        liveWallPaperInfo: WallPaperInfo,
        locale: Locale,
        deviceType: Int,
    ): ItemSlot {
        val slot = ItemSlot(resType = 5, info = liveWallPaperInfo)
        slot.id = liveWallPaperInfo.serviceId
        // On landscape or unfolded devices the folded or landscape cover is used, but only when
        // isLiveWallpaper is true. Otherwise coverUrl is kept even on those devices.
        slot.preview = if (WallpaperPreviewWrapper.isLandOrUnfold(deviceType) && liveWallPaperInfo.isLiveWallpaper) {
            liveWallPaperInfo.coverUrlInFoldedOrLand
        } else {
            liveWallPaperInfo.coverUrl
        }
        slot.title = liveWallPaperInfo.getTitle(locale)
        val pays = ThemeItemViewBinder.countPayText(liveWallPaperInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        return slot
    }

    fun convertMagicBabyInfoToItemSlot(
        magicbabyInfo: MagicBabyInfo,
        locale: Locale
    ): ItemSlot {
        // 94 is both the card type here and the rescType that routes records to this method in
        // convertMultiInfoToItemSlot.
        val slot = ItemSlot(resType = 94, info = magicbabyInfo)
        slot.id = magicbabyInfo.serviceId
        slot.preview = magicbabyInfo.getMagicBabyCoverUrl()
        slot.title = magicbabyInfo.getTitle(locale)
        val pays = ThemeItemViewBinder.countPayText(magicbabyInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        return slot
    }

    /**
     * Dispatches on rescType and also checks the runtime class. When the class does not fit the
     * branch, for example rescType 2 on a FontInfo, the as? cast gives null and so does the whole
     * call. Unlisted codes also give null.
     */
    fun convertMultiInfoToItemSlot(
        itemInfo: ItemInfo, locale: Locale, deviceType: Int
    ): ItemSlot? {
        // 类型不匹配时返回 null
        return when (itemInfo.rescType) {
            // Codes 1, 3, 90 and 91 all go to the theme converter, which takes the final card type
            // from subType and not from rescType.
            1, 3, 90, 91 -> {
                (itemInfo as? ThemeInfo)?.let {
                    convertThemeInfoToItemSlot(it, locale)
                }
            }
            2 -> {
                (itemInfo as? WallPaperInfo)?.let {
                    // Type-2 records go through the local-preset check in
                    // convertWallPaperInfoToItemSlot, so this branch can return null for flag 3.
                    convertWallPaperInfoToItemSlot(it, locale)
                }
            }

            5 -> {
                (itemInfo as? WallPaperInfo)?.let {
                    convertLiveWallPaperInfoToItemSlot(it, locale, deviceType)
                }
            }
            4 -> {
                (itemInfo as? FontInfo)?.let { convertFontInfoToItemSlot(it, locale) }
            }
            94 -> {
                (itemInfo as? MagicBabyInfo)?.let {
                    convertMagicBabyInfoToItemSlot(it, locale)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Example: subType 90 gives card type 90, while subType 1 or any unlisted value gives 1. So a
     * ThemeInfo with rescType 3 but subType 1 becomes a type-1 card.
     */
    fun convertThemeInfoToItemSlot(themeInfo: ThemeInfo, locale: Locale): ItemSlot {
        // 子类型 3/90/91 直接作为卡片类型，其余按主题（1）处理
        val slotType = when (themeInfo.subType) {
            3 -> 3
            90 -> 90
            91 -> 91
            else -> 1
        }
        val slot = ItemSlot(resType = slotType, info = themeInfo)
        slot.id = themeInfo.serviceId
        slot.preview = themeInfo.coverUrl
        slot.title = themeInfo.getTitle(locale)
        val pays = ThemeItemViewBinder.countPayText(themeInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        return slot
    }

    /**
     * Flags 1 and 2 try a local preset and fall through to the online card on a miss. Flag 3 has
     * no online fallback and returns null on a miss. Any other flag goes straight to the online
     * card.
     */
    fun convertWallPaperInfoToItemSlot(wallPaperInfo: WallPaperInfo, locale: Locale): ItemSlot? {
        if (wallPaperInfo.localResourceFlag == 1) {
            LogUtil.debug(
                "Box",
            "convertWallPaperInfoToItemSlot getDefaultTitle = ${wallPaperInfo.defaultTitle}  " +
                    "localResourceFlag = ${wallPaperInfo.localResourceFlag}  associationId = ${wallPaperInfo.associationId}"
            )
            // Flag 1 matches on defaultTitle, not on associationId, even though both values are
            // logged.
            val itemSlotByWallpaperTitle = getItemSlotByWallpaperTitle(
                ThemeManagerApp.getApp(),
                wallPaperInfo.defaultTitle,
                locale
            )
            // 刷新成功后，返回本地卡片，如果不行，就走云端卡片
            if (itemSlotByWallpaperTitle != null) {
                // The local card wraps a different record, so the cursors, pageNum, targetId and
                // resType are copied from the incoming record. This gives the replacement the same
                // paging position as the record it replaces.
                itemSlotByWallpaperTitle.info.cursor = wallPaperInfo.cursor
                itemSlotByWallpaperTitle.info.pageNum = wallPaperInfo.pageNum
                itemSlotByWallpaperTitle.info.aiCursor = wallPaperInfo.aiCursor
                itemSlotByWallpaperTitle.info.rankCursor = wallPaperInfo.rankCursor
                itemSlotByWallpaperTitle.info.targetId = wallPaperInfo.targetId
                itemSlotByWallpaperTitle.info.resType = wallPaperInfo.resType
                LogUtil.debug("Box", "convertWallPaperInfoToItemSlot local new itemSlot:$itemSlotByWallpaperTitle")
                return itemSlotByWallpaperTitle
            }
            // After this log, control leaves the flag chain and the online card below is built
            // from the original record.
            LogUtil.error("Box", "convertWallPaperInfoToItemSlot localResourceFlag == 1 associationId:${wallPaperInfo.associationId} could not match")
        } else if (wallPaperInfo.localResourceFlag == 2) {
            // Flag 2 passes associationId as the preset file name.
            val itemSlotByWallpaperFileName = getItemSlotByWallpaperFileName(
                ThemeManagerApp.getApp(),
                wallPaperInfo.associationId,
                locale
            )
            // 刷新成功后，返回本地卡片，如果不行，就走云端卡片
            if (itemSlotByWallpaperFileName != null) {
                itemSlotByWallpaperFileName.info.cursor = wallPaperInfo.cursor
                itemSlotByWallpaperFileName.info.pageNum = wallPaperInfo.pageNum
                itemSlotByWallpaperFileName.info.aiCursor = wallPaperInfo.aiCursor
                itemSlotByWallpaperFileName.info.rankCursor = wallPaperInfo.rankCursor
                itemSlotByWallpaperFileName.info.targetId = wallPaperInfo.targetId
                itemSlotByWallpaperFileName.info.resType = wallPaperInfo.resType
                LogUtil.debug("Box", "convertWallPaperInfoToItemSlot local new itemSlot:$itemSlotByWallpaperFileName")
                return itemSlotByWallpaperFileName
            }
            LogUtil.error("Box", "convertWallPaperInfoToItemSlot localResourceFlag == 2 associationId:${wallPaperInfo.associationId} could not match")
            LogUtil.debug("Box", "convertSlot localResourceFlag == 2 $wallPaperInfo")
        } else if (wallPaperInfo.localResourceFlag == 3) {
            // 刷新成功后，返回本地卡片，如果不行，返回 null
            val itemSlotByPresetCustomWallpaper = getItemSlotByPresetCustomWallpaper(ThemeManagerApp.getApp(), wallPaperInfo, locale)
            // On a miss this branch returns null below instead of falling through, so callers must
            // handle null for flag 3.
            if (itemSlotByPresetCustomWallpaper != null) {
                itemSlotByPresetCustomWallpaper.info.cursor = wallPaperInfo.cursor
                itemSlotByPresetCustomWallpaper.info.pageNum = wallPaperInfo.pageNum
                itemSlotByPresetCustomWallpaper.info.aiCursor = wallPaperInfo.aiCursor
                itemSlotByPresetCustomWallpaper.info.rankCursor = wallPaperInfo.rankCursor
                itemSlotByPresetCustomWallpaper.info.targetId = wallPaperInfo.targetId
                itemSlotByPresetCustomWallpaper.info.resType = wallPaperInfo.resType
                LogUtil.debug("Box", "convertWallPaperInfoToItemSlot local new itemSlot:$itemSlotByPresetCustomWallpaper")
                return itemSlotByPresetCustomWallpaper
            }
            LogUtil.error("Box", "convertWallPaperInfoToItemSlot localResourceFlag == 3 associationId:${wallPaperInfo.associationId} could not match")
            LogUtil.debug("Box", "convertSlot localResourceFlag == 3 $wallPaperInfo")
            return null
        }
        // 在线壁纸
        val slot = ItemSlot(resType = 2, info = wallPaperInfo)
        // Online card: the preview is the cover URL, and the price texts are computed from the
        // incoming record itself.
        slot.id = wallPaperInfo.serviceId
        slot.preview = wallPaperInfo.coverUrl
        slot.title = wallPaperInfo.getTitle(locale)
        val pays = ThemeItemViewBinder.countPayText(wallPaperInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        return slot
    }

    /**
     * List form used to expand one record into local cards. Flag 1 may yield several preset cards
     * that share the record's title. Every other flag, including 2 and 3, and a flag-1 miss all
     * yield a one-element list holding the online card.
     */
    fun convertWallPaperInfoToLocalItemSlots(wallPaperInfo: WallPaperInfo, locale: Locale): MutableList<ItemSlot>? {
        val itemlist = mutableListOf<ItemSlot>()
        // 本地壁纸
        if (wallPaperInfo.localResourceFlag == 1) {
            LogUtil.debug(
                "Box",
            "convertWallPaperInfoToLocalItemSlots getDefaultTitle = ${wallPaperInfo.defaultTitle}  " +
                    "localResourceFlag = ${wallPaperInfo.localResourceFlag}  associationId = ${wallPaperInfo.associationId}"
            )
            val itemSlotsTemp = getItemSlotsByWallpaperTitle(
                ThemeManagerApp.getApp(),
                wallPaperInfo.defaultTitle,
                locale
            )
            // 刷新成功后，返回本地卡片列表，如果不行，就走兜底卡片
            if (itemSlotsTemp != null) {
                // 满足条件的都添加
                itemSlotsTemp.forEach { itemSlot ->
                    itemSlot.info.cursor = wallPaperInfo.cursor
                    // Each expanded card gets the same paging fields, so all of them share the
                    // list position of the source record.
                    itemSlot.info.pageNum = wallPaperInfo.pageNum
                    itemSlot.info.aiCursor = wallPaperInfo.aiCursor
                    itemSlot.info.rankCursor = wallPaperInfo.rankCursor
                    itemSlot.info.targetId = wallPaperInfo.targetId
                    itemSlot.info.resType = wallPaperInfo.resType
                    itemlist.add(itemSlot)
                }
                LogUtil.debug("Box", "convertWallPaperInfoToLocalItemSlots local new itemSlotsTemp:$itemSlotsTemp")
                LogUtil.debug("Box", "convertWallPaperInfoToLocalItemSlots local new itemSlots:$itemlist")
                return if (itemlist.isEmpty()) {
                    // 列表为空，返回null
                    null
                } else {
                    itemlist
                }
            }
            // A flag-1 miss is only logged, and execution continues to the single online card
            // below.
            LogUtil.error("Box", "convertWallPaperInfoToLocalItemSlots localResourceFlag == 1 associationId:${wallPaperInfo.associationId} could not match")
        }

        // Fallback reached for any flag other than 1, or after a failed title match.
        val slot = ItemSlot(resType = 2, info = wallPaperInfo)
        slot.id = wallPaperInfo.serviceId
        slot.preview = wallPaperInfo.coverUrl
        slot.title = wallPaperInfo.getTitle(locale)
        val pays = ThemeItemViewBinder.countPayText(wallPaperInfo)
        slot.origin = pays["origin"]
        slot.actual = pays["actual"]
        itemlist.add(slot)
        return if (itemlist.isEmpty()) {
            // 列表为空，返回null
            null
        } else {
            itemlist
        }
    }
}
