/*
 * Turns server responses and on-device preset resources into Slot items for recommendation cards,
 * and sizes each card's grid to its content. In the usual path a remote* suspend function fetches
 * typed data on the IO dispatcher. A matching on*ToSlotForFlow method then maps each resource
 * entry through a convert*ToSlot helper, which derives price labels with onPrice, titles with
 * onTitle and covers with onPreview. The on*ToSlot method writes the result into the SlotSort's
 * target list, sets localMore and trims rows or columns with onCorrectionLast. Preset themes and
 * wallpapers found by title, file name or path can replace or expand server entries. Other entry
 * points filter banner cards, rebuild single-slot "my download" cards, order cards and assemble
 * the second-level tab list.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import unnamed.ErrorLogger
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.entity.LocalType
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean.TabMenu
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.AODList
import com.hihonor.android.thememanager.hitop.mate.BaseResourceData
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
import com.hihonor.android.thememanager.hitop.mate.MultiResourceListV2
import com.hihonor.android.thememanager.hitop.mate.RecommendSlotRequestBean
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.ResourceRankItemList
import com.hihonor.android.thememanager.hitop.mate.RingToneData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.ThemeList
import com.hihonor.android.thememanager.hitop.mate.VideoRingtoneData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.hitop.mate.WidgetList
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.rank.api.RankApi
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.api.RecommendApi
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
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
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import com.hihonor.android.thememanager.theme.LightThemeInfo
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.ThemeTitleUtils
import com.hihonor.common.engine.CommonEngine
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AodSettings
import unnamed.FontHelper
import unnamed.HttpUtils
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.Logger
import unnamed.MultiTypeHandler
import unnamed.ScreenUtils
import unnamed.ThemeEventReporter
import unnamed.ThemeListFilter
import unnamed.WallpaperUtils2

// Slot-building helpers of the recommendation source: copies theme and wallpaper
// data into slots, converts AOD, font, icon, live wallpaper, magic baby and local
// wallpaper lists into slots, and corrects the row and column counts of a slot list.
open class RecommendSource constructor(
    val countSource: DefaultCountSource
) {

    /**
     * Constants shared by the minimum-count checks, the carousel handling and logging.
     */
    companion object {

        const val MAX_CAROUSEL_COUNT = 20
        /**
         * Least number of converted slots a slot type 23 card needs in checkSlotMinCount; with
         * fewer, the card is hidden.
         */
        private const val MIN_CAROUSEL_COUNT = 5
        /**
         * Least number of converted slots a slot type 15 card needs in checkSlotMinCount.
         */
        private const val MIN_CROSS_COUNT = 9
        /**
         * Log tag used by most of the logging calls here; it holds the same text as
         * TAG_RECOMMEND_SOURCE.
         */
        private const val TAG = "RecommendSource_TAG"

        /**
         * Same text as TAG; in the shown code only remoteSearchSlot logs with it.
         */
        private const val TAG_RECOMMEND_SOURCE: String = "RecommendSource_TAG"
}

    /**
     * 重新拷贝了个slot，以避免对入参栏目进行破坏（一个栏目下可能有多个theme）
     */
    private fun createNewSlot(slot: Slot, theme: ThemeInfo): Slot {
        // A null cover path becomes an empty string, so both preview fields below get a non-null
        // value.
        val previewUrl = theme.getCoverPath(1)?:""
        // Every field not overwritten below keeps the template slot's value, so target id,
        // resource type and target type come from the card's original slot.
        val newSlot = slot.copy()
        // The theme itself travels in localData, so code that reads the slot later gets the full
        // ThemeInfo, not only the display fields.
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
        // SlotList.onSlotType turns the slot type into an Int. Slot types not listed below leave
        // both counts untouched.
        when (SlotList.onSlotType(slotList.slotType)) {
            7,
            8,
            9,
            24 -> {
                // For these types the rows shrink to what the items need, with the column count as
                // the row width. Example: 5 slots, 3 columns and 4 rows give ceil(5/3) = 2 rows.
                // The list must not be null here, or the !! throws.
                slotList.localRow = onCorrectionLast(slotList.list!!.size,
                    slotList.localRow, slotList.localColumn)
            }

            // For these types the column count shrinks instead, with the row count as the line
            // length.
            13,
            14,
            15 -> {
                val slotCount = slotList.list!!.size
                // Example: 3 slots, 2 rows and 4 columns give ceil(3/2) = 2 columns. The result
                // never grows beyond the current column count.
                slotList.localColumn = onCorrectionLast(slotCount, slotList.localColumn, slotList.localRow)
            }

            10,
            11,
            12 -> {
                // These types shrink columns first and then, if the grid still holds more cells
                // than slots, shrink rows with the new column count.
                slotList.localColumn = onCorrectionLast(slotList.list!!.size, slotList.localColumn,
                    slotList.localRow)
                // Number of cells after the column correction. The row pass runs only if this
                // exceeds the slot count.
                val holdSize =
                    slotList.localRow * slotList.localColumn

                if (holdSize > slotList.list!!.size) {
                    // Example: 4 slots in 3 rows by 3 columns. Columns become ceil(4/3) = 2,
                    // giving 6 cells, more than 4. Rows then become ceil(4/2) = 2, so the grid is
                    // 2 by 2.
                    slotList.localRow = onCorrectionLast(slotList.list!!.size, slotList.localRow,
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
        // Unlike the theme overload, the wallpaper's own fold or landscape cover fills
        // previewInFoldOrLand, so both preview fields may differ.
        val newSlot = slot.copy()
        newSlot.localData = flat
        newSlot.title = flat.title
        newSlot.localText = flat.cnTitle
        newSlot.preview = flat.coverUrl
        newSlot.previewInFoldOrLand = flat.coverUrlInFoldedOrLand
        return newSlot
    }

    // 计算放下listSize个slot所需的行（列）数，且不超过value
    private fun onCorrectionLast(listSize: Int, value: Int, line: Int): Int {
        // Ceiling division of listSize by line, written as whole lines plus one for any remainder.
        // line must be non-zero, or the modulo throws ArithmeticException.
        val lastColumn = listSize % line
        val column =
            (listSize - lastColumn) / line + if (lastColumn > 0) 1 else 0
        return column.coerceAtMost(value)
    }

    /**
     * 添加大主题标记
     */
    fun addBigThemeMark(themeInfo: ThemeInfo) {
        // The description is read from the theme's package path. When none can be read, the theme
        // is left unchanged.
        val themeDescription = LightThemeInfo(themeInfo.packagePath).themeInfoByDescription
        if (themeDescription == null) {
            return
        }
        // Only the exact string "true" counts. This method sets the big-theme type but never
        // clears a type set earlier.
        if ("true" == themeDescription.themeBannerShow) {
            themeInfo.localType = LocalType.BIG_THEME
        }
    }

    /**
     * 推荐slot列表数量不足最小数量时，不显示
     */
    private fun checkSlotMinCount(slotList: SlotList, resultSize: Int): Boolean {
        // Only slot types 15 and 23 have a minimum. For every other type the minimum is 0, so any
        // size, including zero, passes.
        val slotType = SlotList.onSlotType(slotList.slotType)
        val minCount = when (slotType) {
            15 -> MIN_CROSS_COUNT
            23 -> MIN_CAROUSEL_COUNT
            else -> 0
        }
        // Returning false makes the on*ToSlot callers clear the loading flag on the SlotSort
        // instead of filling the card.
        if (resultSize < minCount) {
            LogUtil.warn(TAG, "checkSlotMinCount: slotType=$slotType, resultSize=$resultSize < minCount=$minCount, hiding this slot")
            return false
        }
        return true
    }

    private fun convertAODListToSlot(
        context: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        aodData: AODData,
        aodList: AODList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curAodInfo: AppliedResource?
    ): Slot? {
        // Builds the AOD item from the page-level data and this entry, and passes in the applied
        // AOD resource the caller read once for the whole list.
        val resultData = countSource.countAODInfoByData(aodData, aodList, curAodInfo)
        // An entry with no resource id or no cover yields null. Callers drop nulls, so such
        // entries disappear from the card.
        if (Box.isEmpty(aodList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        // onPrice gives two labels: index 0 is the list price or "free", and index 1 is the
        // discount label or an empty string.
        val priceArray = onPrice(context, aodList.price, aodList.actualPrice, aodData.symbol)
        // The old slot is changed in place when it is a single-resource slot. Callers pass the
        // same old slot for every entry of a response, so after the loop it holds the values of
        // the last converted entry.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }
        // The new slot takes target id and resource type from the old slot. An algorithm-recommend
        // target type is replaced with "3", the code convertSlot dispatches to the AOD branch.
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
        context: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        fontData: FontData,
        fontList: FontList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curFontInfo: AppliedResource?
    ): Slot? {
        // Same flow as the AOD conversion, with the applied font resource passed to
        // countFontInfoByData.
        val resultData = countSource.countFontInfoByData(fontData, fontList, curFontInfo)
        if (Box.isEmpty(fontList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        // Price labels come from the entry's own price fields and the page's currency symbol.
        val priceArray = onPrice(context, fontList.price, fontList.actualPrice, fontData.symbol)
        // The shared old slot is updated in place only for single-resource types, the same as the
        // other converters.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }
        // Algorithm-recommend target types become "4", the font code used in convertSlot. The
        // preview comes from FontHelper, not from onPreview.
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
        context: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        iconData: IconData,
        iconList: IconList,
        oldSlot: Slot?,
        fragmentTabId: Int,
        curIconInfo: AppliedResource?
    ): Slot? {
        // The applied icon resource is passed so the icon item is built against it.
        val iconInfo = countSource.countIconInfoByData(iconData, iconList, curIconInfo)
        // Entries without a resource id or cover are skipped by returning null.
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
        // Algorithm-recommend target types become "91", the icon code in convertSlot. The cover is
        // picked by onPreview for the card's slot type and device.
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
        context: Application,
        slotList: SlotList,
        liveWallData: LiveWallData,
        liveWallList: LiveWallList,
        oldSlot: Slot?,
        fragmentTabId: Int
    ): Slot? {
        // Live wallpapers take no applied-resource argument, unlike themes, AOD, fonts and icons.
        val resultData = countSource.countLiveWallInfoByData(liveWallData, liveWallList)
        // An entry without a resource id or cover gives no slot.
        if (Box.isEmpty(liveWallList.resId) || Box.isEmpty(resultData.coverUrl)) {
            return null
        }
        val priceArray =
            onPrice(context, liveWallList.price, liveWallList.actualPrice, liveWallData.symbol)
        // The old slot gets this entry's price labels and data only for single-resource types.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localSubText = priceArray[1]
                slot.localData = resultData
            }
        }

        // The cover and the fold or landscape cover are used as they are, with no onPreview
        // selection. Algorithm-recommend target types become "5".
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
        // Only wallpaper entries (resource type 2) are handled. Any other type, or a missing
        // entry, returns null.
        if (resType != 2) {
            return null
        }
        // A missing flag returns null. A flag other than 1 leaves the list empty, which also ends
        // in null.
        val localResourceFlag = multiResourceListItem.localResourceFlag ?: return null
        if (localResourceFlag == 1) { // 命中标识，标识是预置的壁纸
            // The server entry is converted first. It gives the preview, title and prices that
            // every matched preset slot below shares.
            val originSlot: Slot? = convertWallListToSlot(
                context, slotList,
                slotData.convertToBaseWallData(),
                multiResourceListItem!!.convertToWallList(), oldSlot, fragmentTabId
            )
            // Preset wallpapers are looked up by the entry's default title. One title can match
            // several presets.
            val matchedSlots: MutableList<Slot>? =
                getMutableListSlotByWallpaperTitle(context, multiResourceListItem.defaultTitle)
            LogUtil.debug(TAG, "convertLocalWallpaperSlots localResourceFlag == 1 "
                    + multiResourceListItem
                    + ", matchedSlots = "
                    + matchedSlots)
            // With matches, the result has one slot per preset. Each slot keeps the server slot's
            // display data but takes its target id, resource type and target type from that
            // preset.
            if (!matchedSlots.isNullOrEmpty()) {
                // The first match changes originSlot itself, so the copies made below start from
                // values already overwritten by this first match.
                val hiSlot = matchedSlots[0]
                convertToWallSlotInPresetTheme(originSlot, hiSlot)
                originSlot?.let { slot -> convertedSlots.add(slot) }
                if (matchedSlots.size > 1) {
                    for (i in 1 until matchedSlots.size) {
                        // Example: three presets give originSlot, then two copies. Each copy's
                        // target fields are then overwritten by the second and third preset.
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
                // Without a preset match the plain server slot is still shown, so a missing preset
                // does not drop the entry.
                originSlot?.let { slot -> convertedSlots.add(slot) }
                LogUtil.error(
                    TAG,
                    "convertLocalWallpaperSlots wallpaper not matched. " +
                            "current slot.targetId=" + originSlot?.targetId +
                            ", slot.defaultTitle=" + originSlot?.defaultTitle
                )
            }
        }
        // Null rather than an empty list, so callers can test with isNullOrEmpty and fall through.
        return if (convertedSlots.isEmpty()) null else convertedSlots
    }

    private fun convertMagicBabyListToSlot(
        context: Application,
        slotList: SlotList,
        magicBabyData: MagicBabyData,
        magicBabyList: MagicBabyList,
        oldSlot: Slot?,
        fragmentTabId: Int
    ): Slot? {
        // The price is computed before the emptiness check, but it is only used for the old slot
        // below.
        val magicBabyInfo = countSource.countMagicBabyInfoByData(magicBabyData, magicBabyList)
        val priceArray = onPrice(context, magicBabyList.price, magicBabyList.actualPrice, magicBabyData.symbol)
        val previewUrl = magicBabyInfo.getMagicBabyCoverUrl()
        // The cover comes from getMagicBabyCoverUrl, not from coverUrl. An entry with no resource
        // id or no cover gives no slot.
        if (Box.isEmpty(magicBabyList.resId) || previewUrl.isNullOrEmpty()) {
            return null
        }
        // Only localText and localData of the old slot change here. localSubText is left as it
        // was, unlike the other converters.
        oldSlot?.let { slot ->
            if (HttpUtils.isSingleResources(slot.resType)) {
                slot.localText = priceArray[0]
                slot.localData = magicBabyInfo
            }
        }
        // On the new slot, localText holds the item's title rather than a price, and no sub-text
        // is set. Algorithm-recommend target types become "94".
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


    private fun convertSlot(
        data: MultiResourceData, app: Application, deviceType: DeviceType, slotList: SlotList,
        fragmentTabId: Int, oldSlot: Slot?, multiResourceList: MultiResourceList?
    ): Slot? {
        // The four applied resources are read up front for every entry, even though each branch
        // uses at most one of them.
        val currentThemeRes = AppliedResManager.getInstance().getCurrentThemeRes()
        val currentAodRes = AppliedResManager.getInstance().getCurrentAodRes()
        val currentFontRes = AppliedResManager.getInstance().getCurrentFontRes()
        val currentIconRes = AppliedResManager.getInstance().getCurrentIconRes()
        var result: Slot? = null
        // Dispatches on the entry's resource type. A null entry or an unknown type falls through
        // and returns null.
        when (multiResourceList?.resType) {
            1 -> {
                val themeData = data.convertToBaseThemeData()
                val themeList = multiResourceList!!.convertToThemeList()
                var oldSlotSample: Slot? = null
                // For a flag 1 theme entry, a preset theme with the same default title is looked
                // up; the page data fills its paging and algorithm fields.
                if (multiResourceList.localResourceFlag == 1) {
                    oldSlotSample = getSlotByTitle(app, themeData, multiResourceList.defaultTitle)
                }
                // The server slot is always built first. It keeps target id, type and prices even
                // when preset data replaces its content.
                val newSlot: Slot? = convertThemeListToSlot(
                    app, deviceType, slotList, themeData, themeList, oldSlot, fragmentTabId, currentThemeRes
                )
                // When a preset theme is found, the shown data, preview and title come from the
                // preset, while target fields and prices stay from the server.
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
                // The server wallpaper slot is the fallback result whenever no preset is found and
                // the flag is not 3.
                val newSlot: Slot? = convertWallListToSlot(
                    app, slotList, data.convertToBaseWallData(),
                    multiResourceList!!.convertToWallList(), oldSlot, fragmentTabId
                )
                var oldSlotSample: Slot? = null
                // The flag picks the preset lookup. 1 matches by default title, 2 by associationId
                // as a preset file name, 3 by associationId as a custom preset path. Any other
                // value keeps the server slot.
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
                        // Only the first preset slot is used here. onWallToSlotForFlow, by
                        // contrast, can expand a flag 1 title into several slots.
                        oldSlotSample = LocalPresetWallPaperDataHelper.getLocalPresetWallPaperSlotByFileName(multiResourceList.associationId)
                        LogUtil2.debug(
                            "RecommendSource_TAG", "convertSlot localResourceFlag == 2 "
                                    + multiResourceList + ", newSlot = " + oldSlotSample
                        )
                        isMiniSlot = false
                    }

                    3 -> {
                        // A custom preset that cannot be found keeps isMiniSlot true, so the entry
                        // yields no slot.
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
                // The preset slot takes the server target id and resource type. An
                // algorithm-recommend target type becomes "2", so it opens like any wallpaper.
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
                    oldSlotSample.displayModeCtrl = slotList.displayMode
                }
                // Example outcomes: flag 1 with a match returns the preset slot. Flag 1 without a
                // match returns the server slot. Flag 3 without a match returns null, because
                // isMiniSlot is still true.
                result = if (oldSlotSample != null || isMiniSlot) oldSlotSample else newSlot
            }

            // Live wallpaper, AOD, font, icon, widget and magic baby entries go straight to their
            // converters, with no preset lookup.
            5 -> {
                result = convertLiveWallListToSlot(
                    app, slotList, data.convertToBaseLiveWallData(),
                    multiResourceList!!.convertToLiveWallList(), oldSlot, fragmentTabId
                )
            }

            3 -> {
                result = convertAODListToSlot(
                    app, deviceType, slotList, data.convertToBaseAODData(),
                    multiResourceList!!.convertToAODList(), oldSlot, fragmentTabId, currentAodRes
                )
            }

            4 -> {
                result = convertFontListToSlot(
                    app, deviceType, slotList, data.convertToBaseFontData(),
                    multiResourceList!!.convertToFontList(), oldSlot, fragmentTabId,
                    currentFontRes
                )
            }

            91 -> {
                result = convertIconListToSlot(
                    app, deviceType, slotList, data.convertToBaseIconData(),
                    multiResourceList!!.convertToIconList(), oldSlot, fragmentTabId,
                    currentIconRes
                )
            }

            90 -> {
                result = convertWidgetListToSlot(
                    app, deviceType, slotList, data.convertToBaseWidgetData(),
                    multiResourceList!!.convertToWidgetList(), oldSlot, fragmentTabId
                )
            }

            94 -> {
                result = convertMagicBabyListToSlot(
                    app, slotList, data.convertToBaseMagicBabyData(),
                    multiResourceList!!.convertToMagicBabyList(), oldSlot, fragmentTabId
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
        // Builds the theme item, with the applied theme resource passed to countThemeInfoByData.
        val themeInfo: ThemeInfo = countSource.countThemeInfoByData(themeData, themeList, currentThemeResource)
        var newSlot: Slot? = null
        // A slot is created only when the entry has a resource id and the item has a cover;
        // otherwise null is returned.
        if (!Box.isEmpty(themeList.resId) && !Box.isEmpty(themeInfo.coverUrl)) {
            val prices = onPrice(
                app, themeList.price, themeList.actualPrice, themeData.symbol
            )
            // The card's template slot is updated in place for single-resource types. It is shared
            // by all entries of one response.
            if (oldSlot != null && HttpUtils.isSingleResources(oldSlot!!.resType)) {
                oldSlot!!.localText = prices.get(0)
                oldSlot!!.localSubText = prices.get(1)
                oldSlot!!.localData = themeInfo
            }
            newSlot = Slot()
            newSlot.targetId = oldSlot?.targetId
            newSlot.resType = oldSlot?.resType
            // Algorithm-recommend target types become "1", the theme code. Any other target type
            // is copied unchanged, including null.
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
            newSlot.hitopId = themeList.hitopId
            newSlot.localText = prices.get(0)
            newSlot.localSubText = prices.get(1)
            newSlot.localData = themeInfo
            newSlot.localTopTitle = slotList.title
            newSlot.fragmentTabId = fragmentTabId
            newSlot.previewFilesColor = themeInfo.previewFilesColor
            newSlot.hotRankVo = themeList.hotRankVo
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
        // Nothing happens for a null target. The source may be null, and then the target's id and
        // resource type become null.
        if (target != null) {
            target.targetId = source?.targetId
            target.resType = source?.resType
            // The target type is set to "2" unconditionally, unlike
            // convertToWallSlotInPresetTheme, which keeps a non-algorithm source type.
            target.targetType = "2"
            target.localTopTitle = slotList.title
            target.fragmentTabId = fragmentTabId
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
        // Only target id, resource type and target type change. Preview, title and localData of
        // the target stay as they were.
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
        // The wallpaper item is built from the page data and this entry; wallpapers take no
        // applied-resource argument.
        val wallInfo: ItemInfo = countSource.countWallInfoByData(wallData, wallList)
        var newWallpaperSlot: Slot? = null
        // An entry with no resource id or cover gives null, and callers skip it.
        if (!Box.isEmpty(wallList.resId) && !Box.isEmpty(wallInfo.coverUrl)) {
            val prices = onPrice(
                app, wallList.price, wallList.actualPrice, wallData.symbol
            )
            // As in the other converters, the shared template slot is updated in place for
            // single-resource types.
            if (oldSlot != null && HttpUtils.isSingleResources(oldSlot!!.resType)) {
                oldSlot!!.localText = prices.get(0)
                oldSlot!!.localSubText = prices.get(1)
                oldSlot!!.localData = wallInfo
            }
            newWallpaperSlot = Slot()
            newWallpaperSlot.targetId = oldSlot?.targetId
            newWallpaperSlot.resType = oldSlot?.resType
            // Algorithm-recommend target types become "2", the wallpaper code.
            newWallpaperSlot.targetType = if (countSource.isAlgorithmRecommendType(
                    oldSlot?.targetType
                )
            ) "2" else oldSlot?.targetType
            newWallpaperSlot.preview = wallInfo.coverUrl
            // The fold or landscape preview reuses the plain cover URL, unlike the live wallpaper
            // converter, which has a separate fold URL.
            newWallpaperSlot.previewInFoldOrLand = wallInfo.coverUrl
            newWallpaperSlot.title = onTitle(app, wallList.title)
            newWallpaperSlot.localId = wallList.resId
            newWallpaperSlot.hitopId = wallList.hitopId
            newWallpaperSlot.localText = prices.get(0)
            newWallpaperSlot.localSubText = prices.get(1)
            newWallpaperSlot.localData = wallInfo
            newWallpaperSlot.localTopTitle = slotList.title
            newWallpaperSlot.fragmentTabId = fragmentTabId
            newWallpaperSlot.previewFilesColor = wallList.previewFilesColor
            newWallpaperSlot.hotRankVo = wallList.hotRankVo
            newWallpaperSlot.displayModeCtrl = slotList.displayMode
        }
        return newWallpaperSlot
    }

    private fun convertWidgetListToSlot(
        app: Application, deviceType: DeviceType, slotList: SlotList, widgetData: WidgetData,
        widgetList: WidgetList, oldSlot: Slot?, fragmentTabId: Int
    ): Slot? {
        // Widgets are built as ThemeInfo items, so onPreview can pick their cover like a theme's.
        val widgetInfo: ThemeInfo = countSource.countWidgetInfoByData(widgetData, widgetList)
        var newSlot: Slot? = null
        if (!Box.isEmpty(widgetList.resId) && !Box.isEmpty(widgetInfo.coverUrl)) {
            val prices = onPrice(
                app, widgetList.price, widgetList.actualPrice, widgetData.symbol
            )
            // The old slot is updated in place only when it is a single-resource type.
            if (oldSlot != null && HttpUtils.isSingleResources(oldSlot.resType)) {
                oldSlot.localText = prices.get(0)
                oldSlot.localSubText = prices.get(1)
                oldSlot.localData = widgetInfo
            }
            newSlot = Slot()
            newSlot.targetId = oldSlot?.targetId
            newSlot.resType = oldSlot?.resType
            // Algorithm-recommend target types become "90", the widget code in convertSlot.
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
            newSlot.hitopId = widgetList.hitopId
            newSlot.localText = prices.get(0)
            newSlot.localSubText = prices.get(1)
            newSlot.localData = widgetInfo
            newSlot.localTopTitle = slotList.title
            newSlot.fragmentTabId = fragmentTabId
            newSlot.previewFilesColor = widgetInfo.previewFilesColor
            newSlot.hotRankVo = widgetList.hotRankVo
            newSlot.displayModeCtrl = slotList.displayMode
        }
        return newSlot
    }

    private fun covertItemInfo(
        data: MultiResourceData, multiResourceList: MultiResourceList?
    ): ItemInfo? {
        // Mirrors the type dispatch of convertSlot, but it only builds the item and does no slot,
        // price or preset handling; rank lists use it.
        val currentThemeRes = AppliedResManager.getInstance().getCurrentThemeRes()
        val currentAodRes = AppliedResManager.getInstance().getCurrentAodRes()
        val currentFontRes = AppliedResManager.getInstance().getCurrentFontRes()
        val currentIconRes = AppliedResManager.getInstance().getCurrentIconRes()
        var itemInfo: ItemInfo? = null
        // A null entry or an unknown resource type returns null, and getSetDataSlot drops such
        // entries.
        when (multiResourceList?.resType) {
            1 -> {
                itemInfo =
                    countSource.countThemeInfoByData(data.convertToBaseThemeData(), multiResourceList!!.convertToThemeList(), currentThemeRes)
            }

            2 -> {
                itemInfo =
                    countSource.countWallInfoByData(data.convertToBaseWallData(), multiResourceList!!.convertToWallList())
            }

            5 -> {
                itemInfo = countSource.countLiveWallInfoByData(
                    data.convertToBaseLiveWallData(),
                    multiResourceList!!.convertToLiveWallList()
                )
            }

            3 -> {
                itemInfo = countSource.countAODInfoByData(
                    data.convertToBaseAODData(), multiResourceList!!.convertToAODList(), currentAodRes
                )
            }

            4 -> {
                itemInfo = countSource.countFontInfoByData(
                    data.convertToBaseFontData(), multiResourceList!!.convertToFontList(),
                    currentFontRes
                )
            }

            91 -> {
                itemInfo = countSource.countIconInfoByData(
                    data.convertToBaseIconData(), multiResourceList!!.convertToIconList(),
                    currentIconRes
                )
            }

            90 -> {
                itemInfo = countSource.countWidgetInfoByData(
                    data.convertToBaseWidgetData(),
                    multiResourceList!!.convertToWidgetList()
                )
            }

            94 -> {
                itemInfo = countSource.countMagicBabyInfoByData(
                    data.convertToBaseMagicBabyData(), multiResourceList!!.convertToMagicBabyList()
                )
            }

            else -> {}
        }
        return itemInfo
    }

    /**
     * 创建预置定制壁纸 Slot
     * @param context Context
     * @param wallpaperPath 壁纸目录路径
     * @param delCustFlag 删除标识
     * @return 预置定制壁纸的 Slot
     */
    @Suppress("NAME_SHADOWING")
    private fun createPresetCustomWallpaperSlot(context: Application, wallpaperPath: String, delCustFlag: Int?): Slot? {
        // 获取壁纸信息
        val wallpaperInfoList = WallPaperInfo.getPresetCustomWallpapersByPath(context, wallpaperPath, null)
        // A null or empty lookup gives no slot. Only the first wallpaper found for the path is
        // used.
        if (wallpaperInfoList.isNullOrEmpty()) {
            return null
        }
        val wallpaperInfo = wallpaperInfoList[0] ?: return null

        // 获取图片路径
        val picPath = if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
            wallpaperInfo.packagePath
        } else {
            wallpaperInfo.wallpaperPath
        }
        // Without any usable picture path no slot is built, so the card never shows an empty
        // preview.
        if (TextUtils.isEmpty(picPath)) {
            return null
        }

        // 设置删除标识（默认为 0）
        wallpaperInfo.delCustFlag = delCustFlag ?: 0

        // 创建 Slot
        LogUtil2.debug("RecommendSource_TAG", "createPresetCustomWallpaperSlot wallpaperInfo: $wallpaperInfo  pic: $picPath")
        // Resource type and target type are both "2", the wallpaper code. The title uses the
        // system locale, not the app's configuration.
        return Slot().apply {
            targetId = wallpaperInfo.resId
            resType = "2"
            targetType = "2"
            preview = picPath
            title = wallpaperInfo.getTitle(Resources.getSystem().configuration.locale)
            // The same default-to-zero flag is written to the slot as well as to the info object
            // set above.
            this.delCustFlag = delCustFlag ?: 0
            localData = wallpaperInfo
        }
    }

    /**
     * flow专用，用于获取旧slot的数据
     */
    private fun getOldSlotForFlow(slotList: SlotList, oldSlot: Slot? = null, isPlaceholderCard: Boolean = false): Slot? {
        // 兜底逻辑：占位符卡片使用第一个slot
        return if (isPlaceholderCard) {
            // The placeholder case wins over a passed old slot. It takes the card's first slot,
            // which is null when the list is null or empty.
            slotList.list?.firstOrNull()
        } else if (oldSlot == null) {
            // Without an explicit old slot, FlowHelper picks one from the card's list.
            FlowHelper.findFirstFlowMainData(slotList.list)
        } else {
            oldSlot
        }
    }

    internal fun getRankApi(): RankApi {
        return RetrofitClient.create(RankApi::class.java)
    }

    private fun getSetDataSlot(data: MultiResourceData, multiResourceListV2: MultiResourceListV2, oldSlot: Slot?, resType: String, fragmentTabId: Int): Slot {
        // The new slot copies display fields from the old slot and takes the given resource type.
        // Its target type is set in the branches below.
        val slot = Slot().apply {
            targetId = oldSlot?.targetId
            this.resType = resType
            preview = oldSlot?.preview
            title = oldSlot?.title
            localId = oldSlot?.localId
            localText = oldSlot?.localText
            localSubText = oldSlot?.localSubText
            localTopTitle = oldSlot?.localTopTitle
            this.fragmentTabId = fragmentTabId  // 设置 fragmentTabId
        }

        // localData
        if (resType == "1000") {
            // For a collection, a nested resource type of 94 builds magic baby data; any other or
            // missing type builds theme data.
            val resourcesTmp = multiResourceListV2.resCollectionResponseInfo
            if (resourcesTmp?.resType != null && resourcesTmp.resType == 94) {
                slot.localData = countSource.countMagicBabyInfoByCollectData(data, multiResourceListV2, resType)
            } else {
                slot.localData = countSource.countThemeInfoByCollectData(data, multiResourceListV2, resType)
            }
        } else {
            slot.localData = countSource.countThemeInfoByCollectData(data, multiResourceListV2, resType)
        }

        // recommendResultType
        slot.recommendResultType = multiResourceListV2.recommendResultType

        // Each kind fills one of specialZone, contentColumn or ranklist and nulls the other two.
        // Target type and target id come from that kind's nested response.
        when (resType) {
            "1000" -> {
                slot.specialZone = multiResourceListV2.resCollectionResponseInfo
                slot.contentColumn = null
                slot.ranklist = null
                slot.targetType = multiResourceListV2.resCollectionResponseInfo?.resType?.toString()
                slot.preview = multiResourceListV2.resCollectionResponseInfo?.preview
                slot.title = multiResourceListV2.resCollectionResponseInfo?.collectionName
                slot.targetId = multiResourceListV2.resCollectionResponseInfo?.collectionId
            }

            "1001" -> {
                slot.contentColumn = multiResourceListV2.contentSectionResponseInfo
                slot.ranklist = null
                slot.specialZone = null
                slot.targetType = multiResourceListV2.contentSectionResponseInfo?.resType?.toString()
                slot.preview = multiResourceListV2.contentSectionResponseInfo?.preview
                slot.targetUrl = multiResourceListV2.contentSectionResponseInfo?.targetUrl
                slot.title = multiResourceListV2.contentSectionResponseInfo?.contentSectionName
                slot.targetId = multiResourceListV2.contentSectionResponseInfo?.contentSectionId
            }

            "1002" -> {
                // Rank lists carry their entries as ItemInfo objects converted with covertItemInfo
                // rather than as slots.
                val rankItemList = ResourceRankItemList().apply {
                    rankListId = multiResourceListV2.rankListResponseInfo?.rankListId
                    this.resType = multiResourceListV2.rankListResponseInfo?.resType
                    // A missing algorithm flag counts as false.
                    algoRecommend = multiResourceListV2.rankListResponseInfo?.algoRecommend ?: false
                    rankListType = multiResourceListV2.rankListResponseInfo?.rankListType
                    deviceCategoryType = multiResourceListV2.rankListResponseInfo?.deviceCategoryType

                    // Entries that covertItemInfo cannot convert (unknown resource type) are left
                    // out, so the list can be shorter than the response.
                    val list = ArrayList<ItemInfo>()
                    multiResourceListV2.rankListResponseInfo?.rankListResourceList?.forEach { resInfo ->
                        covertItemInfo(data, resInfo)?.let {
                            list.add(it)
                        }
                    }
                    rankListResourceList = list
                }
                slot.ranklist = rankItemList
                slot.contentColumn = null
                slot.specialZone = null
                slot.targetType = multiResourceListV2.rankListResponseInfo?.resType?.toString()
                // For rank lists the target id holds the rank list type as text, not a list id.
                slot.targetId = multiResourceListV2.rankListResponseInfo?.rankListType?.toString()
            }
        }
        return slot
    }

    /**
     * 处理单个组合类型数据
     * @param slotSort 包含list的slot对象
     * @param result 处理后的tempSlots列表
     * @param data 接口返回的数据
     * @return 是否处理成功
     */
    private fun handleCarouselMultiData(slotSort: SlotSort, result: List<Slot>?, data: MultiResourceData?): Boolean {
        // The card's SlotList is changed in place; loading is cleared on every failure path.
        val slot = slotSort.target

        // 打印接口数据概况
        LogUtil2.info("RecommendSource_TAG", "handleCarouselMultiData (single composite type): data.isSuccess=${data?.isSuccess}, resourceList.size=${data?.resourceList?.size}")

        // 解析后的数据结果
        result?.forEachIndexed { index, tempSlot ->
            LogUtil2.debug(
                "RecommendSource_TAG",
                "handleCarouselMultiData result[$index]: targetId=${tempSlot.targetId}, preview=${tempSlot.preview?.take(50)}, title=${tempSlot.title}, resType=${tempSlot.resType}"
            )
        }
        // 校验result是否有效
        if (result.isNullOrEmpty()) {
            // An empty or missing result hides the card by clearing its loading flag.
            slotSort.loading = false
            LogUtil2.warn("RecommendSource_TAG", "handleCarouselMultiData: result is null or empty")
            return false
        }
        // 校验slot数据是否大于等于5个，如果小于5个就隐藏掉轮播图
        if (result.size < 5) {
            // Below five results the card's existing items are also removed, so stale carousel
            // content is not shown.
            LogUtil2.warn("RecommendSource_TAG", "handleCarouselMultiData: result size ${result.size} < 5, hiding this carousel slot")
            // 将loading置为false，隐藏这个slot（数据不足5个的不显示）
            slotSort.loading = false
            // 清空当前的slot的item，隐藏掉轮播图
            slot.list?.clear()
            return false
        }
        // 计算展示条数：先限制在[5,20]之间，没有则默认20条
        val columnNum = slot.column?.coerceIn(5, 20) ?: 20
        // 取前columnNum条用于展示
        val displayData = result.take(columnNum)
        // 填充列表
        val list = slot.list!!
        // The shown count is the configured column clamped to 5..20, or 20 when unset. Example:
        // column 30 shows 20, column 3 shows 5. For 25 results and column 8, eight are shown and
        // localMore becomes true.
        list.clear()
        list.addAll(displayData)
        // 如果资源条数大于columnNum条，则本地修正为：还可加载更多（localMore=true）
        // 否则：不能加载更多（localMore=false）
        slot.localMore = result.size > columnNum
        // 如果不能加载更多，则对最后一个元素进行纠正
        if (!slot.localMore!!) {
            // Only a card without more pages gets its rows or columns trimmed to the items shown.
            onCorrectionLast(slot)
        }
        LogUtil2.info("RecommendSource_TAG", "handleCarouselMultiData: resultSize=${result.size}, displaySize=${displayData.size}, localMore=${slot.localMore}")
        return true
    }

    private fun isCompositeType(slot: Slot): Boolean {
        // Resource types counted as composite cards.
        return slot.resType == "1000"
            || slot.resType == "1001"
            || slot.resType == "1002"
            || slot.resType == "1012"
    }

    /**
     * 判断是否为外链类型卡片
     */
    private fun isExternalLinkType(slot: Slot): Boolean {
        // Resource types counted as external link cards.
        return slot.resType == "1003" || slot.resType == "1004"
    }

    /**
     * 判断是否为单独资源类型
     */
    private fun isSingleResourceType(slot: Slot): Boolean {
        // Besides the listed single resource codes, any type that countSource treats as
        // algorithm-recommend also counts.
        return slot.resType == "1"
            || slot.resType == "4"
            || slot.resType == "3"
            || slot.resType == "2"
            || slot.resType == "5"
            || slot.resType == "90"
            || slot.resType == "91"
            || slot.resType == "94"
            || slot.resType == "95"
            || slot.resType == "96"
            || slot.resType == "9"
            || countSource.isAlgorithmRecommendType(slot.resType)
    }

    /**
     * 对于我的，下载卡片的更新
     */
    internal fun myDownloadSlotListReset(source: List<SlotList>): List<SlotList> {
        // Works on a copy of the source, so the caller's list is not changed.
        LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset, source.size = ${source.size}")
        // A copy-on-write list lets the loop remove and add entries while iterating. The loop
        // walks a snapshot, so replacement lists added below are not visited again.
        val sourceTemp = CopyOnWriteArrayList(source)
        for (slotList in sourceTemp) {
            LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset processing slotList: slotId=${slotList.slotId}, slotType=${slotList.slotType}, listSize=${slotList.list?.size}")
            // 跳过不需要处理的slotList
            if (shouldSkipSlot(slotList)) {
                LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset skipping slotList: slotId=${slotList.slotId}")
                continue
            }
            // 处理slotList，有新结果时替换
            val newSlotList = processSlotList(slotList)
            // Lists that are skipped or yield no replacement stay where they are.
            if (newSlotList != null) {
                LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset , slotList = $slotList")
                LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset , newSlotList = $newSlotList")
                // The replacement goes to the end, so replaced cards change position. Example: [A,
                // B, C] with B replaced becomes [A, C, B'].
                sourceTemp.remove(slotList)
                sourceTemp.add(newSlotList)
            }
        }
        LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset returning sourceTemp.size = ${sourceTemp.size}")
        return sourceTemp
    }

    /**
     * flow专用的slot校验
     */
    private fun onCheckSlotForFlow(slot: Slot): Boolean {
        // 组合类型，目标为单资源类型，且含有id
        return ((slot.resType == "1000" || slot.resType == "1001"
            || slot.resType == "1002") && (slot.targetType == "1"
            || slot.targetType == "4" || slot.targetType == "3"
            || slot.targetType == "2" || slot.targetType == "5"
            || slot.targetType == "90" || slot.targetType == "91"))
            && !Box.isEmpty(slot.targetId)
    }

    private fun onCheckSlotForRollOrGrid(slot: Slot): Boolean {
        // 1013类型直接返回 true
        if (slot.resType == "1013") {
            // Type 1013 passes without any target type or target id check.
            return true
        }
        // Both resource type and target type must be in the supported sets, and the target id must
        // be non-empty.
        return ((slot.resType == "1000" || slot.resType == "1001"
            || slot.resType == "1002" || slot.resType == "1"
            || slot.resType == "4" || slot.resType == "3"
            || slot.resType == "2" || slot.resType == "5"
            || slot.resType == "90" || slot.resType == "91" || slot.resType == "94" ||
            countSource.isAlgorithmRecommendType(slot.resType) || slot.resType == "1010") && (slot.targetType == "1"
            || slot.targetType == "4" || slot.targetType == "3"
            || slot.targetType == "2" || slot.targetType == "5"
            || slot.targetType == "90" || slot.targetType == "91" || slot.targetType == "94" || countSource.isAlgorithmRecommendType(slot.targetType)))
            && !Box.isEmpty(slot.targetId)
    }

    /**
     * 腰封支持判断
     */
    private fun onCheckWaistSupport(): Boolean {
        // Only portrait phones and portrait pads pass; landscape devices and other types do not.
        val deviceType = DeviceBox.getDeviceType()
        return deviceType == DeviceType.PhonePort || deviceType == DeviceType.PadPort
    }

    private fun onCountPrice(num: String): Double {
        // A plain number is used as is; zero or negative values become 0.0.
        val doubleValue = num.toDoubleOrNull()
        return if (doubleValue == null) {
            // 去掉首字符后再解析
            val rawDouble = num.substring(1).trim().toDoubleOrNull()
            // Text that does not parse is retried without its first character, so a leading
            // currency sign is dropped. Example: "$6.00" gives 6.0; "abc" and "-1" give 0.0.
            if (rawDouble == null || rawDouble <= 0) 0.00 else rawDouble
        } else if (doubleValue <= 0) 0.00 else doubleValue
    }

    /**
     * Picks the cover URL shown for the given slot type, falling back to the theme's own cover URL.
     * @param deviceType DeviceType
     * @param slotType Int
     * @param themeInfo ThemeInfo
     * @return String?
     */
    private fun onPreview(
        deviceType: DeviceType,
        slotType: Int,
        themeInfo: ThemeInfo
    ): String? {
        // The cover previews offered for this slot type. Every branch below except the last
        // expects this list to be non-null.
        val coverPreviewList = ThemeHelper.getCoverPreviewList(themeInfo, slotType)
        return when {
            // Landscape pads are checked first, whatever the slot type, and use the first type 1
            // preview.
            deviceType == DeviceType.PadLand -> {
                val list = coverPreviewList!!.filterNotNull().filter { it.type == 1 }
                if (!list.isNullOrEmpty()) {
                    list.first().cover
                } else {
                    themeInfo.coverUrl
                }
            }
            (slotType == 24 || slotType == 8 || slotType == 9 || slotType == 11 || slotType == 12) -> {
                // These slot types use the first type 1 preview, and fall back to the theme's own
                // cover when there is none.
                val list = coverPreviewList!!.filterNotNull().filter { it.type == 1 }
                if (!list.isNullOrEmpty()) {
                    list.first().cover
                } else {
                    themeInfo.coverUrl
                }
            }
            (slotType == 15 || slotType == 10 || slotType == 7) -> {
                // Prefer type 2 previews, then type 0 previews
                var list = coverPreviewList!!.filterNotNull().filter { it.type == 2 }
                // If no type 2 preview exists, the first type 0 preview is used; the theme cover
                // is the last fallback.
                if (list.isEmpty()) {
                    list = coverPreviewList.filterNotNull().filter { it.type == 0 }
                }
                if (!list.isNullOrEmpty()) {
                    list.first().cover
                } else {
                    themeInfo.coverUrl
                }
            }
            // Slot type 5 looks for a type 0 preview only for items with type 91 in one of the
            // three type fields, or on portrait pads.
            slotType == 5 -> {
                if (themeInfo.subType == 91 || themeInfo.onlineResType == 91 || themeInfo.rescType == 91 || deviceType == DeviceType.PadPort) {
                    var cover: String? = null
                    // Null entries are skipped; the loop stops at the first type 0 preview.
                    for (coverPreview in coverPreviewList!!) {
                        if (coverPreview != null && coverPreview.type == 0) {
                            cover = coverPreview.cover
                            break
                        }
                    }
                    // A missing or empty type 0 cover falls back to the theme's own cover.
                    if (cover.isNullOrEmpty()) {
                        cover = themeInfo.coverUrl
                    }
                    cover
                } else {
                    themeInfo.coverUrl
                }
            }
            else -> {
                // Any other slot type uses the theme's cover URL.
                themeInfo.coverUrl
            }
        }
    }

    private fun onPrice(
        app: Application,
        tPrice: String?,
        superPrice:String?,
        currencySymbol:String?):Array<String>{

        // Both prices are trimmed before parsing, so padding does not make the parse fail.
        val price = tPrice?.trim()
        val actualPrice = superPrice?.trim()
        // Default result: the localized "free" label and an empty discount label. A missing list
        // price keeps this default.
        var priceInfo = arrayOf(app.getString(R.string.price_free), "")

        if (!Box.isNull(price)) {
            // With only a list price, a positive value is shown with the currency symbol when one
            // is given. Example: "12" gives [12 formatted, ""]. "0" stays free.
            if (Box.isNull(actualPrice)) {
                val p = onCountPrice(price!!)
                if (p > 0) {
                    priceInfo = if (Box.isNull(currencySymbol)) {
                        arrayOf(ThemeHelper.getDisplayPay(p), "")
                    } else {
                        arrayOf(
                            ThemeHelper.getDisplayPay(p, currencySymbol!!),
                            ""
                        )
                    }
                }
            } else {
                // With both prices, each is parsed separately. Non-positive or unreadable values
                // become 0.
                val tPrice = onCountPrice(price!!)
                val now = onCountPrice(actualPrice!!)
                // A list price of zero or less shows the item as free, even if a discount price is
                // set.
                if (tPrice <= 0) return priceInfo
                // A discount label appears only when the actual price is below the list price.
                // Example: list "10", actual "6" gives [10, 6]; actual "12" gives [10, ""].
                priceInfo = if (now < tPrice) {
                    // Example: list "10" and actual "0" give [10, free], because 0 is below 0.01.
                    if (now < 0.01) {
                        // A discounted price below 0.01 is shown as free
                        if (Box.isNull(currencySymbol)) {
                            arrayOf(
                                ThemeHelper.getDisplayPay(tPrice),
                                app.getString(R.string.price_free)
                            )
                        } else {
                            arrayOf(
                                ThemeHelper.getDisplayPay(tPrice, currencySymbol!!),
                                app.getString(R.string.price_free)
                            )
                        }
                    } else {
                        // Both labels use the same currency symbol, or the default formatting when
                        // none is given.
                        if (Box.isNull(currencySymbol)) {
                            arrayOf(ThemeHelper.getDisplayPay(tPrice), ThemeHelper.getDisplayPay(now))
                        } else {
                            arrayOf(
                                ThemeHelper.getDisplayPay(tPrice, currencySymbol!!),
                                ThemeHelper.getDisplayPay(now, currencySymbol)
                            )
                        }
                    }
                } else {
                    // An actual price equal to or above the list price shows only the list price.
                    if (Box.isNull(currencySymbol)) {
                        arrayOf(ThemeHelper.getDisplayPay(tPrice), "")
                    } else {
                        arrayOf(ThemeHelper.getDisplayPay(tPrice, currencySymbol!!), "")
                    }
                }
            }
        }
        return priceInfo
    }

    private fun onTitle(app: Application, title: String?): String? {
        // A missing title becomes an empty string, so callers never get null from this path.
        if (Box.isNull(title)) {
            return ""
        }
        // The app's locale is used here, while preset slots elsewhere take the system locale.
        val curLocale = app.resources.configuration.locale
        val curLanguage = curLocale.toString()
        // Example: "zh_CN" and "zh_TW" contain "zh_"; a bare Chinese locale has no underscore, so
        // it is matched by equality.
        return if (curLanguage.contains("zh_")  || curLocale == Locale.CHINESE) {
            // If the module info is null, both flags read as not true and the title is returned
            // unchanged.
            val info = ModuleInfo.CUST_MODULE_INFO
            if (info?.isHkMoHantDisplay == true) {
                title
            } else if (info?.isCustThemeDisplayTw == true) {
                // Only when the first flag is not set does the second flag convert the title with
                // getTwString.
                info.getTwString(title)
            } else {
                title
            }
        } else {
            title
        }
    }

    private fun parseFlowData(
        multiResourceData: MultiResourceData,
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        fragmentTabId: Int,
        isPlaceholCard: Boolean
    ):  MutableList<Slot> {
        // Entries that convert to nothing are skipped, so the result may be shorter than the
        // response or empty.
        val newSlotList = mutableListOf<Slot>()

        // The caller has already checked that resourceList is non-empty, so the !! holds on this
        // path.
        multiResourceData.resourceList!!.forEach { multiResourceList ->
            var newSlot: Slot? = null
            // No explicit old slot is passed, so each entry gets the same old slot from
            // getOldSlotForFlow.
            val realOldSlot = getOldSlotForFlow(slotList,null,isPlaceholCard)
            // Local wallpapers expand into several slots
            if (multiResourceList.resType == 2 && multiResourceList.localResourceFlag == 1) {

                // Flag 1 wallpapers may turn into several slots, one per matching preset, in the
                // order the presets were found.
                val localSlots = convertLocalWallpaperSlots(
                    multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceList
                )
                if (!localSlots.isNullOrEmpty()) {
                    newSlotList.addAll(localSlots.filterNotNull())
                }
            } else {
                // All other entries go through convertSlot, which can still apply flag 2 and 3
                // presets for wallpapers.
                newSlot = convertSlot(
                    multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceList
                )
            }

            if (newSlot != null) {
                newSlotList.add(newSlot)
            }
        }

        return newSlotList
    }

    private fun parseFlowDataV2(
        multiResourceData: MultiResourceData,
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        fragmentTabId: Int,
        isPlaceholCard: Boolean
    ): MutableList<Slot> {
        val newSlotList = mutableListOf<Slot>()

        // Used only when the V1 resource list is empty. Each V2 entry carries one of four kinds of
        // payload.
        multiResourceData.resourceListV2!!.forEach { multiResourceListV2 ->
            var newSlot: Slot? = null
            // The old slot is looked up per entry, but with identical arguments, so every entry
            // shares it.
            val realOldSlot = getOldSlotForFlow(slotList, null, isPlaceholCard)
            // The first non-null payload wins, in this order: plain resource, collection, content
            // section, rank list. An entry with none of them adds nothing.
            when {
                multiResourceListV2.resourceResponseInfo != null -> {
                    val resourceResponseInfo =  multiResourceListV2.resourceResponseInfo
                    // Like the V1 path, flag 1 wallpapers expand into several preset slots; other
                    // resources are converted singly.
                    if (resourceResponseInfo!!.resType == 2 && resourceResponseInfo.localResourceFlag == 1) {
                        val localSlots = convertLocalWallpaperSlots(
                            multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceListV2.resourceResponseInfo!!
                        )
                        if (!localSlots.isNullOrEmpty()) {
                            newSlotList.addAll(localSlots.filterNotNull())
                        }
                    } else {
                        newSlot = convertSlot(
                            multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceListV2.resourceResponseInfo
                        )
                    }

                }
                // Collections, content sections and rank lists become composite slots with the
                // codes "1000", "1001" and "1002".
                multiResourceListV2.resCollectionResponseInfo != null -> {
                    newSlot = getSetDataSlot(multiResourceData, multiResourceListV2, realOldSlot, "1000", fragmentTabId)
                }
                multiResourceListV2.contentSectionResponseInfo != null -> {
                    newSlot = getSetDataSlot(multiResourceData, multiResourceListV2, realOldSlot, "1001", fragmentTabId)
                }
                multiResourceListV2.rankListResponseInfo != null -> {
                    newSlot = getSetDataSlot(multiResourceData, multiResourceListV2, realOldSlot, "1002", fragmentTabId)
                }
            }
            if (newSlot != null) {
                newSlotList.add(newSlot)
            }
        }

        return newSlotList
    }

    /**
     * 处理下载推荐（MyDownload）slot数据
     */
    private fun processMyDownloadSlot(slotList: SlotList, slot: Slot): SlotList? {
        // Target type is parsed as a number, with a missing value counted as theme type 1.
        LogUtil2.info("RecommendSource_TAG", "sysTheme processMyDownloadSlot: SlotList.slotType=${slotList.slotType}")

        // 根据targetType判断推荐类型
        val targetType = slot.targetType?.toInt() ?: 1

        // Target types 2 and 5 rebuild the card from installed wallpapers; any other type lists
        // local themes of that type.
        return when (targetType) {
            2, 5 -> {
                // 处理壁纸类型 (targetType=2 或 targetType=5)
                processMyDownloadSlotWallpaper(targetType, slotList, slot)
            }

            else -> {
                // 处理主题类型 (targetType=1 或其他)
                processMyDownloadSlotNormal(targetType, slotList, slot)
            }
        }
    }

    /**
     * 处理推荐(我的下载推荐) slot数据
     */
    private fun processMyDownloadSlotNormal(targetType:Int,slotList: SlotList, slot: Slot): SlotList? {
        // 获取本地已下载的主题列表
        val themeInfoList = ThemeListFilter<ThemeInfo>().filterThemeList(targetType, null) ?: emptyList()

        // When nothing of this type is installed, null is returned and the caller keeps the
        // original card.
        if (themeInfoList.isNullOrEmpty()) {
            LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: themeInfoList is empty")
            return null
        }

        // 创建新的SlotList，替换列表数据
        val newSlotList = slotList.copy()
        // On landscape pads the slot type is corrected through a separate DefaultCountSource
        // instance, not through countSource.
        if (DeviceBox.deviceType == DeviceType.PadLand) {
            LogUtil2.debug("RecommendSource_TAG","DeviceBox.deviceType:${DeviceBox.deviceType}，DeviceType.PadLand：${DeviceType.PadLand}")
            newSlotList.slotType = DefaultCountSource().onCorrectionSlotType(DeviceBox.deviceType,newSlotList.slotType, "1")
            LogHelper.v("slotType：", newSlotList.slotType, "RecommendSource_TAG")
        }
        // The copied card's list is cleared and refilled with one slot per local theme, each
        // cloned from the template slot.
        val newList = newSlotList.list
        if (newList != null) {
            newList.clear()

            // 根据slot中的数据创建新的Slot对象
            val newSlots = themeInfoList.map { themeInfo ->
                createNewSlot(slot, themeInfo!!)
            }
            // Order follows the list returned by the theme filter.
            newList.addAll(newSlots)
            LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: created ${newSlots.size} slots from themeInfoList")
        }
        LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: returning newSlotList with listSize=${newSlotList.list?.size}")
        return newSlotList
    }

    /**
     * 处理我下载的壁纸数据（bizType=11）
     */
    private fun processMyDownloadSlotWallpaper(
        positionId: Int,
        originalSlotList: SlotList,
        slot: Slot
    ): SlotList {
        // 1. 获取壁纸安装数据（bizType=11）
        val wallpaperInfoList = WallPaperInfo.getWallpaperInstallInfo(11)

        // 2. 批量处理预览图（复用现有逻辑）
        wallpaperInfoList.forEach { wallpaperInfo ->
            when {
                // Live wallpapers and ones without a package path get their preview from
                // convertLocalPreview.
                wallpaperInfo.isLiveWallpaper -> {
                    WallpaperUtils2.convertLocalPreview(wallpaperInfo)
                }
                TextUtils.isEmpty(wallpaperInfo.packagePath) -> {
                    WallpaperUtils2.convertLocalPreview(wallpaperInfo)
                }
                else -> {
                    // 检查是否为.payed格式（复用现有逻辑）
                    val pathExtension = wallpaperInfo.packagePath
                    // Package paths containing ".payed" get a decrypted preview, which replaces
                    // both the package path and the cover URL of the info.
                    if (pathExtension.contains(".payed")) {
                        val decryptedPreview = WallPaperInfo.decryptPayedWallpaperPreview(
                            wallpaperInfo.packageName,
                            wallpaperInfo.packagePath,
                            wallpaperInfo.serviceId.toString()
                        )
                        wallpaperInfo.packagePath = decryptedPreview
                        wallpaperInfo.coverUrl = decryptedPreview
                    } else {
                        WallpaperUtils2.convertLocalPreview(wallpaperInfo)
                    }
                }
            }
        }

        // 3. 如果没有安装的壁纸，返回原始slotList
        if (wallpaperInfoList.isEmpty()) {
            // With no installed wallpapers the original card is returned. When it holds exactly
            // one slot, as it does when reached from processSlotList, its list is cleared.
            LogUtil2.debug(TAG, "sysTheme processMyDownloadSlot: wallpaperInfoList is empty")
            // 如果只剩这一个slot，清空list
            if (originalSlotList.list?.size == 1) {
                originalSlotList.list?.clear()
            }
            // The original object is returned, so myDownloadSlotListReset removes it and adds it
            // again at the end.
            return originalSlotList
        }

        // 4. 创建新的SlotList，基于原始SlotList结构
        val newSlotList = originalSlotList.copy()

        // Landscape pads get their slot type corrected, the same as in the theme path.
        if (DeviceBox.deviceType == DeviceType.PadLand) {
            LogUtil2.debug(
                TAG,
                "DeviceBox.deviceType:${DeviceBox.deviceType}，DeviceType.PadLand：${DeviceType.PadLand}"
            )
            newSlotList.slotType = DefaultCountSource().onCorrectionSlotType(DeviceBox.deviceType,
                newSlotList.slotType, "1")
            LogUtil2.debug(TAG, "slotType：${newSlotList.slotType}")
        }

        // 5. 替换list为新的slot（每个壁纸一个slot）
        newSlotList.list?.let { targetList ->
            targetList.clear()
            // One slot per installed wallpaper, cloned from the template slot, in the order the
            // install info returned them.
            val newSlots = wallpaperInfoList.map { wallpaperInfo ->
                createNewSlot(slot, wallpaperInfo)
            }
            targetList.addAll(newSlots)
            LogUtil2.debug(TAG, "sysTheme processMyDownloadSlot: created ${targetList.size} slots from themeInfoList")
        }

        LogUtil2.debug(TAG, "sysTheme processMyDownloadSlot: returning newSlotList with listSize=${newSlotList.list?.size}")
        return newSlotList
    }

    internal fun processSlot(slotList: SlotList, order: MutableList<String>, mateCollect: MutableList<SlotList>) {
        // The list and the slot id must be non-null here, or the !! throws.
        val slotCount = slotList.list!!.size
        // More is flagged when the items exceed rows times columns. Example: 7 slots in 3 columns
        // by 2 rows gives 7 > 6, so localMore is true.
        val localRow = slotList.localRow
        // 数量超过本地行列容量时显示更多
        slotList.localMore = slotCount > slotList.localColumn * localRow
        // Only a card without more pages is trimmed to its content.
        if (!slotList.localMore!!) {
            onCorrectionLast(slotList)
        }
        // The id is recorded in the order list before the card joins the collection, keeping both
        // lists in step.
        order.add(slotList.slotId!!)
        LogUtil2.debug(
            TAG,
            "sysTheme filter processed slotList: slotId=${slotList.slotId}, title=${slotList.title}, listSize=${slotList.list?.size}"
        )
        mateCollect.add(slotList)
        LogUtil2.debug(TAG, "sysTheme filter adding to mateCollect: slotId=${slotList.slotId}, title=${slotList.title}")
    }

    private fun processSlotList(slotList: SlotList): SlotList? {
        LogUtil2.debug(TAG, "sysTheme processSlotList, slotList = $slotList")
        // Only cards holding exactly one slot of resource type "1010" are rebuilt; everything else
        // returns null.
        val list = slotList.list
        var newSlotList: SlotList? = null
        // 仅处理单个resType为1010的slot
        if (list != null && list.size == 1) {
            val slot = list[0]
            // A single "1010" slot acts as a template that processMyDownloadSlot expands into many
            // slots.
            if (slot.resType == "1010") {
                newSlotList = processMyDownloadSlot(slotList, slot)
                LogUtil2.debug(TAG, "sysTheme processSlotList , newSlotList = $newSlotList")
            }
        }
        return newSlotList
    }

    private suspend fun remoteTab(
        isNetPriority: Boolean = true,
        tabMenu: TabMenu = TabMenu.RECOMMEND
    ): List<SecondTabBean>? {
        // The tab load runs on the IO dispatcher, so callers can suspend from the main thread.
        return withContext(Dispatchers.IO) {
            loadRemoteTab(tabMenu, isNetPriority)
        }
    }

    // slotType为21，或list不是单个slot时跳过
    private fun shouldSkipSlot(slotList: SlotList): Boolean {
        // A non-numeric or missing slot type passes this first check.
        if (slotList.slotType?.toIntOrNull() == 21) {
            return true
        }
        // A missing list gives a null size, which is not 1, so it is skipped too.
        return slotList.list?.size != 1
    }

    /**
     * API used for slot requests such as remoteSearchSlot.
     */
    fun getApi(): RecommendApi {
        return RetrofitClient.create(RecommendApi::class.java)
    }

    suspend fun countTab(
        app: Application,
        isNetPriority: Boolean = true,
        tabMenu: TabMenu = TabMenu.RECOMMEND,
        checkName: Boolean = true,
        defaultList: Boolean = true
    ): List<SecondTabBean> {
        // Filled from the remote tabs below; it starts empty.
        val secondTabList: MutableList<SecondTabBean> = ArrayList()
        // A null result means no tab data was obtained.
        val remoteTabResult = remoteTab(isNetPriority, tabMenu)

        // 远程数据为空且需要默认tab时，fallback到本地数据
        if (remoteTabResult == null) {
            // The list is still empty at this point, so the fallback depends only on defaultList:
            // default tabs, or an empty list.
            return if (defaultList && secondTabList.isEmpty()) countSource.countDefaultTabs(app) else secondTabList
        }

        for (secondTabBean in remoteTabResult) {
            // With checkName on, tabs that have neither a Chinese nor an English name are dropped.
            if (checkName && TextUtils.isEmpty(secondTabBean.menuCnName) && TextUtils.isEmpty(
                    secondTabBean.menuEnName)) {
                continue
            }
            // A later tab is dropped when an already kept tab has the same menuId and a targetId
            // other than -1. Kept tabs with targetId -1 never block duplicates.
            val needAdd = secondTabList.firstOrNull { it.targetId != -1 && it.menuId == secondTabBean.menuId } == null
            // Menu 1500 is kept only when online AOD is supported and AOD is enabled in settings.
            val needAddAod = !(secondTabBean.menuId == 1500 && (!AgreeRepo.isAodSupportOnline() || !AodSettings.settingAodEnable()))
            // Menu 1400 needs online live wallpaper support.
            val needAddWall = !(secondTabBean.menuId == 1400 && !AgreeRepo.isLiveWallpaperSupportOnline())
            // Menu 8821 needs the launcher to have theme provider access.
            val needAddWidget = !(secondTabBean.menuId == 8821 && !WidgetUtil.isLauncherHasThemeProviderAccess(
                app))
            // Menus 2138 and 2400 need online icon and magic baby support; every other menu id
            // passes these checks.
            val needAddIcon = !(secondTabBean.menuId == 2138 && !AgreeRepo.isIconSupportOnline())
            val needAddMagicBaby = !(secondTabBean.menuId == 2400 && !AgreeRepo.isMagicBabySupportOnline())
            //严格控制tab放行规则，非上述场景一律去掉
            if (needAdd && needAddAod && needAddWall && needAddWidget && needAddIcon && needAddMagicBaby) {
                // A tab is added only when every check passes; other tabs are dropped.
                secondTabList.add(secondTabBean)
            }
            // The custom icon is loaded for every named tab, including those not added above.
            val customTabUrl = secondTabBean.customTabUrl
            if (customTabUrl != null && customTabUrl.isNotEmpty()) {
                val drawIconFile = ImageLoadUtil.getFileByUrl(app, secondTabBean.customTabUrl, 0, 0)
                if (drawIconFile != null) {
                    // The icon is set only when the cached file exists; otherwise it is set to
                    // null.
                    secondTabBean.customTabIcon = if (drawIconFile.exists()) Drawable.createFromPath(
                        drawIconFile.absolutePath) else null
                }
            }
        }

        // If every tab was filtered out and defaultList is true, the default tabs from countSource
        // are returned instead.
        return if (defaultList && secondTabList.isEmpty()) countSource.countDefaultTabs(app) else secondTabList
    }

    suspend fun countBottomButtonSlotListFilter(
        source: List<SlotList>,
        data: RecommendData,
        bottomButtonCollect: MutableList<SlotList>
    ) {
        // The filtering runs on the Default dispatcher and fills bottomButtonCollect as its
        // output.
        withContext(Dispatchers.Default) {
            bottomButtonSlotListFilter(bottomButtonCollect, source, data)
        }
    }

    suspend fun countSlotListFilterForSystemSetting(
        deviceType: DeviceType,
        source: List<SlotList>,
        data: RecommendData,
        mateCollect: MutableList<SlotList>,
        loadCollect: MutableList<SlotSort>,
        adCollect: MutableList<SlotList>,
        refresh: Boolean
    ) {
        // Output goes into the three collections passed in; this instance is handed over so the
        // filter can reuse its conversions.
        withContext(Dispatchers.Default) {
            slotListFilterForSystemSetting(source, this@RecommendSource, deviceType, data, mateCollect,
                loadCollect, adCollect, refresh)
        }
    }

    suspend fun countSlotListFilter(
        deviceType: DeviceType,
        source: List<SlotList>,
        data: RecommendData?,
        mateCollect: MutableList<SlotList>,
        loadCollect: MutableList<SlotSort>,
        adCollect: MutableList<SlotList>,
        refresh: Boolean,
        context: Context?,
        isAddGoogleAd: Boolean,
        allowRealtime: Boolean = false,
        isSystemSetting: Boolean = false,
        isLandingPage: Boolean = false
    ) {
        withContext(Dispatchers.Default) {
            // A filter block is built for each call from all the arguments and run on the Default
            // dispatcher. Results land in the passed collections.
            SlotListFilterBlock(source, mateCollect, context, adCollect, loadCollect, this@RecommendSource,
                isAddGoogleAd, allowRealtime, isSystemSetting, isLandingPage, data, deviceType, refresh).slotListFilter()
        }
    }

    suspend fun countLocalTheme(
        app: Application,
        resultList: List<SlotList>,
        target: Int
    ) {
        // Local theme loading for the given target runs on the Default dispatcher and fills
        // resultList.
        withContext(Dispatchers.Default) {
            localTheme(target, resultList, app)
        }
    }

    /**
     * 按设备类型计算加载数量：平板为4，其他为5
     */
    fun countLoadNum(deviceType: DeviceType): Int {
        // Both pad orientations load 4; every other device type loads 5.
        return if (deviceType == DeviceType.PadPort || deviceType == DeviceType.PadLand) {
            4
        } else {
            5
        }
    }

    /**
     * 从预制库获取壁纸对应Slot列表(通过标题去匹配)
     *
     * @param wallpaperTitle 壁纸标题(多语言)
     * @return Slot列表
     */
    fun getMutableListSlotByWallpaperTitle(app: Application, wallpaperTitle: String?): MutableList<Slot>? {
        // An empty title gives null without a lookup.
        if (TextUtils.isEmpty(wallpaperTitle)) {
            Logger.info(TAG, "getSlotByTitle wallpaperTitle is empty")
            return null
        }
        // Presets are found by title; null or empty results give null.
        val wallList = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        val slots =  mutableListOf<Slot>()
        // Null entries and entries without a usable picture are skipped, so some matches may yield
        // no slot.
        for (wallpaperInfo: WallPaperInfo? in wallList) {
            wallpaperInfo ?: continue
            // The package file is used only if its path is set and the file exists; otherwise the
            // wallpaper path is used.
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
            // Each slot is a plain wallpaper slot with resource and target type "2". Callers add
            // target ids and types from the server slot.
            val wallSlot = Slot()
            wallSlot.targetId = wallpaperInfo.resId
            wallSlot.resType = "2"
            wallSlot.targetType = "2"
            wallSlot.preview = pic
            wallSlot.title = wallpaperInfo.getTitle(Resources.getSystem().configuration.locale)
            wallSlot.localData = wallpaperInfo
            slots.add(wallSlot)
        }
        // Null rather than an empty list when no match had a picture, so callers can test with
        // isNullOrEmpty.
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
        // A null slot gives null.
        oldSlot?: return null
        // The slot's associationId serves as the preset sub-path.
        val wallpaperSubPath  = oldSlot.associationId
        if (wallpaperSubPath.isNullOrEmpty()) {
            Logger.info(TAG, "getSlotByPresetCustomWallpaperBySlot wallpaperSubPath is empty")
            return null
        }
        Logger.info(TAG, "getSlotByPresetCustomWallpaperBySlot  oldSlot.delCustFlag: ${oldSlot.delCustFlag}")
        // The slot's delete flag is passed on, and createPresetCustomWallpaperSlot turns null into
        // 0.
        return createPresetCustomWallpaperSlot(app, wallpaperSubPath, oldSlot.delCustFlag)
    }

    /**
     * 从预制库获取自定义壁纸对应Slot(通过路径去匹配)
     *
     * @param wallList WallList
     * @return Slot
     */
    fun getSlotByPresetCustomWallpaperByWallList(app: Application, wallList: WallList?): Slot? {
        // Same as the slot overload, but the path and delete flag come from the server wallpaper
        // entry.
        wallList?: return null
        val wallpaperSubPath  = wallList.associationId
        if (wallpaperSubPath.isNullOrEmpty()) {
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
        // An empty path gives null without a lookup.
        if (TextUtils.isEmpty(wallpaperSubPath)) {
            Logger.info(TAG, "getSlotByPresetCustomWallpaperPath wallpaperTitle is empty")
            return null
        }
        // Only the first wallpaper found for the path is used.
        val wallList = WallPaperInfo.getPresetCustomWallpapersByPath(app, wallpaperSubPath, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        val wallpaperInfo: WallPaperInfo? = wallList[0]
        wallpaperInfo?.let { wallInfo ->
            val pic = if (!Box.isEmpty(wallInfo.packagePath)
                && File(wallInfo.packagePath).exists()) {
                wallInfo.packagePath
            } else {
                wallInfo.wallpaperPath
            }
            // No slot is built when neither the package file nor the wallpaper path gives a
            // picture.
            if (TextUtils.isEmpty(pic)) {
                return null
            }
            Logger.debug(TAG, "getSlotByPresetCustomWallpaperPath wallpaperInfo: $wallInfo  pic: $pic")
            // Unlike createPresetCustomWallpaperSlot, no delete flag is set on this slot.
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
        // An empty title gives null without a lookup.
        if (TextUtils.isEmpty(themeTitle)) {
            Logger.info(TAG, "getSlotByTitle themeTitle is empty")
            return null
        }
        // Preset themes are found by title, and only the first one is used.
        val presetThemes = ThemeHelper.getPresetThemesByTitle(app, themeTitle)
        if (presetThemes.isNullOrEmpty()) {
            return null
        }
        val themeInfo = presetThemes[0]

        // With page data present, its cursors (null becomes 0), algorithm ids, symbol and currency
        // are written onto the preset theme.
        data?.run {
            themeInfo.cursor = data.cursor ?: 0
            themeInfo.aiCursor = data.aiCursor ?: 0
            themeInfo.algoId = algoId
            themeInfo.algoTraceId = algoTraceId
            themeInfo.symbol = symbol
            themeInfo.currency = currency
        }
        themeInfo?.let {
            // The preset is marked as a big theme when its description asks for a banner.
            addBigThemeMark(themeInfo)

            val curTheme = AppliedResManager.getInstance().getCurrentThemeRes()
            // The preset is compared with the applied theme before the slot is built.
            AppliedResManager.getInstance().setThemeEqual(curTheme, themeInfo)
            // The cover file is used if it exists; otherwise oldCoverPathUpdate. If both are
            // empty, no slot is returned.
            val pic = if (!Box.isEmpty(themeInfo.coverPath)
                && File(themeInfo.coverPath).exists()) {
                themeInfo.coverPath
            } else {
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
            // The unfold cover is taken from the theme by a fixed file name.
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
        // Single-slot form of the title lookup, used by convertSlot, which takes only the first
        // preset.
        if (TextUtils.isEmpty(wallpaperTitle)) {
            Logger.info(TAG, "getSlotByTitle wallpaperTitle is empty")
            return null
        }
        // Only the first match is used, even if several presets share the title.
        val wallList = WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (wallList.isNullOrEmpty()) {
            return null
        }
        // A null first entry returns null; later entries are not tried.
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
        // Only slot type 0 reads the stored scan flag; every other type returns false without
        // reading storage.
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
        // The slots are built with default arguments: no placeholder, and the old slot found from
        // the card.
        val slots = onAODToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        // Empty results and results below the slot type's minimum both hide the card.
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {
            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            // A positive cursor means more pages; a null cursor counts as 0. Otherwise more is
            // flagged when the slots exceed one grid.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0)
                || oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            // On failure the card keeps its old list, and loading is cleared.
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
        // Missing data, a failed response or an empty resource list gives null rather than an
        // empty list.
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val newItem = mutableListOf<Slot>()
        // The template slot is found once and shared by every entry's conversion.
        val getOldSlot = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // The applied AOD resource is read once for the whole response.
        val curAodInfo = AppliedResManager.getInstance().getCurrentAodRes()
        // Entries whose conversion returns null are left out, so the list may be shorter than the
        // response.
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
        // 2 is returned unless the response carries cursor -1, even when the state update below
        // was skipped.
        var result = 2
        if (remote != null) {
            // State is updated only for a successful response whose version is absent or accepted
            // by checkVersion.
            if (remote.isSuccess && (version == null || mate.checkVersion(version))) {
                // A null cursor resets the flow index to 0.
                mate.flowIndex = remote.cursor ?: 0
                // A positive AI cursor is stored plus one; zero, negative or null becomes 0.
                // Example: aiCursor 4 gives flowAiIndex 5.
                mate.flowAiIndex = if (remote.aiCursor != null && remote.aiCursor!! > 0) {
                    remote.aiCursor!! + 1
                } else {
                    0
                }
                // The snapshot version is copied as is, including null.
                mate.snapshotVersion = remote.snapVersion
                (remote as? MultiResourceData)?.let { multiData ->
                    mate.rankCursor = multiData.rankCursor ?: 0
                    // Only multi-resource responses carry rank cursor and page number. Null values
                    // become 0 and 1.
                    mate.pageNum = multiData.pageNum ?: 1
                }
            } else {
                Logger.info(
                    TAG,
                    "onDisposeFlowEvent:version:$version cur version:${mate.takeForNow()} isSuccess:${remote.isSuccess} failed"
                )
            }
            // The cursor -1 check runs even for failed or rejected responses.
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
        // The slots are built with default arguments; the old slot comes from the card itself.
        val slots = onFontToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {

            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            // Example: cursor null, 5 slots, 3 columns by 2 rows gives 5 > 6 false, so localMore
            // is false and the grid is trimmed.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0)
                || oldSlotList.size > slotList.localRow * slotList.localColumn
            if (!slotList.localMore!!) {
                onCorrectionLast(slotList)
            }
        } else {
            // Failure leaves the card's previous list untouched.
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
        // Missing data, failure or no entries gives null.
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val newItem = mutableListOf<Slot>()
        // The template slot and the applied font are looked up once per response.
        val getOldSlot = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        val curFontInfo = AppliedResManager.getInstance().getCurrentFontRes()
        // Entries without an id or cover are dropped by the converter returning null.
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
        // Unlike the other fillers there is no cursor and no minimum-count check; any non-empty
        // list is shown.
        if (!data.isNullOrEmpty()) {
            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(data)

            // More is flagged only when the items exceed rows times columns.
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
        // Without online icon support the card is hidden before any conversion is tried.
        if (AgreeRepo.isIconSupportOnline().not()) {
            Logger.info(TAG, "onIconToSlot not support icon, return")
            slotSort.loading = false
            return false
        }

        val slotList = slotSort.target
        // The flow method checks online support a second time, so direct flow callers are gated as
        // well.
        val slots = onIconToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        if (!slots.isNullOrEmpty() && checkSlotMinCount(slotList, slots.size)) {

            val oldSlotList = slotList.list!!
            oldSlotList.clear()
            oldSlotList.addAll(slots)

            // A positive cursor or an overfull grid flags more pages; otherwise the grid is
            // trimmed to its content.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0)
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

    fun onIconToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: IconData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        // A null response or a failed one both give null.
        if (data?.isSuccess != true) {
            return null
        }

        // Empty lists and missing online icon support also give null.
        if (data.resourceList.isNullOrEmpty() || !AgreeRepo.isIconSupportOnline()) {
            return null
        }

        // Filled in the order of the response entries.
        val result = ArrayList<Slot>()
        val oldSlotNew = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        LogUtil.info("RecommendSource_TAG", "test start curIconInfo")
        // The applied icon resource is read once and passed to every conversion.
        val curIconInfo = AppliedResManager.getInstance().getCurrentIconRes()
        LogUtil.info("RecommendSource_TAG", "test end curIcon")
        // Conversions returning null are skipped.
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
        // Conversion uses the default placeholder and old-slot arguments.
        val result = this.onLiveWallToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        // A minimum-count failure hides the card the same way as an empty result.
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            // More pages exist if the cursor is positive or there are more slots than one grid
            // holds. With 3 columns, 2 rows and 7 slots, 7 > 6 gives true. A null cursor counts
            // as 0.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0) ||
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

    fun onLiveWallToSlotForFlow(
        app: Application,
        slotList: SlotList,
        data: LiveWallData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        // A null or failed response gives null.
        if (data?.isSuccess != true) {
            return null
        }

        // An empty entry list gives null.
        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        // The template slot is found once and shared by all entries.
        val oldSlotNew = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // Entries whose conversion returns null are dropped.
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
        // Titles use the system locale rather than the app's configuration.
        val languageLocale: Locale = Resources.getSystem().getConfiguration().locale
        for (oneLocal in data) {
            // The cover file is used only if it exists; otherwise oldCoverPathUpdate is tried.
            val path = if (Box.isEmpty(oneLocal.coverPath) || !File(oneLocal.coverPath).exists()) {
                oneLocal.oldCoverPathUpdate
            } else {
                oneLocal.coverPath
            }
            // Themes with no usable picture are logged and left out.
            if (Box.isNull(path)) {
                LogUtil.info("RecommendSource_TAG", "onLocalThemeToSlot pic Empty !")
            } else {
                // Slots are appended to the card's list, which is not cleared first, so earlier
                // items stay ahead of these.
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

        // An empty card is only logged; nothing here changes the loading state.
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
        // Same shape as the other fillers, for magic baby resources.
        val slotList = slotSort.target
        val result = this.onMagicBabyToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        // Hidden when empty or below the slot type's minimum.
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            // A positive cursor or more items than one grid flags more pages.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0) ||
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
        // A null or failed response gives null, as does an empty list below.
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        // The template slot is found once and passed to every entry's conversion.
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
        // Slot type 23 is handled by the carousel logic after conversion; all other types use the
        // common fill below.
        val slotList = slotSort.target
        val result = this.onMultiToSlotForFlow(
            app,
            deviceType,
            slotList,
            data,
            fragmentTabId
        )
        // The carousel path applies its own five-item minimum and 5..20 display limit and skips
        // checkSlotMinCount.
        if (SlotList.onSlotType(slotList.slotType) == 23) {
            return this.handleCarouselMultiData(slotSort, result, data)
        }
        var flag: Boolean
        // Non-carousel cards use the per-type minimum from checkSlotMinCount.
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            // Example: cursor 3 flags more pages whatever the list size.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0) ||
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
        // The V1 resource list takes priority. The V2 list is read only when V1 is missing or
        // empty.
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

        // A failed or missing response gives null.
        if (data?.isSuccess != true) {
            return null
        }

        // Both lists empty gives null.
        if (data.resourceListV2.isNullOrEmpty()) {
            return null
        }

        // V2 entries may also become composite slots for collections, content sections and rank
        // lists.
        return this.parseFlowDataV2(data, app, deviceType, slotList, fragmentTabId, isPlaceholCard)
    }

    fun onRingToneToSlotForFlow(data: RingToneData?): List<Slot>? {
        // Null or failed responses give null.
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        for (curItem in data!!.resourceList!!) {
            // Each ringtone entry becomes a slot holding only its data; no id, title or preview is
            // set, and nothing is filtered.
            result.add(Slot().apply {
                localData = curItem
            })
        }
        return result
    }

    // Returns the position right after the nearest preceding slot (in the sort order) that is already in the list.
    fun onSort(list: List<SlotList>, sort: SlotSort): Int {
        val order = sort.order
        // Position of the target card in the sort order, or -1 when it is not in it.
        val index = order.indexOf(sort.target.slotId)
        // -1 is returned when the target is absent, and 0 when it is first in the order.
        if (index <= 0) {
            return index
        }
        // Walks backwards through the cards ordered before the target until one is found in the
        // list.
        for (t in index - 1 downTo 0) {
            var index2 = -1
            // The inner loop keeps scanning, so with duplicate ids the last position is used.
            for (u in list.indices) {
                if (list[u].slotId == order[t]) {
                    index2 = u
                }
            }
            // Example: order [A, B, C], target C, list [A, X]. B is not in the list, A is at 0, so
            // 1 is returned.
            if (index2 >= 0) {
                return index2 + 1
            }
        }
        // When no earlier card is present, the target goes to the front.
        return 0
    }

    fun onThemeToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: ThemeData?,
        fragmentTabId: Int
    ): Boolean {
        // The slots are built with default placeholder and old-slot arguments.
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
            // A positive cursor or more items than one grid flags more pages; otherwise the grid
            // is trimmed.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0) ||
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
        // A null or failed response gives null.
        if (data?.isSuccess != true) {
            return null
        }

        if (data.resourceList.isNullOrEmpty()) {
            return null
        }

        val result = ArrayList<Slot>()
        // The applied theme resource is read once for all entries.
        val currentThemeResource = AppliedResManager.getInstance().getCurrentThemeRes()
        // The template slot is shared by every entry's conversion.
        val slot3 = this.getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // Theme titles read once, used below to drop local entries that have no preset.
        val themeTitle = ThemeTitleUtils.getThemeTitle()
        for (curItem in data!!.resourceList!!) {
            var oldSlot2: Slot? = null
            val isLocal = curItem.localResourceFlag
            // Flag 1 entries look for a preset theme by default title, enriched with this
            // response's page data.
            if (isLocal != null && isLocal == 1) {
                val tempSlot = this.getSlotByTitle(
                    app,
                    data!!,
                    curItem.defaultTitle
                )
                // A local entry with no preset is skipped only if the result of getThemeTitle
                // contains its default title; otherwise the server version is kept.
                if (tempSlot == null && themeTitle.contains(curItem.defaultTitle)) {
                    continue
                }
                oldSlot2 = tempSlot
            }

            // The server slot is built first, so prices and target fields come from the server
            // even when preset content replaces the rest.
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
                // The unfold cover comes from the entry's preview files, unless a preset replaces
                // it below.
                finalSlot.coverUnfold = ThemeHelper.getCoverUnfold(curItem.previewFilesUrl)
                // A found preset supplies data, preview, title and unfold cover; target fields and
                // prices stay from the server slot.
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
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        // A null or failed response gives null, as does an empty list.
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
            // Each entry maps straight to a slot with target type "96"; nothing is filtered and
            // the template slot is not used.
            for (curitem in list) {
                result.add(
                    Slot().apply {
                        targetType = "96"
                        preview = curitem.pvurl
                        // A missing name becomes an empty title.
                        title = curitem.nm ?: ""
                        videoRingtoneId = curitem.id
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
        // The slots are built with default placeholder and old-slot arguments.
        val slotList = slotSort.target
        val result = this.onWallToSlotForFlow(app, slotList, data, fragmentTabId)
        var flag: Boolean
        if (result != null && result.isNotEmpty() && this.checkSlotMinCount(slotList, result.size)) {
            flag = true
            val slotListData = slotList.list
            slotListData!!.clear()
            slotListData!!.addAll(result)
            // A positive cursor or more items than one grid flags more pages.
            slotList.localMore = (data != null && (data.cursor ?: 0) > 0) ||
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

    /**
     * 服务端请求数据转化为Slot（瀑布流）
     *
     * @param slotList 原始的请求值对象
     * @param data     服务端返回数据
     * @return 转化之后得到的列表，如果为空，则表示没有数据
     */
    fun onWallToSlotForFlow(
        app: Application,
        slotList: SlotList,
        data: WallData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val targetList = ArrayList<Slot>()

        //上次的目标可能为null
        val old = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // The template slot may be null, and the converters accept that.
        LogUtil.debug("RecommendSource_TAG", "onWallToSlotForFlow:old = $old")
        LogUtil.info("RecommendSource_TAG", "onWallToSlotForFlow:targetType = " + old?.targetType)

        // Each entry builds a server slot first, then the flag may replace or expand it with
        // preset slots.
        data.resourceList!!.forEach { list ->
            var slot = convertWallListToSlot(app, slotList, data, list, old, fragmentTabId)
            // Stays true unless a flag 3 entry finds no custom preset.
            var isBegin = true
            var isNotLocalForList: List<Slot>? = null
            var isNotLocalForWp: Slot? = null
            // Flag 1 matches every preset with the default title, flag 2 a preset by file name,
            // flag 3 a custom preset by path. Other flags keep the server slot.
            when (list.localResourceFlag) {
                // Several presets may share a title, and each becomes its own slot.
                1 -> {
                    LogUtil.debug("RecommendSource_TAG", "onWallToSlotForFlow:list=$list wall=" + list.defaultTitle)
                    isNotLocalForList = getMutableListSlotByWallpaperTitle(app, list.defaultTitle)
                    LogUtil.debug("RecommendSource_TAG", "onWallToSlotForFlow:tempSlots = $isNotLocalForList")
                    LogUtil.info(
                        "RecommendSource_TAG",
                        "onWallToSlotForFlow:tempSlots size =" + isNotLocalForList?.size + " ,defaultTitle = " + list.defaultTitle
                    )
                }
                2 -> {
                    // 本地预置壁纸展示
                    isNotLocalForWp =
                        LocalPresetWallPaperDataHelper.getLocalPresetWallPaperSlotByFileName(list.associationId)
                    LogUtil.debug(
                        "RecommendSource_TAG", "onWallToSlotForFlow localResourceFlag == 2 " +
                                list + ", newSlot = " + isNotLocalForWp
                    )
                }
                3 -> {
                    isNotLocalForWp = getSlotByPresetCustomWallpaperByWallList(app, list)
                    // A missing custom preset sets isBegin false, so the entry yields no slot at
                    // all.
                    isBegin = isNotLocalForWp != null
                    LogUtil.debug(
                        "RecommendSource_TAG", "onWallToSlotForFlow localResourceFlag == 3 " +
                                list + ", newSlot = " + isNotLocalForWp + ""
                    )
                }
            }
            // With title matches, every preset slot is added with the server target id and
            // resource type and type "2". The server slot itself is not added.
            if (!isNotLocalForList.isNullOrEmpty()) {
                //本地壁纸特殊处理
                isNotLocalForList.forEach {
                    // Each preset slot also gets the card's top title and tab id before it is
                    // added.
                    convertToLocalWallSlot(it, slot, slotList, fragmentTabId)
                    targetList.add(it)
                }
            } else {
                //本地壁纸特殊处理
                convertToLocalWallSlot(
                    isNotLocalForWp,
                    slot,
                    slotList,
                    fragmentTabId
                )
                //本地Slot，特殊处理
                if (isNotLocalForWp != null || !isBegin) {
                    // Example: a flag 2 match replaces the server slot with the preset slot. Flag
                    // 3 with no match sets slot to null, so nothing is added.
                    slot = isNotLocalForWp
                }
                // A server slot that failed conversion is null and is skipped.
                if (slot != null) {
                    targetList.add(slot)
                }
            }
        }
        return targetList
    }

    fun onWidgetToSlot(
        app: Application,
        deviceType: DeviceType,
        slotSort: SlotSort,
        data: WidgetData?,
        fragmentTabId: Int
    ): Boolean {
        // Without launcher access the card is hidden before conversion.
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
            LogUtil.info("RecommendSource_TAG", "onWidgetToSlot not support widget, return")
            slotSort.loading = false
            return false
        }
        val slotList = slotSort.target
        // The flow method repeats the access check, so direct flow callers are gated too.
        val targetList = onWidgetToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        //转化slot失败，返回老的数据，并修改状态
        if (targetList.isNullOrEmpty() || !checkSlotMinCount(slotList, targetList.size)) {
            slotSort.loading = false
            return false
        }
        // The card's list must exist here; it is replaced with the converted widgets.
        val list = slotList.list!!
        list.clear()
        list.addAll(targetList)
        //cursor大于0表示还有更多；否则通过列表元素个数计算是否需要添加更多
        slotList.localMore =
            (data != null && (data.cursor ?: 0) > 0) || (list.size > slotList.localColumn * slotList.localRow)
        // Only a card without more pages is trimmed.
        if (!slotList.localMore!!) {
            onCorrectionLast(slotList)
        }
        return true
    }

    fun onWidgetToSlotForFlow(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: WidgetData?,
        fragmentTabId: Int,
        isPlaceholCard: Boolean = false,
        oldSlot: Slot? = null
    ): List<Slot>? {
        // Missing data, failure, no entries or no launcher access all give null.
        if (data == null || !data.isSuccess || data.resourceList.isNullOrEmpty() || !WidgetUtil.isLauncherHasThemeProviderAccess(
                app
            )
        ) {
            return null
        }
        val targetList = ArrayList<Slot>()
        //上次的目标可能为null
        val old = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        // Entries whose conversion returns null are left out.
        data.resourceList!!.forEach { list ->
            val slot =
                convertWidgetListToSlot(app, deviceType, slotList, data, list, old, fragmentTabId)
            if (slot != null) {
                targetList.add(slot)
            }
        }
        return targetList
    }

    // 过滤banner区块中的无效数据，按需加载海外banner广告，返回该区块是否可以展示
    suspend fun processBannerSlotList(
        slotList: SlotList,
        type: Int,
        context: Context,
        isAddGoogleAd: Boolean,
        allowRealtime: Boolean,
    ): Boolean {
        // 国内地区
        val isChina = AgreeRepo.isAMGroup() || GrsHelper.isChina()
        // Banner slots that pass the filter are collected here and then replace the card's list.
        val newData: MutableList<Slot> = mutableListOf()

        // The block yields whether ad loading succeeded; early returns yield true once ad slots
        // are removed.
        val bannerIsSuccess = run {
            // Stays true unless loading a required ad fails or an ad slot lacks an ad id.
            var bannerIsSuccess = true
            //平行机型
            val isSpecialScreen = ScreenUtils.isSpecialScreen(context)

            //第一步从服务端获取的数据中过滤出有效的banner广告位
            slotList.list?.forEach { slot ->
                //1、平行机型丢弃banner广告，其余数据直接添加
                if (isSpecialScreen) {
                    // On these screens "1015" slots are dropped and every other slot is kept with
                    // no further checks.
                    if (slot.resType != "1015") {
                        newData.add(slot)
                    }
                    return@forEach
                }

                //2、海外带有广告数据的banner直接保留
                if (!isChina && slot.resType == "1015" && !slot.advertisementEntityList.isNullOrEmpty()) {
                } else if (slot.preview.isNullOrEmpty()) {
                    // 没有图片，直接丢弃
                    return@forEach
                } else if (!slot.targetUrl.isNullOrEmpty() && countSource.onCheckSlotUrlForConfig(
                        slot.targetUrl!!
                    )
                ) {
                } else if (!slot.targetId.isNullOrEmpty()
                    && countSource.onCheckSlotForTypesSupport(slot.targetType)
                    && countSource.onCheckSlotForPaySupport(slot.resType, slot.targetId)
                ) {
                } else {
                    // 删除格式错误或类型不支持的
                    return@forEach
                }
                // Slots reaching here passed one of the accept branches above: an overseas ad
                // banner, a supported config URL, or a supported type with pay support.
                newData.add(slot)
            }
            // The card's list is replaced, so slots dropped above are gone for the rest of the
            // call.
            slotList.list = newData.toMutableList()

            // At most the first 10 banner slots are kept.
            slotList.list = slotList.list!!.take(10).toMutableList()

            //第二步从有效的Banner广告位中判断是否需要添加广告位
            if (isChina || isSpecialScreen || !isAddGoogleAd) {
                //国内、平行机型或不允许添加广告时不加载广告
            } else {
                //海外未成年人不展示广告；欧洲地区未获得同意时不请求广告
                if (AccountManager.isOverseaMinor()) {
                    // Removing the "1015" slots and returning true counts as success, so
                    // bannerMissing stays false.
                    LogUtil.info("RecommendSource_TAG", "Banner ad skipped: oversea minor")
                    slotList.list = slotList.list?.filter { it.resType != "1015" }?.toMutableList()
                    return@run true
                }

                // In the Europe area group, ads are skipped unless consent allows requests; the
                // "1015" slots are removed the same way.
                if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
                    LogUtil.info("RecommendSource_TAG", "Banner ad skipped: UMP not consented")
                    slotList.list = slotList.list?.filter { it.resType != "1015" }?.toMutableList()
                    return@run true
                }
                //筛选带有广告数据的banner广告位
                val banner1015List = slotList.list!!.filter {
                    it.resType == "1015" && !it.advertisementEntityList.isNullOrEmpty()
                }
                // Ads load in list order; the first failure stops the loop and leaves later ad
                // slots unloaded.
                for (slotData in banner1015List) {
                    // A "1015" slot whose entity list has no first element marks failure.
                    val advertisementEntity = slotData.advertisementEntityList?.firstOrNull()
                    if (advertisementEntity == null) {
                        bannerIsSuccess = false
                        break
                    }
                    // The factory returns the strategy and the ad id used to load this banner.
                    val (strategy, adId) = AdStrategyFactory.createBannerStrategy(advertisementEntity)
                    LogUtil.debug("RecommendSource_TAG", "strategy:$strategy")
                    LogUtil.debug("RecommendSource_TAG", "adid:$adId")
                    // A missing ad id is a failure. Only the CP strategy reports it.
                    if (adId.isNullOrEmpty()) {
                        if (strategy is CpBannerStrategy) {
                            OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "400")
                        }
                        bannerIsSuccess = false
                        break
                    }
                    // 调用具体广告实现加载广告
                    if (!strategy.loadBannerAd(slotData, adId, context, allowRealtime)) {
                        // A failed load ends the loop and marks the whole banner step as failed.
                        LogUtil.info("RecommendSource_TAG", "Banner ad load failed")
                        bannerIsSuccess = false
                        break
                    }
                }
            }
            // On failure every "1015" slot is removed, including any that loaded before the
            // failure.
            if (!bannerIsSuccess) {
                //从数据中过滤掉banner资源
                slotList.list = slotList.list!!.filter { it.resType != "1015" }.toMutableList()
            }

            // The block's value becomes bannerIsSuccess for the card-type checks below.
            bannerIsSuccess
        }

        // Used below to lower the minimum card count when ads could not be shown.
        val bannerMissing = !bannerIsSuccess
        // The type selects the layout check; types other than 1, 2 and 3 return false.
        when (type) {
            1 -> {
                //区块二结果判断
                ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                // Type 1 succeeds whenever any slot is left after filtering.
                countSource.onCountRowColumn(slotList, 1, 1, 1, Int.MAX_VALUE)
                //不为空表示成功
                val isSucces = !slotList.list.isNullOrEmpty()
                return isSucces
            }
            2 -> {
                //缺失 Banner 广告位时，动态降低最小卡片门槛
                val basicMinCount = if (bannerMissing) 1 else 2
                //区块三结果判断
                //区块三大于等于basicMinCount才算成功
                //区块三布局都是两列,保证是两列布局
                ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                // This layout is laid out with two columns.
                countSource.onCountRowColumn(slotList, 1, 1, 2, Int.MAX_VALUE, true)

                // Example: ads failed, so the minimum is 1; one slot passes. Without a failure at
                // least two slots are needed.
                val isSuccess = !slotList.list.isNullOrEmpty() && slotList.list!!.size >= basicMinCount
                //保证三列内容
                if (isSuccess && slotList.list!!.size < 3) {
                    // The list is appended to itself once. Example: 2 slots become 4 as A, B, A,
                    // B.
                    slotList.list!!.addAll(slotList.list!!)
                }
                return isSuccess
            }
            3 -> {
                //缺失 Banner 广告位时，动态降低最小卡片门槛
                val basicMinCount = if (bannerMissing) 1 else 3
                // 区块四为瀑布流，结果判断
                // 区块四大于等于basicMinCount才算成功
                ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                // Type 3 uses three columns and needs 3 slots, or 1 when ads failed.
                countSource.onCountRowColumn(slotList, 1, 1, 3, Int.MAX_VALUE, true)
                // Success requires a non-empty list at least as long as the minimum.
                val isSuccess = !slotList.list.isNullOrEmpty() && slotList.list!!.size >= basicMinCount
                //保证四列内容
                if (isSuccess && slotList.list!!.size < 4) {
                    // A short list is doubled once. Example: 1 slot becomes 2, and 3 slots become
                    // 6.
                    slotList.list!!.addAll(slotList.list!!)
                }
                return isSuccess
            }
        }
        // Unknown types count as failure.
        return false
    }

    suspend fun remoteRingTone(data: RequestData, isRefresh: Boolean = false): RingToneData? {
        // The request runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // A refresh prefers the network and falls back to the cache; otherwise the cache
                // is tried first.
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getRingtoneList(data, cache)
            } catch (e: Throwable) {
                // Any Throwable is logged with the data type's name and reported as null, so
                // callers see a failure like an empty response.
                ErrorLogger.logError("netDispose - ", RingToneData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Same cache choice and error handling as the ringtone request, for AOD lists.
     */
    suspend fun remoteAOD(data: RequestData, isRefresh: Boolean = false): AODData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                // A refresh prefers the network; a plain load prefers the cache.
                getRankApi().getAODList(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", AODData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Fonts follow the same request pattern; failures become null.
     */
    suspend fun remoteFont(data: RequestData, isRefresh: Boolean = false): FontData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getFontList(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", FontData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Icons follow the same request pattern; failures become null.
     */
    suspend fun remoteIcon(data: RequestData, isRefresh: Boolean = false): IconData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getIconList(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", IconData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Magic baby resources follow the same request pattern.
     */
    suspend fun remoteMagicBaby(data: RequestData, isRefresh: Boolean = false): MagicBabyData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getMagicBabyList(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", MagicBabyData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * Live wallpapers follow the same request pattern.
     */
    suspend fun remoteLiveWall(data: RequestData, isRefresh: Boolean = false): LiveWallData? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = if (isRefresh) {
                    Const.Cache.NET_ELSE_CACHE
                } else {
                    Const.Cache.CACHE_ELSE_NET
                }
                getRankApi().getLiveWallList(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", LiveWallData::class.simpleName, " - ", e.message)
                return@withContext null
            }
        }
    }

    /**
     * The fetch itself is delegated, with this instance passed along, and runs on the IO
     * dispatcher.
     */
    suspend fun remoteMultiResource(requestData: RequestData): MultiResourceData? {
        return withContext(Dispatchers.IO) {
            fetchMultiResource(requestData, this@RecommendSource)
        }
    }

    suspend fun remoteSearchSlot(refresh: Boolean): SlotData? = withContext(Dispatchers.IO) {
        // The request bean is built from two fixed codes and then gets the engine version below.
        val requestBean = RecommendSlotRequestBean.buildRequestBean(
            "2100",
            "1"
        )
        LogHelper.logValue("sign: ", requestBean.sign, TAG_RECOMMEND_SOURCE)
        // The engine version is read from the application instance, not from a caller's context.
        requestBean.engineVersion =
            CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
        // Network failures are logged and reported as a missing result
        try {
            // A refresh prefers the network; otherwise the cache is tried first.
            getApi().getSearchSlotInfo(
                requestBean,
                if (refresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
            )
        } catch (e: Throwable) {
            ErrorLogger.logError("netDispose - ", SlotData::class.simpleName, " - ", e.message)
            null
        }
    }

    suspend fun remoteSlot(
        id: Int,
        refresh: Boolean,
        isNeedResLevel: Boolean? = null,
        needSpecSceneType: Boolean? = null
    ): SlotData? = withContext(Dispatchers.IO) {
        // The fetch is delegated with this instance passed along, on the IO dispatcher.
        loadRemoteSlot(needSpecSceneType, id, isNeedResLevel, this@RecommendSource, refresh)
    }

    /**
     * Theme loading is delegated on the IO dispatcher.
     */
    suspend fun remoteTheme(data: RequestData, isRefresh: Boolean = false): ThemeData? = withContext(Dispatchers.IO) {
        loadRemoteTheme(data, isRefresh)
    }

    suspend fun remoteVideoRingtone(
        data: RequestData,
        isRefresh: Boolean = false
    ): VideoRingtoneData? = withContext(Dispatchers.IO) {
        try {
            // A refresh prefers the network; failures are logged and reported as null.
            getRankApi().getVideoRingtoneList(
                data,
                if (isRefresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
            )
        } catch (e: Throwable) {
            ErrorLogger.logError("netDispose - ", VideoRingtoneData::class.simpleName, " - ", e.message)
            null
        }
    }

    /**
     * Wallpaper loading is delegated on the IO dispatcher.
     */
    suspend fun remoteWall(
        data: RequestData,
        isRefresh: Boolean = false
    ): WallData? = withContext(Dispatchers.IO) {
        loadRemoteWall(data, isRefresh)
    }

    /**
     * Widget loading is delegated on the IO dispatcher.
     */
    suspend fun remoteWidget(
        data: RequestData,
        isRefresh: Boolean = false
    ): WidgetData? = withContext(Dispatchers.IO) {
        loadRemoteWidget(data, isRefresh)
    }

    /**
     * Local theme loading is delegated on the IO dispatcher.
     */
    suspend fun roomLocalTheme(app: Application): List<ThemeInfo> = withContext(Dispatchers.IO) {
        loadRoomLocalTheme(app)
    }

}
