/*
 * Turns server response models into display items, request parameters and navigation Intents for
 * the resource list and preview screens. The *InfoByData methods take one list entry plus its
 * page-level data and produce a FontInfo, WallPaperInfo, MagicBabyInfo or ThemeInfo, either
 * through a private count*Info builder or inline, and some hand the result to AppliedResManager
 * together with the currently applied resource. The countIntentFor* methods pick an Activity
 * inside the app's own package from a Slot's resType, targetType and targetId, or from an
 * ItemInfo's serviceId, and attach extras. countRequestDataByType fills a RequestData for paging
 * calls, while onCorrectionSlotType, onCorrectionRowColumn and the check methods adapt or filter
 * slots per device type and feature support. The class keeps no fields; the only shared data are
 * the lazy type lists in the companion, and isBelongToWhiteList and the row/column methods write
 * into the Slot or SlotList they are given.
 */
package com.hihonor.android.thememanager.logic.share

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.BaseOnlineListActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubRankingManagerActivity
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import com.hihonor.android.thememanager.font.FontManagerActivity
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity
import com.hihonor.android.thememanager.getResourceKindByOnlineType
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.AODList
import com.hihonor.android.thememanager.hitop.mate.AiRecommendInfo
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.FontList
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.IconList
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.LiveWallList
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyList
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceListV2
import com.hihonor.android.thememanager.hitop.mate.PageConfig
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.ThemeList
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.hitop.mate.WidgetList
import com.hihonor.android.thememanager.logic.label.LabelTabActivity
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.rank.mate.RankData
import com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity
import com.hihonor.android.thememanager.logic.recommend.ac.RecommendMoreAC
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.settingspersonalization.manager.ColorWallpaperManager
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import com.hihonor.android.thememanager.theme.AodManagerActivity
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.themeWidget.utils.convert2WidgetCardBeanList
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity
import com.hihonor.android.thememanager.wallpaper.WallPaperManagerActivity
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import java.io.File
import unnamed.AodSettings
import unnamed.CollectionUtils
import unnamed.ElfSupportChecker
import unnamed.FontHelper
import unnamed.HitopHelper
import unnamed.CommonUtil2
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.MathUtils3

/**
 * Holds no fields, so every method depends only on its arguments, the helpers it calls and the
 * companion constants; one instance can be shared or a new one created per call.
 */
class DefaultCountSource {

    /**
     * Builds the base item through countFontInfo with a null applied resource, then overlays the
     * page-level price symbol, currency, paging cursors and algorithm ids from data. Null cursors
     * become 0. Unlike the three-argument overload, no hot-rank fields are copied, so rankId,
     * rankName, ranking and rankView stay at whatever FontInfo starts with.
     */
    fun countFontInfoByData(data: FontData, list: FontList): FontInfo {
        val result = countFontInfo(list, null)
        result.apply {
            symbol = data.symbol
            currency = data.currency
            cursor = data.cursor ?: 0
            aiCursor = data.aiCursor ?: 0
            algoId = data.algoId
            algoTraceId = data.algoTraceId
            vipOnly = list.vipOnly
            tagList = list.tagList
            resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
        }
        return result
    }

    /**
     * Chooses the list screen opened from a ranking slot. targetId "1" or "5" always leads to
     * BaseOnlineListActivity whatever targetType says; every other targetId is routed by
     * targetType, and an unlisted or null targetType falls to the else branch. Every branch
     * carries rankListType equal to targetId and a personalRecommendFlag of "1" or "0"; the font
     * and wallpaper branches put them as plain extras and the others inside a Bundle, and both
     * forms end up in the same extras map.
     */
    suspend fun countIntentForRank(slot: Slot): Intent? {
        // 个性化开关内容
        val taskRecordSource = TaskRecordSource()
        // Read once before branching, so every Intent built in this call carries the same flag
        // value.
        val isContentOpen = taskRecordSource.isContentOpen()
        if (slot.targetId == "1" || slot.targetId == "5") {
            return Intent().apply {
                setClassName("com.hihonor.android.thememanager", BaseOnlineListActivity::class.java.getName())
                putExtra(
                    "applicationID",
                    if (TextUtils.isEmpty(slot.localTopTitle)) slot.title else slot.localTopTitle
                )
                // category_type stays -1 unless targetType is all digits; for example "2" gives 2,
                // while null or "2a" keep -1. A digit string too long for Int makes toInt throw
                // NumberFormatException out of this method.
                var categoryType = -1
                val targetType = slot.targetType
                if (null != targetType) {
                    if (!Box.isNull(targetType) && TextUtils.isDigitsOnly(targetType)) {
                        categoryType = targetType.toInt()
                    }
                }
                putExtra("category_type", categoryType)

                val dataTemp = Bundle()
                // The Bundle repeats targetId as rankListType and carries targetType as the raw
                // string under resType, not the parsed category_type.
                dataTemp.putString("rankListType", slot.targetId)
                dataTemp.putString("resType", slot.targetType)
                dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                putExtras(dataTemp)
            }
        } else {
            val targetType = slot.targetType
            return when (targetType) {
                "4" -> {
                    Intent().apply {
                        setClassName(
                            "com.hihonor.android.thememanager",
                            FontManagerActivity::class.java.getName()
                        )
                        putExtra("online_font", true)
                        putExtra("rankListType", slot.targetId)
                        putExtra("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    }
                }

                "2" -> {
                    Intent().apply {
                        setClassName(
                            "com.hihonor.android.thememanager",
                            WallPaperManagerActivity::class.java.getName()
                        )
                        putExtra("listToWallpaper", "both_wallpaper")
                        putExtra("online_wallpaper", true)
                        putExtra("rankListType", slot.targetId)
                        // The "2" and "5" branches differ only here: wall_paper_type is 0 for "2"
                        // and 1 for "5".
                        putExtra("wall_paper_type", 0)
                        putExtra("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    }
                }

                "5" -> {
                    Intent().apply {
                        setClassName(
                            "com.hihonor.android.thememanager",
                            WallPaperManagerActivity::class.java.getName()
                        )
                        putExtra("listToWallpaper", "both_wallpaper")
                        putExtra("online_wallpaper", true)
                        putExtra("rankListType", slot.targetId)
                        putExtra("wall_paper_type", 1)
                        putExtra("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    }
                }

                "90" -> {
                    Intent().apply {
                        setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                        putExtra("is_widget", true)
                        putExtra("is_aod", false)

                        val dataTemp = Bundle()
                        dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                        dataTemp.putInt("chargeflag", -1)
                        dataTemp.putInt("resType", 90)
                        dataTemp.putString("rankListType", slot.targetId)
                        dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                        putExtras(dataTemp)
                    }
                }

                "91" -> {
                    Intent().apply {
                        setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                        // Unlike the other AodManagerActivity branches, this one sets only is_icon
                        // and leaves is_widget and is_aod absent rather than false.
                        putExtra("is_icon", true)

                        val dataTemp = Bundle()
                        dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                        dataTemp.putInt("chargeflag", -1)
                        dataTemp.putInt("resType", 91)
                        dataTemp.putString("rankListType", slot.targetId)
                        dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                        putExtras(dataTemp)
                    }
                }

                "3" -> {
                    Intent().apply {
                        setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                        putExtra("is_widget", false)
                        putExtra("is_aod", true)

                        val dataTemp = Bundle()
                        dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                        dataTemp.putInt("chargeflag", -1)
                        // The Bundle resType does not always equal targetType: "90" and "91" send
                        // themselves, "3" sends 6 and the else branch sends 4.
                        dataTemp.putInt("resType", 6)
                        dataTemp.putString("rankListType", slot.targetId)
                        dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                        putExtras(dataTemp)
                    }
                }

                else -> {
                    Intent().apply {
                        setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                        putExtra("is_widget", false)
                        putExtra("is_aod", false)
                        // The fallback for any other targetType sets all three booleans to false
                        // and opens the same screen with Bundle resType 4.
                        putExtra("is_icon", false)

                        val dataTemp = Bundle()
                        dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                        dataTemp.putInt("chargeflag", -1)
                        dataTemp.putInt("resType", 4)
                        dataTemp.putString("rankListType", slot.targetId)
                        dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                        putExtras(dataTemp)
                    }
                }
            }
        }
    }

    /**
     * Picks the raw row or column count for one axis and clamps it with onCountRange. With
     * padFirst, the pad pair is used only when padRow and padColumn are both non-null, else the
     * phone pair only when row and column are both non-null, else the result is simply min.
     * Without padFirst the pad values are ignored. Example with padFirst, min 4, max 5, isRow
     * false: padRow 2 and padColumn 6 give 5; padRow null but row 2 and column 3 give 4, because 3
     * is raised to the minimum.
     */
    fun onCountRowColumn(
        row: Int? = null,
        padRow: Int?,
        column: Int?,
        padColumn: Int?,
        min: Int,
        max: Int,
        isRow: Boolean,
        padFirst: Boolean = false
    ): Int {
        return when {
            padFirst -> when {
                padRow != null && padColumn != null ->
                    onCountRange(min, max, if (isRow) padRow else padColumn)
                row != null && column != null ->
                    onCountRange(min, max, if (isRow) row else column)
                else -> {
                    val compareNum = if (isRow) row ?: 0 else column ?: 0
                    onCountRange(min, min, compareNum)
                }
            }
            else -> {
                // A null row or column counts as 0, which any min of 1 or more then raises to min;
                // for example row null with bounds 1 to Int.MAX_VALUE gives 1.
                val compareNum = if (isRow) row ?: 0 else column ?: 0
                onCountRange(min, max, compareNum)
            }
        }
    }

    /**
     * Writes localRow and localColumn on the slot list in place from its server row, column and
     * pad counts; the two calls share the same inputs and differ only in the bounds and the isRow
     * switch. onCorrectionRowColumn calls this with per-device bounds.
     */
    fun onCountRowColumn(slotList: SlotList, minRow: Int, maxRow: Int, minColumn: Int, maxColumn: Int, padFirst: Boolean = false) {
        slotList.localRow = onCountRowColumn(slotList.row, slotList.padRowNum, slotList.column, slotList.padColumnNum, minRow, maxRow, true, padFirst)
        slotList.localColumn = onCountRowColumn(slotList.row, slotList.padRowNum, slotList.column, slotList.padColumnNum, minColumn, maxColumn, false, padFirst)
    }

    /**
     * Same as the two-argument overload, except that the applied font is passed into countFontInfo
     * and the hot-rank fields are copied as well. A missing hotRankVo leaves rankId, rankName,
     * ranking and rankView null and sets rankType to 0.
     */
    fun countFontInfoByData(data: FontData, list: FontList, curFontInfo: AppliedResource?): FontInfo {
        val result = countFontInfo(list, curFontInfo)
        result.apply {
            symbol = data.symbol
            currency = data.currency
            cursor = data.cursor ?: 0
            aiCursor = data.aiCursor ?: 0
            algoId = data.algoId
            algoTraceId = data.algoTraceId
            vipOnly = list.vipOnly
            tagList = list.tagList
            resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
            rankId = list.hotRankVo?.rankId
            rankName = list.hotRankVo?.rankName
            ranking = list.hotRankVo?.ranking
            rankType = list.hotRankVo?.rankType ?: 0
            rankView = list.hotRankVo?.rankView
        }
        return result
    }

    /**
     * Routes by the numeric rank.resType instead of a Slot, with rankListType taken from
     * rank.requestType. The wallpaper branches for 2 and 5 and the font branch for 4 carry no
     * personalRecommendFlag at all, so the switch value only reaches the AodManagerActivity
     * branches. Any resType not listed uses the else branch with Bundle resType 4.
     */
    suspend fun countIntentForRank(rank: RankData): Intent? {
        // 个性化开关内容
        val taskRecordSource = TaskRecordSource()
        val isContentOpen = taskRecordSource.isContentOpen()
        return when (rank.resType) {
            2 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", WallPaperManagerActivity::class.java.getName())
                    putExtra("listToWallpaper", "both_wallpaper")
                    putExtra("online_wallpaper", true)
                    putExtra("rankListType", rank.requestType)
                    putExtra("wall_paper_type", 0)
                }
            }
            5 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", WallPaperManagerActivity::class.java.getName())
                    putExtra("listToWallpaper", "both_wallpaper")
                    putExtra("online_wallpaper", true)
                    putExtra("rankListType", rank.requestType)
                    putExtra("wall_paper_type", 1)
                }
            }
            3 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                    putExtra("is_widget", false)
                    putExtra("is_aod", true)

                    val dataTemp = Bundle()
                    dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                    dataTemp.putInt("chargeflag", -1)
                    // Rank type 3 gets is_aod true and Bundle resType 6, the same pairing as the
                    // "3" branch of the Slot version.
                    dataTemp.putInt("resType", 6)
                    dataTemp.putString("rankListType", rank.requestType)
                    dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    putExtras(dataTemp)
                }
            }
            90 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                    putExtra("is_widget", true)
                    putExtra("is_aod", false)

                    val dataTemp = Bundle()
                    dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                    dataTemp.putInt("chargeflag", -1)
                    dataTemp.putInt("resType", 90)
                    dataTemp.putString("rankListType", rank.requestType)
                    dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    putExtras(dataTemp)
                }
            }
            91 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                    putExtra("is_icon", true)

                    val dataTemp = Bundle()
                    dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                    dataTemp.putInt("chargeflag", -1)
                    dataTemp.putInt("resType", 91)
                    dataTemp.putString("rankListType", rank.requestType)
                    dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    putExtras(dataTemp)
                }
            }
            4 -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", FontManagerActivity::class.java.getName())
                    putExtra("online_font", true)
                    putExtra("rankListType", rank.requestType)
                }
            }
            else -> {
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", AodManagerActivity::class.java.getName())
                    putExtra("is_widget", false)
                    putExtra("is_aod", false)

                    val dataTemp = Bundle()
                    dataTemp.putInt("pageSize", ThemeHelper.getThemePaginationLength())
                    dataTemp.putInt("chargeflag", -1)
                    dataTemp.putInt("resType", 4)
                    dataTemp.putString("rankListType", rank.requestType)
                    dataTemp.putString("personalRecommendFlag", if (isContentOpen) "1" else "0")
                    putExtras(dataTemp)
                }
            }
        }
    }

    /**
     * Creates a FontInfo from one font entry. Prices that fail to parse become 0.0 and an
     * unparsable hitopId gives serviceId 0. downloadCount, resType and size are only copied when
     * present, so a null keeps the FontInfo default. rescType is fixed at 4 and both title and
     * cnTitle receive the same server title.
     */
    private fun countFontInfo(data: FontList, curFontInfo: AppliedResource?): FontInfo {
        val result = FontInfo()
        result.apply {
            price = MathUtils3.parseDouble(data.price, 0.0)
            actualPrice = MathUtils3.parseDouble(data.actualPrice, 0.0)
            designer = data.designerName
            designerId = data.designerId
            briefInfo = data.briefInfo
            data.downloadCount?.let { downloadCount = it.toInt() }
            data.resType?.let { onlineResType = it.toInt() }
            downloadUrl = data.fileUrl
            // The file name is the last path segment of fileUrl when it contains a slash,
            // otherwise resId plus ".ttf". For example "dir/abc.ttf" stores packageName
            // "HNFonts/abc.ttf" (with the platform separator), while an empty fileUrl and resId
            // "123" give "HNFonts/123.ttf".
            val name = if (TextUtils.isEmpty(downloadUrl)) {
                data.resId + ".ttf"
            } else {
                if (downloadUrl!!.contains("/")) {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                } else {
                    data.resId + ".ttf"
                }
            }
            packageName = "HNFonts" + File.separator + name
            title = data.title
            cnTitle = data.title
            data.size?.let { size = it.toInt() }
            previewImageType = data.firmwareVer ?: "4"
            serviceId = MathUtils3.parseInt(data.hitopId, 0)
            previewFilesUrl = data.previewFilesUrl
            version = data.version
            resId = data.resId
            setDefaulItem()
            hashCodeValue = data.hash
            rescType = 4
            vipOnly = data.vipOnly
            tagList = data.tagList
            // fontIconPath is derived from serviceId, so it has to stay after the hitopId parse
            // above; an unparsable hitopId yields the path computed for 0.
            fontIconPath = FontHelper.getFontIconPath(serviceId)
            // Hands the applied resource, which may be null, and this nearly complete item to
            // AppliedResManager; it runs after resId, serviceId, version and hash are already
            // filled in.
            AppliedResManager.getInstance().setFontEqual(curFontInfo, this)
            previewFilesColor = data.previewFilesColor
        }
        return result
    }

    /**
     * Builds a WallPaperInfo for a live wallpaper entry with rescType 5 and the live flag set.
     * Prices, designer, counts and ids are copied the same way as in the static builder, with 0.0
     * and 0 as parse fallbacks.
     */
    private fun countLiveWallInfo(data: LiveWallList): WallPaperInfo {
        val result = WallPaperInfo()
        result.apply {
            price = MathUtils3.parseDouble(data.price, 0.0)
            actualPrice = MathUtils3.parseDouble(data.actualPrice, 0.0)
            briefInfo = data.briefInfo
            designer = data.designerName
            designerId = data.designerId
            data.downloadCount?.let { downloadCount = it.toInt() }
            data.resType?.let { onlineResType = it.toInt() }
            title = data.title
            cnTitle = data.title
            data.size?.let { size = it.toInt() }
            version = data.version
            resId = data.resId
            setDefaulItem()
            hashCodeValue = data.hash
            serviceId = MathUtils3.parseInt(data.hitopId, 0)
            // The preview URLs are stored before listPreview and detailPreview are called, because
            // both receive this object; the code then reads elements 0 and 1 of each result as the
            // normal and the folded-or-landscape URL.
            setOnlinePreviewUrlList(data.previewFilesUrl)
            val listPreview = WallpaperPreviewWrapper.listPreview(this, false)
            setCoverUrl(listPreview[0])
            setCoverUrlInFoldedOrLand(listPreview[1])
            val detailPreview = WallpaperPreviewWrapper.detailPreview(this)
            setCoverDetailUrl(detailPreview[0])
            setCoverDetailUrlInFoldedOrLand(detailPreview[1])
            downloadUrl = data.fileUrl
            setRescType(5)
            setLiveWallpaper(true)
            data.sound?.let { soundMode = it.toInt() }
            // subType is decided after soundMode is copied, since isVoiceVideo is checked on this
            // object: 501 when it returns true, 502 otherwise.
            setSubType(if (isVoiceVideo()) 501 else 502)
            // File name under HNWallpapers: the last segment of fileUrl, or resId plus ".mp4" when
            // fileUrl is empty or has no slash; for example "a/b/clip.mp4" gives
            // "HNWallpapers/clip.mp4".
            val name = if (TextUtils.isEmpty(data.fileUrl)) {
                data.resId + ".mp4"
            } else {
                if (data.fileUrl!!.contains("/")) {
                    data.fileUrl!!.substring(data.fileUrl!!.lastIndexOf("/") + 1)
                } else {
                    data.resId + ".mp4"
                }
            }
            setFileName("HNWallpapers" + File.separator + name)
            vipOnly = data.vipOnly
            tagList = data.tagList
            previewFilesColor = data.previewFilesColor
        }
        return result
    }

    /**
     * Builds a MagicBabyInfo with rescType 94. hitopId is kept twice: parsed into serviceId with 0
     * as fallback, and as the raw string. The entry's IP source, home deep link and theme hitopId
     * are copied through unchanged.
     */
    private fun countMagicBabyInfo(data: MagicBabyList): MagicBabyInfo {
        val result = MagicBabyInfo()
        result.apply {
            price = MathUtils3.parseDouble(data.price, 0.0)
            actualPrice = MathUtils3.parseDouble(data.actualPrice, 0.0)
            briefInfo = data.briefInfo
            designer = data.designerName
            designerId = data.designerId
            data.downloadCount?.let { downloadCount = it.toInt() }
            data.resType?.let { onlineResType = it.toInt() }
            title = data.title
            cnTitle = data.title
            data.size?.let { size = it.toInt() }
            version = data.version
            resId = data.resId
            setDefaulItem()
            hashCodeValue = data.hash
            serviceId = MathUtils3.parseInt(data.hitopId, 0)
            // detailPreviewUrlList is only replaced when the server list is non-empty, so a null
            // or empty list keeps the default that MagicBabyInfo starts with.
            if (!CollectionUtils.isEmpty(data.previewFilesUrl)) {
                detailPreviewUrlList = data.previewFilesUrl!!
            }
            setRescType(94)
            downloadUrl = data.fileUrl
            vipOnly = data.vipOnly
            tagList = data.tagList
            previewFilesColor = data.previewFilesColor
            ipSource = data.sourceOfIP
            hitopId = data.hitopId
            homeDeepLink = data.homeDeepLink
            themeHitopId = data.themeHitopId
        }
        return result
    }

    /**
     * Builds a static WallPaperInfo with rescType 2. delCustFlag and localResourceFlag default to
     * 0 when absent, and the default title and association id are copied unchanged.
     */
    private fun countWallInfo(data: WallList): WallPaperInfo {
        val result = WallPaperInfo()
        result.apply {
            price = MathUtils3.parseDouble(data.price, 0.0)
            actualPrice = MathUtils3.parseDouble(data.actualPrice, 0.0)
            briefInfo = data.briefInfo
            designer = data.designerName
            designerId = data.designerId
            data.downloadCount?.let { downloadCount = it.toInt() }
            data.resType?.let { onlineResType = it.toInt() }
            title = data.title
            cnTitle = data.title
            data.size?.let { size = it.toInt() }
            version = data.version
            resId = data.resId
            setDefaulItem()
            hashCodeValue = data.hash
            serviceId = MathUtils3.parseInt(data.hitopId, 0)
            // The cover is the first preview URL, taken only when the list is non-empty.
            if (!CollectionUtils.isEmpty(data.previewFilesUrl)) {
                coverUrl = data.previewFilesUrl?.first()
            }
            rescType = 2
            // downloadUrl is assigned fileUrl in both branches, even when it is empty. The name is
            // the last segment after a slash, or resId plus ".jpg" otherwise; "x/wp.jpg" gives
            // "HNWallpapers/wp.jpg".
            val name = if (TextUtils.isEmpty(data.fileUrl)) {
                downloadUrl = data.fileUrl
                data.resId + ".jpg"
            } else {
                downloadUrl = data.fileUrl
                if (downloadUrl!!.contains("/")) {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                } else {
                    data.resId + ".jpg"
                }
            }
            fileName = "HNWallpapers" + File.separator + name
            vipOnly = data.vipOnly
            tagList = data.tagList
            previewFilesColor = data.previewFilesColor
            delCustFlag = data.delCustFlag?.toInt() ?: 0
            localResourceFlag = data.localResourceFlag?.toInt() ?: 0
            defaultTitle = data.defaultTitle
            associationId = data.associationId
        }
        return result
    }

    /**
     * Clamps compareNum into the range min to max. Equal bounds return min without comparing;
     * Int.MAX_VALUE as max means no upper bound, so only the lower bound applies; any max below
     * min returns 1. Examples: (1, MAX, 0) gives 1, (1, MAX, 7) gives 7, (3, 5, 9) gives 5, (3, 5,
     * 2) gives 3, (3, 3, 9) gives 3 and (5, 2, 4) gives 1.
     */
    private fun onCountRange(min: Int, max: Int, compareNum: Int): Int {
        var result = min
        if (min == max) {
            return result
        }
        if (max == Int.MAX_VALUE) {
            if (compareNum < min) {
                result = min
            } else {
                result = compareNum
            }
        } else if (max > min) {
            if (compareNum < min) {
                result = min
            } else if (compareNum > max) {
                result = max
            } else {
                result = compareNum
            }
        } else {
            result = 1
        }
        return result
    }

    /**
     * A null string gives null without logging. Text that is not a valid Int gives null after a
     * warning, including values beyond Int range such as "3000000000". toInt accepts a leading
     * sign, so "-5" parses to -5.
     */
    private fun safeParseInt(value: String?): Int? {
        return try {
            value?.toInt()
        } catch (e: NumberFormatException) {
            LogUtil.warn("DefaultCountSource", "safeParseInt: invalid number format: $value")
            null
        }
    }

    /**
     * A slot passes only when all three checks pass: its targetType is enabled, a paid ranking
     * slot is allowed, and, for resType "1004" only, its target URL passes
     * onCheckSlotUrlForConfig. A "1004" slot with a null targetUrl fails; all other resTypes skip
     * the URL check.
     */
    fun checkSlotForSupport(slot: Slot): Boolean {
        val typesSupport = onCheckSlotForTypesSupport(slot.targetType)
        val paySupport = onCheckSlotForPaySupport(slot.resType, slot.targetId)
        val urlSupport = if (slot.resType == "1004") {
            slot.targetUrl?.let { onCheckSlotUrlForConfig(it) } ?: false
        } else {
            true
        }
        LogUtil.debug("DefaultCountSource", "checkSlotForSupport:$slot:$typesSupport:$paySupport:$urlSupport")
        return typesSupport && paySupport && urlSupport
    }

    /**
     * Builds a ThemeInfo with rescType and subType 3 from an entry and its page data. Any
     * exception while filling it is logged and the partly filled object is still returned, so the
     * caller never sees a throw but may get fields left at their defaults. serviceId is set only
     * when hitopId is all digits.
     */
    fun countAODInfoByData(data: AODData, list: AODList, curAodInfo: AppliedResource?) : ThemeInfo {
        val result = ThemeInfo()
        try {
            result.apply {
                price = ThemeHelper.parsePrice(list.price)
                actualPrice = ThemeHelper.parsePrice(list.actualPrice)
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resId = list.resId
                briefInfo = list.briefInfo
                hashCodeValue = list.hash
                list.downloadCount?.let { downloadCount = it.toInt() }
                designer = list.designerName
                designerId = list.designerId
                title = list.title
                cnTitle = list.title
                val mHitopId = list.hitopId
                mHitopId?.let { id->
                    if (TextUtils.isDigitsOnly(id)) {
                        serviceId = id.toInt()
                    }
                }
                list.size?.let { size = it.toInt() }
                version = list.version
                downloadUrl = list.fileUrl
                list.resType?.let { onlineResType = it.toInt() }
                rescType = 3
                subType = 3
                if (!CollectionUtils.isEmpty(list.previewFilesUrl)) {
                    onlinePreviewUrls = list.previewFilesUrl
                }
                // The name is the text after the last slash of downloadUrl; with no slash
                // lastIndexOf gives -1, so the whole URL is kept. An empty URL gives "", and then
                // Box.isNull decides whether resId plus ".hnt" replaces it.
                var name = if (TextUtils.isEmpty(downloadUrl)) {
                    ""
                } else {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                }
                if (Box.isNull(name)) {
                    name = list.resId + ".hnt"
                }
                // The file name and path are set after subType and price, since both are used
                // here; the path generator is told whether price > 0, so a price of 0 or an
                // unparsable price counts as free.
                setCurFileName(name, subType)
                setFilePath(ThemeHelper.generateDownloadItemPath(name, price > 0))
                // The cover is computed from this object after preview URLs and the file name are
                // set, so moving it earlier would hand getCoverPreview a less complete item.
                coverUrl = ThemeHelper.getCoverPreview(this)
                setDefaulItem()
                symbol = data.symbol
                currency = data.currency
                AppliedResManager.getInstance().setAodEqual(curAodInfo, this)
                vipOnly = list.vipOnly
                tagList = list.tagList
                resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
                previewFilesColor = list.previewFilesColor
                rankId = list.hotRankVo?.rankId
                rankName = list.hotRankVo?.rankName
                ranking = list.hotRankVo?.ranking
                rankType = list.hotRankVo?.rankType ?: 0
                rankView = list.hotRankVo?.rankView
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Turns a raw link into an Intent. A scheme other than http or https (checked
     * case-insensitively, so "HTTPS" counts as web) becomes an ACTION_VIEW Intent in the BROWSABLE
     * category with component and selector cleared, leaving the system to resolve the handler from
     * data and category. FLAG_ACTIVITY_NEW_TASK is added except for hnt links to either
     * ThirdApiActivity host with path /theme. Web links open inside WebAC with mode 2 and from 3.
     */
    fun countDeepLinkUrl(urlString: String): Intent {
        val url = Uri.parse(Box.getSafeHostString(urlString))
        val isNoConfirm =
            (
                url.scheme == "hnt" &&
                    (
                        url.host == ThirdApiActivity.EXTERNAL_URI_HOST_HONOR ||
                            url.host == ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR
                        )
                ) &&
                url.path == "/theme"
        if (!(
                "http".equals(
                    url.scheme,
                    ignoreCase = true
                ) ||
                    "https".equals(
                        url.scheme,
                        ignoreCase = true
                    )
                )
        ) {
            val intent = Intent(Intent.ACTION_VIEW, url)
            if (!isNoConfirm) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            return intent
        } else {
            return Intent().apply {
                setClassName("com.hihonor.android.thememanager", WebAC::class.java.getName())
                putExtra("web_intent_mode", 2)
                putExtra("from", 3)
                putExtra("web_intent_url", Box.getSafeHostString(urlString))
            }
        }
    }

    /**
     * Takes the default tab list and rewrites each menuId in place to the id used by these pages,
     * for example 1 becomes 1100 and 4 becomes 1200. Any menuId not listed is left unchanged, and
     * the same list instance is returned.
     */
    fun countDefaultTabs(input: Context): List<SecondTabBean> {
        val tabBeans = SecondTabBean.buildDefaultTab(input)
        for (bean in tabBeans) {
            when (bean.menuId) {
                1 -> bean.menuId = 1100
                2 -> bean.menuId = 1300
                3 -> bean.menuId = 1500
                4 -> bean.menuId = 1200
                5 -> bean.menuId = 1400
                90 -> bean.menuId = 8821
                91 -> bean.menuId = 2138
                94 -> bean.menuId = 2400
            }
        }
        return tabBeans
    }

    /**
     * Same flow as countAODInfoByData with rescType and subType 91 and setIconEqual in place of
     * setAodEqual. Here the applied-resource call comes before symbol and currency are copied, the
     * reverse of the AOD builder. Exceptions are again logged and the partial object returned.
     */
    fun countIconInfoByData(data: IconData, list: IconList, curIconInfo: AppliedResource?) : ThemeInfo {
        val result = ThemeInfo()
        try {
            result.apply {
                price = ThemeHelper.parsePrice(list.price)
                actualPrice = ThemeHelper.parsePrice(list.actualPrice)
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resId = list.resId
                briefInfo = list.briefInfo
                hashCodeValue = list.hash
                list.downloadCount?.let { downloadCount = it.toInt() }
                designer = list.designerName
                designerId = list.designerId
                title = list.title
                cnTitle = list.title
                val mHitopId = list.hitopId
                mHitopId?.let { id->
                    if (TextUtils.isDigitsOnly(id)) {
                        serviceId = id.toInt()
                    }
                }
                list.size?.let { size = it.toInt() }
                version = list.version
                downloadUrl = list.fileUrl
                list.resType?.let { onlineResType = it.toInt() }
                rescType = 91
                subType = 91
                if (!CollectionUtils.isEmpty(list.previewFilesUrl)) {
                    onlinePreviewUrls = list.previewFilesUrl
                }
                var name = if (TextUtils.isEmpty(downloadUrl)) {
                    ""
                } else {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                }
                if (Box.isNull(name)) {
                    name = list.resId + ".hnt"
                }
                setCurFileName(name, subType)
                setFilePath(ThemeHelper.generateDownloadItemPath(name, price > 0))
                coverUrl = ThemeHelper.getCoverPreview(this)
                setDefaulItem()
                AppliedResManager.getInstance().setIconEqual(curIconInfo, this)
                symbol = data.symbol
                currency = data.currency
                vipOnly = list.vipOnly
                tagList = list.tagList
                resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
                previewFilesColor = list.previewFilesColor
                rankId = list.hotRankVo?.rankId
                rankName = list.hotRankVo?.rankName
                ranking = list.hotRankVo?.ranking
                rankType = list.hotRankVo?.rankType ?: 0
                rankView = list.hotRankVo?.rankView
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Uses the theme routing: null info gives null, a negative serviceId opens the local preview
     * and any other value the online preview.
     */
    fun countIntentForAOD(info: ItemInfo?): Intent? {
        return countIntentForTheme(info)
    }

    /**
     * Always returns an Intent aimed at AiRecommendResTabListActivity, never null. When resType or
     * targetId is null or empty, only a warning is logged and the Intent carries no extras.
     * Otherwise it carries an AiRecommendInfo built from the slot, with targetType defaulting to
     * "-1", together with the recall items, the title with localTopTitle preferred when non-empty,
     * the personal recommendation switch and the cloud multi-recommend support flag.
     */
    suspend fun countIntentForAlgorithmRecommendation(slot: Slot, recallItems: List<String>?): Intent? {
        var resultIntent: Intent? = null
        resultIntent = Intent()
        resultIntent.setClassName("com.hihonor.android.thememanager", AiRecommendResTabListActivity::class.java.getName())
        val resType = slot.resType
        val targetId = slot.targetId
        if (resType.isNullOrEmpty() || targetId.isNullOrEmpty()) {
            LogUtil.warn(
                TAG,
                "countIntentForAlgorithmRecommendation " + resType + ", " + targetId
            )
        } else {
            val targetType = slot.targetType ?: "-1"
            val aiRecommendInfo =
                AiRecommendInfo(
                    resType, targetId, targetType, slot.fragmentTabId, recallItems
                )
            resultIntent.putExtra("key_ai_recommend_info", aiRecommendInfo)
            var title = slot.title
            if (!TextUtils.isEmpty(slot.localTopTitle)) {
                title = slot.localTopTitle
            }
            resultIntent.putExtra("key_title", title)
            val taskRecordSource = TaskRecordSource()
            val isContentOpen = taskRecordSource.isContentOpen()
            resultIntent.putExtra("key_personal_recommend_switch_open", isContentOpen)
            val isCloudSupportAIMul = AgreeRepo.isCloudSupportAIMulRecommend()
            resultIntent.putExtra("key_cloud_ai_recommend_support", isCloudSupportAIMul)
        }
        return resultIntent
    }

    /**
     * Opens BaseOnlineListActivity for a category. The title prefers localTopTitle when non-empty,
     * and category_type falls back to -1 when targetType is null or not all digits. It differs
     * from countIntentForCollect only in the Bundle key used for targetId.
     */
    fun countIntentForCategory(slot: Slot): Intent {
        var resultIntent: Intent? = null
        resultIntent = Intent()
        resultIntent.setClassName("com.hihonor.android.thememanager", BaseOnlineListActivity::class.java.getName())
        var title = slot.title
        if (!TextUtils.isEmpty(slot.localTopTitle)) {
            title = slot.localTopTitle
        }
        resultIntent.putExtra("applicationID", title)
        var categoryType = -1
        val targetType = slot.targetType
        if (null != targetType) {
            if (!Box.isNull(targetType) && TextUtils.isDigitsOnly(targetType)) {
                categoryType = targetType.toInt()
            }
        }
        resultIntent.putExtra("category_type", categoryType)
        val data = Bundle()
        data.putString("categoryId", slot.targetId)
        data.putString("resType", slot.targetType)
        resultIntent.putExtras(data)
        return resultIntent
    }

    /**
     * Same Intent as countIntentForCategory, except that targetId is stored under collectionId
     * instead of categoryId.
     */
    fun countIntentForCollect(slot: Slot): Intent {
        var resultIntent: Intent? = null
        resultIntent = Intent()
        resultIntent.setClassName("com.hihonor.android.thememanager", BaseOnlineListActivity::class.java.getName())
        var title = slot.title
        if (!TextUtils.isEmpty(slot.localTopTitle)) {
            title = slot.localTopTitle
        }
        resultIntent.putExtra("applicationID", title)
        var categoryType = -1
        val targetType = slot.targetType
        if (null != targetType) {
            if (!Box.isNull(targetType) && TextUtils.isDigitsOnly(targetType)) {
                categoryType = targetType.toInt()
            }
        }
        resultIntent.putExtra("category_type", categoryType)
        val data = Bundle()
        data.putString("collectionId", slot.targetId)
        data.putString("resType", slot.targetType)
        resultIntent.putExtras(data)
        return resultIntent
    }

    /**
     * Opens SubRankingManagerActivity; rankListType is only added when non-empty, so the receiver
     * finds the key absent rather than empty. Never returns null despite the nullable return type.
     */
    fun countIntentForDivideRank(resType: String, rankListType: String?): Intent? {
        return Intent().apply {
            setClassName("com.hihonor.android.thememanager", SubRankingManagerActivity::class.java.name)
            putExtra("resType", resType)
            if (!TextUtils.isEmpty(rankListType)) {
                putExtra("rankListType", rankListType)
            }
        }
    }

    /**
     * Returns null for null info; otherwise opens the online font preview with the item and the
     * name of the font currently in use, read from the application at the time of the call.
     */
    fun countIntentForFont(app: Application, info: ItemInfo?) : Intent? {
        return if (info == null) {
            null
        } else {
            Intent().apply {
                setClassName("com.hihonor.android.thememanager", OnlineFontPreviewActivity::class.java.getName())
                putExtra("key_clicked_item", info)
                putExtra("current_used_fontname", FontInfo.queryCurrentFontName(app))
                putExtra("is_need_keyguard", false)
            }
        }
    }

    /**
     * Returns null unless targetType is exactly "1013" and both title and targetId are non-empty;
     * a null title or targetId counts as empty. The Intent itself comes from
     * LocalImageWallpaperHelper.
     */
    fun countIntentForGalleryWallpaper(slot: Slot): Intent? {
        var resultIntent: Intent? = null
        if (slot.targetType != "1013") {
            return resultIntent
        }
        val slotTitle = slot.title.orEmpty()
        val slotTargetId = slot.targetId.orEmpty()
        if (slotTitle.isEmpty() || slotTargetId.isEmpty()) {
            return resultIntent
        }
        resultIntent = LocalImageWallpaperHelper.getGalleryIntent(slotTitle, slotTargetId)
        return resultIntent
    }

    fun countIntentForIcon(info: ItemInfo?): Intent? {
        return countIntentForTheme(info)
    }

    /**
     * Opens LabelTabActivity. The resource extra is added only when targetType is all digits and
     * getResourceKindByOnlineType returns non-null. The label name is the first non-empty of
     * localTopTitle, defaultTitle and title, else an empty string, and a null targetId becomes an
     * empty id in the Label. select_index is tagRankListType or 0.
     */
    fun countIntentForLabel(slot: Slot): Intent {
        var resultIntent: Intent? = null
        resultIntent = Intent()
        resultIntent.setClassName("com.hihonor.android.thememanager", LabelTabActivity::class.java.getName())

        val targetType = slot.targetType
        val resourceKind = if (targetType.isNullOrEmpty() || !TextUtils.isDigitsOnly(targetType)) {
            null
        } else {
            getResourceKindByOnlineType(targetType.toInt())
        }

        if (null != resourceKind) {
            resultIntent.putExtra("resource", resourceKind)
        }

        val labelName = when {
            slot.localTopTitle.isNullOrEmpty().not() -> slot.localTopTitle
            slot.defaultTitle.isNullOrEmpty().not() -> slot.defaultTitle
            slot.title.isNullOrEmpty().not() -> slot.title
            else -> ""
        }
        val label = Label(slot.targetId ?: "", labelName ?: "")
        resultIntent.putExtra("label", label)

        val tagRankListType = slot.tagRankListType ?: 0
        resultIntent.putExtra("select_index", tagRankListType)

        val targetId = slot.targetId
        val curTagRankListType = slot.tagRankListType
        LogUtil.info("DefaultCountSource", "countIntentForLabel: targetId=$targetId, " +
            "labelName=$labelName, resourceKind=$resourceKind, tagRankListType=$curTagRankListType")
        return resultIntent
    }

    /**
     * Like countIntentForWall, but the updateable case also adds isLiveWallpaper true next to name
     * and service_id; non-updateable items get none of the three.
     */
    fun countIntentForLiveWall(info: ItemInfo?): Intent? {
        return if (info == null) {
            null
        } else {
            Intent().apply {
                setClassName("com.hihonor.android.thememanager", OnlineWallpaperPreviewActivity::class.java.getName())
                putExtra("key_clicked_item", info)
                putExtra("listToWallpaper", "both_wallpaper")
                putExtra("is_need_keyguard", false)
                if (info.isUpdateable()) {
                    // 有新版本可更新
                    putExtra("name", info.packageName)
                    putExtra("service_id", info.serviceId)
                    putExtra("isLiveWallpaper", true)
                }
            }
        }
    }

    /**
     * Opens the local preview only when the theme is neither updateable nor running; otherwise the
     * online preview with service_id and a resType derived from subType, where 3, 90 and 91 pass
     * through and any other subType maps to 1, so subType 0 sends 1. In both cases the item
     * travels inside a Bundle under key_clicked_item and keyguard is not required.
     */
    fun countIntentForLocalTheme(info: ThemeInfo): Intent {
        return Intent().apply {
            if ((!info.isUpdateable) && (!info.isRunning())) {
                // 跳转至本地预览页面
                setClassName("com.hihonor.android.thememanager", LocalThemePreviewActivity::class.java.getName())
            } else {
                // 跳转至在线预览页面
                setClassName("com.hihonor.android.thememanager", OnlineThemePreviewActivity::class.java.getName())
                putExtra("service_id", info.serviceId)
                val resType = when (info.subType) {
                    3 -> {
                        3
                    }
                    90 -> {
                        90
                    }
                    91 -> {
                        91
                    }

                    else -> {
                        1
                    }
                }
                putExtra("resType", resType)
            }
            val data = Bundle()
            data.putParcelable("key_clicked_item", info)
            putExtras(data)
            putExtra("is_need_keyguard", false)
        }
    }

    /**
     * Returns null for null info and for any ItemInfo that is not a MagicBabyInfo; only a
     * MagicBabyInfo opens the preview.
     */
    fun countIntentForMagicBaby(info: ItemInfo?): Intent? {
        return if (null==info || !(info is MagicBabyInfo)) {
            null
        } else {
            Intent().apply {
                setClassName("com.hihonor.android.thememanager", MagicBabyPreviewActivity::class.java.getName())
                putExtra("key_clicked_item", info)
            }
        }
    }

    /**
     * Opens RecommendMoreAC with the whole SlotList as the clicked item and its appPage as the
     * page id; the SlotList itself is not changed.
     */
    fun countIntentForMore(slotList: SlotList): Intent {
        return Intent().apply {
            setClassName("com.hihonor.android.thememanager", RecommendMoreAC::class.java.getName())
            putExtra("key_clicked_item", slotList)
            putExtra("SYSTEM_SETTING_THEME_PAGE_ID", slotList.appPage)
            LogUtil.debug(TAG, "countIntentForMore.appPage:" + slotList.appPage)
        }
    }

    fun countIntentForMoreWithGalleryWallpaper(
        originalSlotList: SlotList,
        slot: Slot,
        gallerySlots: List<Slot>
    ): Intent {
        // Builds a fresh SlotList for the gallery wallpaper page, typed with onSlotIntType(9),
        // titled with the clicked slot and holding a new mutable copy of gallerySlots. Missing
        // row, column, padRowNum and padColumnNum default to 1, 3, 1 and 3. The fixed 1 and 3
        // after the slot copy and the flag that is true only for more than three gallery slots are
        // passed positionally. The original SlotList is left unchanged.
        val pickedSlots = SlotList(
            originalSlotList.slotId,
            SlotList.onSlotIntType(9),
            originalSlotList.appPageType,
            slot.title,
            true,
            originalSlotList.row ?: 1,
            originalSlotList.column ?: 3,
            originalSlotList.padRowNum ?: 1,
            originalSlotList.padColumnNum ?: 3,
            originalSlotList.appPage,
            originalSlotList.clickJumpFlag,
            originalSlotList.displayFrequency,
            originalSlotList.displayDuration,
            gallerySlots.toMutableList(),
            1,
            3,
            gallerySlots.size > 3,
            originalSlotList.slideSlotColors
        )
        return Intent().apply {
            setClassName("com.hihonor.android.thememanager", RecommendMoreAC::class.java.getName())
            putExtra("key_clicked_item", pickedSlots)
        }
    }

    /**
     * Looks up the target Activity from resType and targetId, both parsed with toInt. A null
     * resType, targetId or targetType throws NullPointerException and a non-numeric one throws
     * NumberFormatException, both propagating to the caller. When PageConfig returns null, the
     * returned Intent has no component and no extras.
     */
    fun countIntentForMyDownload(slot: Slot): Intent {
        return Intent().apply {
            val targetClass = PageConfig.getTargetClass(
                slot.resType?.toInt() ?: throw NullPointerException(),
                slot.targetId?.toInt() ?: throw NullPointerException()
            )
            LogUtil.debug("DefaultCountSource", "The target page is $targetClass")
            if (targetClass != null) {
                setClassName("com.hihonor.android.thememanager", targetClass)
                putExtra(
                    "applicationID",
                    if (TextUtils.isEmpty(slot.localTopTitle)) slot.title else slot.localTopTitle
                )
                val dataTemp = Bundle()
                dataTemp.putString("categoryId", slot.targetId)
                val intValue = slot.targetType?.toInt()
                    ?: throw NullPointerException()
                dataTemp.putInt("resType", intValue)
                putExtras(dataTemp)
            }
        }
    }

    /**
     * Maps a resource type and numeric id to a preview Intent. The id must parse as an Int and
     * also be all digits, so "-5" passes safeParseInt but is then rejected, and "12345678901" is
     * rejected with an error log. A null type, an unlisted type or a rejected id gives null. "5"
     * and "2" open the wallpaper preview (only "5" with the live flag), "4" the font preview, "94"
     * the MagicBaby preview without the keyguard extra, and "90", "91", "3" and "1" the theme
     * previews.
     */
    fun countIntentForRes(type: String?, id: String?, slot: Slot? = null): Intent? {
        var resultIntent: Intent? = null
        val idInt = safeParseInt(id)
        if (idInt == null) {
            LogUtil.error(TAG, "countIntentForRes: serviceId out of int range: $id")
            return resultIntent
        }
        if (null != id && !Box.isNull(id)) {
            if (TextUtils.isDigitsOnly(id) && null != type) {
                when (type) {
                    "5" -> {
                        // 动态壁纸
                        resultIntent = Intent()
                        // 跳转至在线预览
                        resultIntent.setClassName("com.hihonor.android.thememanager", OnlineWallpaperPreviewActivity::class.java.getName())
                        resultIntent.putExtra("resType", type.toInt())
                        resultIntent.putExtra("service_id", id.toInt())
                        resultIntent.putExtra("isLiveWallpaper", true)
                        resultIntent.putExtra("is_need_keyguard", false)
                    }
                    "4" -> {
                        // 字体
                        resultIntent = Intent()
                        // 跳转至在线预览
                        resultIntent.setClassName("com.hihonor.android.thememanager", OnlineFontPreviewActivity::class.java.getName())
                        resultIntent.putExtra("resType", type.toInt())
                        resultIntent.putExtra("service_id", id.toInt())
                        resultIntent.putExtra("is_need_keyguard", false)
                    }
                    "2" -> {
                        // 静态壁纸
                        resultIntent = Intent()
                        // 跳转至在线预览
                        resultIntent.setClassName("com.hihonor.android.thememanager", OnlineWallpaperPreviewActivity::class.java.getName())
                        resultIntent.putExtra("resType", type.toInt())
                        resultIntent.putExtra("service_id", id.toInt())
                        resultIntent.putExtra("is_need_keyguard", false)
                    }
                    "94" -> {
                        resultIntent = Intent()
                        resultIntent.setClassName("com.hihonor.android.thememanager", MagicBabyPreviewActivity::class.java.getName())
                        resultIntent.putExtra("resType", type.toInt())
                        resultIntent.putExtra("service_id", id.toInt())
                    }
                    "90", "91", "3", "1" -> {
                        // 样式（主题/AOD/WIDGET/图标）
                        if (type == "1" && slot != null && slot.localData is ItemInfo) {
                            // Only type "1" with an ItemInfo in slot.localData gets here: a
                            // negative serviceId opens the local theme preview with that item. A
                            // non-negative serviceId, or any Throwable, which is logged, leaves
                            // resultIntent null so the online branch below runs.
                            try {
                                if ((slot.localData as ItemInfo).serviceId < 0) {
                                    resultIntent = Intent()
                                    // 跳转到本地的theme预览页面
                                    resultIntent.setClassName(
                                        "com.hihonor.android.thememanager",
                                        LocalThemePreviewActivity::class.java.getName()
                                    )
                                    resultIntent.putExtra("key_clicked_item", slot.localData as ItemInfo)
                                }
                            } catch (e: Throwable) {
                                LogUtil.error(TAG, "onClickResourceById " + slot)
                            }
                        }
                        // Reached whenever the local check produced nothing, which always includes
                        // "90", "91" and "3".
                        if (null == resultIntent) {
                            // 跳转至在线预览
                            resultIntent = Intent()
                            resultIntent.setClassName(
                                "com.hihonor.android.thememanager",
                                OnlineThemePreviewActivity::class.java.getName()
                            )
                            resultIntent.putExtra("resType", type.toInt())
                            resultIntent.putExtra("service_id", id.toInt())
                        }
                        resultIntent.putExtra("is_need_keyguard", false)
                    }
                }
            }
        }
        return resultIntent
    }

    /**
     * The target depends only on the sign of serviceId: negative opens LocalThemePreviewActivity,
     * zero or positive opens OnlineThemePreviewActivity. The item and is_need_keyguard false are
     * added either way.
     */
    fun countIntentForTheme(info: ItemInfo?): Intent? {
        return if (null == info) {
            null
        } else {
            Intent().apply {
                if (info.serviceId < 0) {
                    // 跳转到本地的theme预览页面
                    setClassName(
                        "com.hihonor.android.thememanager",
                        LocalThemePreviewActivity::class.java.getName()
                    )
                } else {
                    // 跳转至在线预览页面
                    setClassName("com.hihonor.android.thememanager", OnlineThemePreviewActivity::class.java.getName())
                }
                putExtra("key_clicked_item", info)
                putExtra("is_need_keyguard", false)
            }
        }
    }

    /**
     * Opens the online wallpaper preview with the item; name and service_id are only added when
     * the item is updateable.
     */
    fun countIntentForWall(info: ItemInfo?): Intent? {
        return if (null == info) {
            null
        }else {
            Intent().apply {
                setClassName("com.hihonor.android.thememanager", OnlineWallpaperPreviewActivity::class.java.getName())
                putExtra("key_clicked_item", info)
                putExtra("listToWallpaper", "both_wallpaper")
                putExtra("is_need_keyguard", false)
                if (info.isUpdateable()) {
                    // 有新版本可更新
                    putExtra("name", info.packageName)
                    putExtra("service_id", info.serviceId)
                }
            }
        }
    }

    /**
     * Widgets share the theme routing, so the local-versus-online choice again follows the sign of
     * serviceId.
     */
    fun countIntentForWidget(info: ItemInfo?): Intent? {
        return countIntentForTheme(info)
    }

    /**
     * Hybrid recommendations reuse the algorithm recommendation Intent unchanged, so both open the
     * same screen with the same extras.
     */
    suspend fun countIntentHybirdRecommendation(slot: Slot, recallItems: List<String>?): Intent? {
        return countIntentForAlgorithmRecommendation(slot, recallItems)
    }

    /**
     * Builds the base through countLiveWallInfo, then overlays page-level currency, cursors,
     * algorithm ids, recommendation type and hot-rank fields. Null cursors become 0 and a missing
     * hotRankVo gives rankType 0 with the other rank fields null.
     */
    fun countLiveWallInfoByData(data: LiveWallData, list: LiveWallList): WallPaperInfo {
        val result = countLiveWallInfo(list)
        result.apply {
            symbol = data.symbol
            currency = data.currency
            cursor = data.cursor ?: 0
            aiCursor = data.aiCursor ?: 0
            algoId = data.algoId
            algoTraceId = data.algoTraceId
            vipOnly = list.vipOnly
            tagList = list.tagList
            resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
            rankId = list.hotRankVo?.rankId
            rankName = list.hotRankVo?.rankName
            ranking = list.hotRankVo?.ranking
            rankType = list.hotRankVo?.rankType ?: 0
            rankView = list.hotRankVo?.rankView
        }
        return result
    }

    /**
     * Creates a placeholder MagicBabyInfo for a multi-resource entry: only paging cursors,
     * algorithm ids, currency, setType as resType and a recommendation type computed from true are
     * set. resId is filled only for setType "1000", from the collection id, and stays unset for
     * every other set type. Exceptions are logged and the partial object returned.
     */
    fun countMagicBabyInfoByCollectData(data: MultiResourceData, multiResourceListV2: MultiResourceListV2, setType: String): MagicBabyInfo {
        val result = MagicBabyInfo()
        try {
            result.apply {
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resType = setType
                if (setType == "1000") {
                    resId = multiResourceListV2.resCollectionResponseInfo?.collectionId
                }
                symbol = data.symbol
                currency = data.currency
                resRecommendType = HitopHelper.getResRecommendType(true)
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Builds the base through countMagicBabyInfo and overlays page-level currency, cursors and
     * algorithm ids; no hot-rank fields are copied here.
     */
    fun countMagicBabyInfoByData(data: MagicBabyData, list: MagicBabyList): MagicBabyInfo {
        val result = countMagicBabyInfo(list)
        result.apply {
            symbol = data.symbol
            currency = data.currency
            cursor = data.cursor ?: 0
            aiCursor = data.aiCursor ?: 0
            algoId = data.algoId
            algoTraceId = data.algoTraceId
            vipOnly = list.vipOnly
            tagList = list.tagList
            resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
        }
        return result
    }

    /**
     * Fills a RequestData for one list request. The common fields come first, then requestType
     * decides which field receives id. udid, the feature flags and the video level are read from
     * the device and app at call time.
     */
    suspend fun countRequestDataByType(
        requestType: String?,
        id: String?,
        num: Int = 3,
        index: Int = 0,
        ai: Int = 0,
        z: Boolean,
        chargeType: Int = -1,
        rankCursor: Int = 0,
        pageNum: Int = 1,
        resType: String? = null,
        hitopId: String? = null,
        appPage: Int? = null,
        pageRandomId: String? = null,
        sceneId: Int = 0,
        snapshotVersion: String? = null,
        newRecommendFlag: Boolean = false,
        rankListType: Int? = 0,
        slotType: String? = null,
        showRanking: Int = 0,
        slotId: String? = ""
    ): RequestData {
        val requestData = RequestData()
        requestData.apply {
            sign = OnlineConfigData.sign()
            cursor = index.toString()
            // Slot types that map to 23, 25 or 26 always request 20 items; every other slot type
            // uses num, which defaults to 3 and is sent as "3".
            pageSize = if (SlotList.onSlotType(slotType) in listOf(23, 25, 26)) {
                "20"
            } else {
                num.toString()
            }
            aiCursor = ai.toString()
            udid = MobileInfo.getUdId()
            personalRecommendFlag = if (z) "1" else "0"
            specialFeature = AgreeRepo.specialFeature()
            // A chargeType of 0 is kept as is; any other value survives only when payment is
            // supported and otherwise becomes 0. For example -1 stays -1 with payment support and
            // becomes 0 without.
            this.chargeFlag = if (chargeType != 0) {
                if (HitopHelper.isSupportPayed()) {
                    chargeType
                } else {
                    0
                }
            } else {
                chargeType
            }
            this.newRecommendFlag = newRecommendFlag
            apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp())
            relationResLevel = VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.getApp())
            this.slotType = slotType
            this.showRanking = showRanking
            this.slotId = slotId
            this.appPage = appPage
            this.sceneId = sceneId
            // pageRandomId is sent only for sceneId 0 or 4; other scenes leave it unset even when
            // a value is passed.
            if (sceneId == 0 || sceneId == 4) {
                this.pageRandomId = pageRandomId
            }
            // Resource types put id into hitopId, "1001" into categoryId, "1000" into collectionId
            // and "1014" into sectionId. "1003" and "1004" add nothing, and any unlisted type,
            // including null, only logs a warning and keeps the common fields.
            when (requestType) {
                "1", "90", "91", "3", "94", "2", "5", "4" -> {
                    this.hitopId = id
                }
                "1001" -> {
                    categoryId = id
                }
                "1000" -> {
                    collectionId = id
                }
                "1002" -> {
                    // For ranking requests the id also overrides the charge flag computed above:
                    // "2" and "7" force 1, "3" forces 0, and any other id keeps it. The id is
                    // always sent as rankListType.
                    if ("2" == id) {
                        this.chargeFlag = 1
                    } else if ("3" == id) {
                        this.chargeFlag = 0
                    } else if ("7" == id) {
                        this.chargeFlag = 1
                    }
                    this.rankListType = id
                    this.snapShotVersion = snapshotVersion
                }
                "1003", "1004" -> {

                }
                "1005", "1006", "1007", "1008", "1009", "1017", "1018" -> {
                    // Algorithm recommendation types send id as aiRecommendType plus paging
                    // fields; resType parses with -1 and requestType with 1005 as fallbacks, and
                    // only "1007" also sends hitopId.
                    aiRecommendType = id
                    this.rankCursor = rankCursor
                    this.pageNum = pageNum
                    this.resType = MathUtils3.parseInt(resType, -1)
                    this.targetType = MathUtils3.parseInt(requestType, 1005)
                    if (requestType == "1007") {
                        this.hitopId = hitopId
                    }
                }
                "1014" -> {
                    sectionId = id
                }
                "1012" -> {
                    // rankListType comes from the Int parameter here, and toString on a null Int
                    // gives the text "null".
                    this.rankListType = rankListType.toString()
                    secondTagId = id
                }
                else -> {
                    LogUtil.warn(TAG, "countRequestDataByType unknown requestType:$requestType")
                }
            }
        }
        return requestData
    }

    /**
     * Placeholder ThemeInfo for a multi-resource block: resId comes from the collection, content
     * section or rank list id for setType "1000", "1001" or "1002", and stays unset for any other
     * setType. Like the MagicBaby version, exceptions are logged and the partial object returned.
     */
    fun countThemeInfoByCollectData(data: MultiResourceData, multiResourceListV2: MultiResourceListV2, setType: String): ThemeInfo {
        val result = ThemeInfo()
        try {
            result.apply {
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resType = setType
                when (setType) {
                    "1000" -> {
                        resId = multiResourceListV2.resCollectionResponseInfo?.collectionId
                    }
                    "1001" -> {
                        resId = multiResourceListV2.contentSectionResponseInfo?.contentSectionId
                    }
                    "1002" -> {
                        resId = multiResourceListV2.rankListResponseInfo?.rankListId
                    }
                }
                symbol = data.symbol
                currency = data.currency
                resRecommendType = HitopHelper.getResRecommendType(true)
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Builds a full ThemeInfo with rescType 1 and subType 0 from a theme entry. Sprite pendant
     * data is copied first and only when the entry has spriteInfo and ElfSupportChecker reports
     * support; if the apply block later throws, those sprite fields remain in the partly filled
     * result returned after logging.
     */
    fun countThemeInfoByData(data: ThemeData, list: ThemeList, currentThemeResource: AppliedResource?): ThemeInfo {
        val result = ThemeInfo()
        try {
            list.spriteInfo?.let {
                if (ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp())) {
                    LogUtil.info("DefaultCountSource", "countThemeInfoByData Support sprite Pendant keep-alive")
                    LogUtil.info(TAG, "countThemeInfoByData has sprite data title:=" + list.title + "spriteId:=" + it.hitopId)
                    it.hitopId?.let { id ->
                        val parsedId = CommonUtil2.parseInt(id)
                        // A sprite hitopId that parses to zero or less becomes -1; a null sprite
                        // hitopId leaves spriteHitopId at its default.
                        result.spriteHitopId = if (parsedId > 0) {
                            parsedId
                        } else {
                            -1
                        }
                    }
                    result.previewPendantUrl = it.previewPendantUrl
                    result.previewFrameUrl = it.previewFrameUrl
                    result.homeDeepLink = it.homeDeepLink
                } else {
                    LogUtil.info("DefaultCountSource", "Not support sprite Pendant keep-alive")
                }
            }

            result.apply {
                price = ThemeHelper.parsePrice(list.price)
                actualPrice = ThemeHelper.parsePrice(list.actualPrice)
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resId = list.resId
                briefInfo = list.briefInfo
                hashCodeValue = list.hash
                list.downloadCount?.let { downloadCount = it.toInt() }
                designer = list.designerName
                designerId = list.designerId
                title = list.title
                cnTitle = list.title
                list.hitopId?.let { id->
                    if (TextUtils.isDigitsOnly(id)) {
                        serviceId = id.toInt()
                    }
                }
                list.size?.let { size = it.toInt() }
                version = list.version
                downloadUrl = list.fileUrl
                list.resType?.let { onlineResType = it.toInt() }
                rescType = 1
                subType = 0
                livePackageName = list.liveEnginePackageName
                liveMinVersion = list.liveEngineMinVer
                liveTitle = list.liveEngineName
                if (!CollectionUtils.isEmpty(list.previewFilesUrl)) {
                    onlinePreviewUrls = list.previewFilesUrl
                }
                var name = if (TextUtils.isEmpty(downloadUrl)) {
                    ""
                } else {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                }
                if (Box.isNull(name)) {
                    name = list.resId + ".hnt"
                }
                setCurFileName(name, subType)
                // The special-encrypt flag must be set before setFilePath, since the path
                // generator receives isSpecialEncrypt() together with the name and whether price >
                // 0.
                setSpecialEncrypt(list.isSpecialEncrypt == 1)
                setNoNeedLogin(list.isNoNeedLogin)
                setFilePath(ThemeHelper.generateDownloadItemPath(isSpecialEncrypt(), name, price > 0))
                coverUrl = ThemeHelper.getCoverPreview(this)
                setDefaulItem()
                symbol = data.symbol
                currency = data.currency
                // The applied-theme comparison runs after identity, price, path and cover are set,
                // and before vipOnly, aodType and the rank fields.
                AppliedResManager.getInstance().setThemeEqual(currentThemeResource, this)
                vipOnly = list.vipOnly
                this.aodType = list.aodType
                tagList = list.tagList
                resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
                previewFilesColor = list.previewFilesColor
                rankId = list.hotRankVo?.rankId
                rankName = list.hotRankVo?.rankName
                ranking = list.hotRankVo?.ranking
                rankType = list.hotRankVo?.rankType ?: 0
                rankView = list.hotRankVo?.rankView
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Like countDeepLinkUrl but driven by a slot: a null targetUrl throws NullPointerException,
     * and a non-web URL whose slot matches the white list also goes to WebAC. The title extra is
     * added only when the slot title is non-null.
     */
    fun countUrl(slot: Slot): Intent {
        val url = Uri.parse(Box.getSafeHostString(slot.targetUrl!!))
        val isNoConfirm =
            (
                url.scheme == "hnt" &&
                    (
                        url.host == ThirdApiActivity.EXTERNAL_URI_HOST_HONOR ||
                            url.host == ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR
                        )
                ) &&
                url.path == "/theme"
        // isBelongToWhiteList is evaluated only when the scheme is not http or https, and on a
        // match it rewrites slot.targetUrl, so web_intent_url below carries the replacement
        // string, not the URL parsed above.
        if (!(
                "http".equals(
                    url.scheme,
                    ignoreCase = true
                ) ||
                    "https".equals(
                        url.scheme,
                        ignoreCase = true
                    ) ||
                    isBelongToWhiteList(slot)
                )
        ) {
            // 不是http或https且不在白名单中
            val intent = Intent(Intent.ACTION_VIEW, url)
            if (!isNoConfirm) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            return intent
        } else {
            return Intent().apply {
                setClassName("com.hihonor.android.thememanager", WebAC::class.java.getName())
                putExtra("web_intent_mode", 2)
                if (null != slot.title) {
                    putExtra("web_intent_title", slot.title)
                }
                putExtra("web_intent_url", Box.getSafeHostString(slot.targetUrl))
            }
        }
    }

    /**
     * Builds the base through countWallInfo, then overlays page-level currency, cursors, algorithm
     * ids, recommendation type and hot-rank fields; a missing hotRankVo gives rankType 0.
     */
    fun countWallInfoByData(data: WallData, list: WallList): WallPaperInfo {
        val result = countWallInfo(list)
        result.apply {
            symbol = data.symbol
            currency = data.currency
            cursor = data.cursor ?: 0
            aiCursor = data.aiCursor ?: 0
            algoId = data.algoId
            algoTraceId = data.algoTraceId
            vipOnly = list.vipOnly
            tagList = list.tagList
            resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
            rankId = list.hotRankVo?.rankId
            rankName = list.hotRankVo?.rankName
            ranking = list.hotRankVo?.ranking
            rankType = list.hotRankVo?.rankType ?: 0
            rankView = list.hotRankVo?.rankView
        }
        return result
    }

    /**
     * Mirrors the AOD and icon builders with rescType and subType 90, but makes no
     * applied-resource call and also converts the widget card list; a null card list leaves
     * onlineWidgetCardInfoList null. Exceptions are logged and the partial object returned.
     */
    fun countWidgetInfoByData(data: WidgetData, list: WidgetList): ThemeInfo {
        val result = ThemeInfo()
        try {
            result.apply {
                price = ThemeHelper.parsePrice(list.price)
                actualPrice = ThemeHelper.parsePrice(list.actualPrice)
                cursor = data.cursor ?: 0
                aiCursor = data.aiCursor ?: 0
                algoId = data.algoId
                algoTraceId = data.algoTraceId
                resId = list.resId
                briefInfo = list.briefInfo
                hashCodeValue = list.hash
                list.downloadCount?.let { downloadCount = it.toInt() }
                designer = list.designerName
                designerId = list.designerId
                title = list.title
                cnTitle = list.title
                val mHitopId = list.hitopId
                mHitopId?.let { id->
                    if (TextUtils.isDigitsOnly(id)) {
                        serviceId = id.toInt()
                    }
                }
                list.size?.let { size = it.toInt() }
                version = list.version
                downloadUrl = list.fileUrl
                list.resType?.let { onlineResType = it.toInt() }
                rescType = 90
                subType = 90
                if (!CollectionUtils.isEmpty(list.previewFilesUrl)) {
                    onlinePreviewUrls = list.previewFilesUrl
                }
                var name = if (TextUtils.isEmpty(downloadUrl)) {
                    ""
                } else {
                    downloadUrl!!.substring(downloadUrl!!.lastIndexOf("/") + 1)
                }
                if (Box.isNull(name)) {
                    name = list.resId + ".hnt"
                }
                setCurFileName(name, subType)
                setFilePath(ThemeHelper.generateDownloadItemPath(name, price > 0))
                coverUrl = ThemeHelper.getCoverPreview(this)
                setDefaulItem()
                symbol = data.symbol
                currency = data.currency
                vipOnly = list.vipOnly
                onlineWidgetCardInfoList = list.widgetCardList?.convert2WidgetCardBeanList()
                tagList = list.tagList
                resRecommendType = HitopHelper.getResRecommendType(list.algoRecommend)
                previewFilesColor = list.previewFilesColor
                rankId = list.hotRankVo?.rankId
                rankName = list.hotRankVo?.rankName
                ranking = list.hotRankVo?.ranking
                rankType = list.hotRankVo?.rankType ?: 0
                rankView = list.hotRankVo?.rankView
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : " + LogUtil.printException(e))
        }
        return result
    }

    /**
     * Exact membership test against the companion list; null or empty returns false. "1005"
     * matches here, while longer codes such as "1005001" only match the featured list.
     */
    fun isAlgorithmRecommendType(type: String?): Boolean {
        if (null == type || type.isEmpty()) {
            return false
        }
        return algorithmRecommendTypeList.contains(type)
    }

    fun isDetailAlRecommendType(type: String?): Boolean {
        if (null == type || type.isEmpty()) {
            return false
        }
        return detailAlRecommendTypeList.contains(type)
    }

    /**
     * Exact string match, so the bare "1005" is not featured even though featured codes start with
     * it.
     */
    fun isFeaturedAlRecommendType(type: String?): Boolean {
        if (null == type || type.isEmpty()) {
            return false
        }
        return featuredAlRecommendTypeList.contains(type)
    }

    fun isGeneralAlRecommendType(type: String?): Boolean {
        if (null == type || type.isEmpty()) {
            return false
        }
        return generalAlRecommendTypeList.contains(type)
    }

    /**
     * False only when all three hold: type is "1002", id is "2" and payment is not supported; type
     * "1002" with id "3", or any other type, is always allowed.
     */
    fun onCheckSlotForPaySupport(type: String?, id: String?): Boolean {
        return type != "1002" || "2" != id || HitopHelper.isSupportPayed()
    }

    /**
     * Gates slot types on capability: "3" needs both online support and the system setting
     * enabled, "91", "5" and "94" need their online support flag, and "90" needs launcher
     * theme-provider access. Every other type, including null, is allowed.
     */
    fun onCheckSlotForTypesSupport(type: String?): Boolean {
        return when (type) {
            "3" -> {
                AgreeRepo.isAodSupportOnline() && AodSettings.settingAodEnable()
            }
            "91" -> {
                AgreeRepo.isIconSupportOnline()
            }
            "5" -> {
                AgreeRepo.isLiveWallpaperSupportOnline()
            }
            "90" -> {
                WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())
            }
            "94" -> {
                AgreeRepo.isMagicBabySupportOnline()
            }

            else -> true
        }
    }

    /**
     * For hnt links to either ThirdApiActivity host with path /theme, a resType query substring
     * for a feature that is not supported returns false. After that, a carousel-setting link needs
     * carousel support, a link containing the FEIBAO host returns the MagicBaby support flag, and
     * a color-wallpaper deeplink returns color wallpaper support; anything else passes.
     */
    fun onCheckSlotUrlForConfig(url: String): Boolean {
        val checkUrl = Uri.parse(Box.getSafeHostString(url))
        if (checkUrl.scheme == "hnt" && (checkUrl.host == ThirdApiActivity.EXTERNAL_URI_HOST_HONOR
            || checkUrl.host == ThirdApiActivity.EXTERNAL_URI_HOST_HIHONOR) && checkUrl.path == "/theme") {
            val notAodRes = (!AgreeRepo.isAodSupportOnline() && url.contains("resType=3"))
            val notLiveRes = (!AgreeRepo.isLiveWallpaperSupportOnline() && url.contains("resType=5"))
            val notWidgetRes = (!WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp()) && url.contains("resType=90"))
            val notIconRes = (url.contains("resType=91") && !AgreeRepo.isIconSupportOnline())
            val notMagicRes = (!AgreeRepo.isMagicBabySupportOnline() && url.contains("resType=94"))
            if (notAodRes or notLiveRes or notWidgetRes or notIconRes or notMagicRes) {
                return false
            }
        }

        if (url.contains(MagzineStringUtils.MAGAZING_CAROOUSEL_SETTING)) {
            if (MagzineStringUtils.isSupportCarouselSetting().not()) {
                return false
            }
        }

        if (url.contains(ThirdApiActivity.EXTERNAL_URI_HOST_FEIBAO)) {
            return AgreeRepo.isMagicBabySupportOnline()
        }
        if (ColorWallpaperManager.isColorWallpaperDeeplink(url)) {
            return ColorWallpaperManager.isSupportColorWallpaper()
        }
        return true
    }

    /**
     * Writes per-device bounds into localRow and localColumn by slot type; slot types not listed
     * leave both fields as they were. Rows always have minimum 1 and no upper bound except for
     * type 15. Example: type 7 on a phone with column 5 and row null gives localColumn 3 and
     * localRow 1.
     */
    fun onCorrectionRowColumn(deviceType: DeviceType, slotList: SlotList) {
        when (SlotList.onSlotType(slotList.slotType)) {
            7 -> {
                when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 3)
                    }

                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 4, 5, true)
                    }

                    DeviceType.PadPort -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 4)
                    }
                }
            }

            8 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 4, true)
                    }

                    else -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 2, 2)
                    }
                }
            }

            9 -> {
                when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 3)
                    }

                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 5, true)
                    }

                    DeviceType.PadPort -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, 4)
                    }
                }
            }

            10 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand -> {
                        // For types 10 to 12 the column has only a lower bound; for example type
                        // 10 on PadLand with both pad counts set and padColumnNum 6 gives 6, while
                        // padColumnNum 2 is raised to 4.
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, Int.MAX_VALUE, true)
                    }

                    DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 4, Int.MAX_VALUE, true)
                    }

                    else -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, Int.MAX_VALUE)
                    }
                }
            }

            11 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 2, Int.MAX_VALUE, true)
                    }

                    DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, Int.MAX_VALUE, true)
                    }

                    else -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 2, Int.MAX_VALUE)
                    }
                }
            }

            12 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, Int.MAX_VALUE, true)
                    }

                    else -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 3, Int.MAX_VALUE)
                    }
                }
            }

            15 -> {
                if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
                    // Type 15 pins rows at 2 and clamps columns to 5 through 20, so column 30
                    // gives 20 and column 3 gives 5; non-phone devices read the pad counts first.
                    onCountRowColumn(slotList, 2, 2, 5, 20)
                } else {
                    onCountRowColumn(slotList, 2, 2, 5, 20, true)
                }
            }

            24 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 2, 2, true)
                    }

                    else -> {
                        onCountRowColumn(slotList, 1, Int.MAX_VALUE, 2, 2)
                    }
                }
            }
        }
    }

    /**
     * Changes the layout only on PadLand, and never for resType "5": slot type 7 becomes
     * onSlotIntType(8), and 9, 10 and 12 become onSlotIntType(11). Everything else, including
     * every other device type, returns the input unchanged.
     */
    fun onCorrectionSlotType(deviceType: DeviceType, slotType: String?, resType: String?): String? {
        if (deviceType != DeviceType.PadLand || resType == "5") {
            return slotType
        }
        when (SlotList.onSlotType(slotType)) {
            7 -> {
                return SlotList.onSlotIntType(8)
            }

            10, 12, 9 -> {
                return SlotList.onSlotIntType(11)
            }

            else -> {
                return slotType
            }
        }
    }

    companion object {
        private const val TAG = "DefaultCountSource"

        /**
         * Each list is built on first use and only read afterwards; the is*Type methods match
         * against them by exact string.
         */
        private val algorithmRecommendTypeList: ArrayList<String> by lazy {
            arrayListOf("1005", "1006", "1007", "1008", "1009", "1017", "1018")
        }
        private val featuredAlRecommendTypeList: ArrayList<String> by lazy {
            arrayListOf("1005001", "1005002", "1005003")
        }
        private val generalAlRecommendTypeList: ArrayList<String> by lazy {
            arrayListOf("1006001", "1006002")
        }
        private val detailAlRecommendTypeList: ArrayList<String> by lazy {
            arrayListOf("1007001")
        }

        /**
         * The white list holds one entry read from a string resource on each call. When the slot's
         * targetUrl equals it, the slot is modified in place: targetUrl is replaced by another
         * string resource and true is returned, so a later read of slot.targetUrl sees the
         * replacement.
         */
        fun isBelongToWhiteList(slot: Slot): Boolean {
            val urlList = ArrayList<String>()
            val rankDivide = HnStringUtil.getString(R.string.activities_version_search)
            urlList.add(rankDivide)
            if (urlList.contains(slot.targetUrl)) {
                slot.targetUrl = HnStringUtil.getString(R.string.theme_small_app)
                return true
            }
            return false
        }
    }
}
