/*
 * Turns server responses for recommendation slots into ready-to-display Slot items and keeps the
 * grid and paging state of each SlotList consistent with what arrived. The remote* methods call
 * the Retrofit APIs on Dispatchers.IO. The direct ones (remoteAOD, remoteFont, remoteIcon,
 * remoteLiveWall, remoteSlot) log any Throwable and return null. Each *ToSlotForFlow method maps
 * one response type into new Slot objects that inherit routing fields from the list's first slot
 * and gain preview, localized title and price text. The matching *ToSlot method swaps those items
 * into slotList.list, sets localMore and trims rows or columns. Validation helpers filter slots by
 * type codes, and onDisposeFlowEvent records flow paging cursors in a SingleRecommendResourceBean.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import unnamed.LogHelper
import android.app.Application

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.AODList
import com.hihonor.android.thememanager.hitop.mate.BaseResourceData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.FontList
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.IconList
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.LiveWallList
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.ThemeList
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.hitop.mate.WidgetList
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.mine.api.MineApi
import com.hihonor.android.thememanager.logic.mine.bean.SingleRecommendResourceBean
import com.hihonor.android.thememanager.logic.rank.api.RankApi
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.share.CoverPreview
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.common.engine.CommonEngine

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ErrorLogger
import unnamed.FontHelper
import unnamed.HitopHelper
import unnamed.KindDispatcher
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.MultiTypeHandler

/**
 * Stateless apart from countSource, which builds request data and the per-type info objects that
 * become each Slot's localData, so one instance can serve several slot lists.
 */
class RecommendResourceDataLogic(val countSource: DefaultCountSource) {
    /**
     * Slot types for which checkIfNeedFullCardVertical answers true; matched against the raw Int
     * the caller passes.
     */
    private val needFullCardInVerticalTypeList = arrayListOf(
        6, 13,
        1, 2,
        3
    )

    /**
     * Slot types checkSlotListIsValid accepts, compared after SlotList.onSlotType has mapped the
     * list's slotType.
     */
    private val supportTypeList = arrayListOf(
        1, 2,
        3, 6,
        7, 8, 24, 9
    )

    // Trims the visible row/column count so the last row or column is not left empty
    internal fun onCorrectionLast(slotList: SlotList) {
        // Requires slotList.list to be non-null. Types 7, 8, 9 and 24 trim only rows. Types 13, 14
        // and 15 trim only columns. Types 10, 11 and 12 trim columns first, then rows only if the
        // grid still has more cells than items. Any other type is left unchanged.
        when (SlotList.onSlotType(slotList.slotType)) {
            7, 8, 9, 24 -> {
                slotList.localRow =
                    onCorrectionLast(slotList.list!!.size, slotList.localRow, slotList.localColumn)
            }

            // Example: 5 items with 4 columns and 2 rows gives columns = min(4, ceil(5/2)) = 3.
            // Since 3*2 = 6 > 5, rows = min(2, ceil(5/3)) = 2, so the grid ends as 3 columns by 2
            // rows.
            10, 11, 12 -> {
                slotList.localColumn =
                    onCorrectionLast(slotList.list!!.size, slotList.localColumn, slotList.localRow)
                if (slotList.localColumn * slotList.localRow > slotList.list!!.size) {
                    slotList.localRow =
                        onCorrectionLast(slotList.list!!.size, slotList.localRow, slotList.localColumn)
                }
            }

            13, 14, 15 -> {
                slotList.localColumn =
                    onCorrectionLast(slotList.list!!.size, slotList.localColumn, slotList.localRow)
            }
        }
    }

    /**
     * Caps row at ceil(listSize / column): for 7 items in 3 columns that is 2 + 1 = 3, so a row
     * count of 4 becomes 3. Column must be non-zero, because integer division by zero throws.
     */
    private fun onCorrectionRow(listSize: Int, row: Int, column: Int): Int {
        return row.coerceAtMost((listSize / column) + if (listSize % column > 0) 1 else 0)
    }

    /**
     * (listSize - listSize % y) / y equals listSize / y in integer math, so this caps x at
     * ceil(listSize / y). For 5 items and y = 2 the cap is 2 + 1 = 3. A y of zero throws.
     */
    internal fun onCorrectionLast(listSize: Int, x: Int, y: Int): Int {
        return x.coerceAtMost((listSize - listSize % y) / y + if (listSize % y > 0) 1 else 0)
    }

    /**
     * Tries the whole string as a number first. If that fails, it drops the first character (for
     * example a leading currency sign, so "$3.5" gives 3.5) and parses the trimmed rest. Zero,
     * negative or unparsable values all yield 0.0, which callers treat as free.
     */
    private fun onCountPrice(num: String): Double {
        val value = num.toDoubleOrNull()
        return if (value == null) {
            num.substring(1).trim().toDoubleOrNull()?.takeIf { !(it <= 0.0) } ?: 0.0
        } else if (!(value <= 0.0)) value else 0.0
    }

    /**
     * Returns [main text, sub text]. It starts as [default price string, ""] and stays so when
     * price is missing or not above zero. With a valid price and no actual price, the result is
     * [price, ""]. With both, see the branches below. symbol, when present, is handed to
     * getDisplayPay for formatting.
     */
    private fun onPrice(
        app: Application,
        price: String?,
        actualPrice: String?,
        symbol: String?
    ): Array<String> {
        val pr = price?.trim()?.toString()
        val ac = actualPrice?.trim()?.toString()
        var result = arrayOf(app.getString(R.string.single_priceDefaultValue), "")
        if (!Box.isNull(pr)) {
            if (Box.isNull(ac)) {
                val prDouble = onCountPrice(pr!!)
                if (prDouble > 0.0) {
                    result = if (Box.isNull(symbol)) {
                        arrayOf(ThemeHelper.getDisplayPay(prDouble), "")
                    } else {
                        arrayOf(ThemeHelper.getDisplayPay(prDouble, symbol!!), "")
                    }
                }
            } else {
                // Example: price "10" with actualPrice "6" yields [10, 6]. An actualPrice of "0"
                // or anything below 0.01 yields [10, default string]. An actualPrice of "12" or
                // "10" (not lower) yields [10, ""].
                val prDouble = onCountPrice(pr!!)
                val acDouble = onCountPrice(ac!!)
                if (!(prDouble <= 0.0)) {
                    result = if (acDouble < prDouble) {
                        // An actual price below one cent, including unparsable text that
                        // onCountPrice maps to 0.0, shows the default price string as the sub text
                        // rather than a formatted amount.
                        if (acDouble >= 0.01) {
                            if (Box.isNull(symbol)) {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(prDouble),
                                    ThemeHelper.getDisplayPay(acDouble)
                                )
                            } else {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(prDouble, symbol!!),
                                    ThemeHelper.getDisplayPay(acDouble, symbol)
                                )
                            }
                        } else {
                            if (Box.isNull(symbol)) {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(prDouble),
                                    app.getString(R.string.single_priceDefaultValue)
                                )
                            } else {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(prDouble, symbol!!),
                                    app.getString(R.string.single_priceDefaultValue)
                                )
                            }
                        }
                    } else {
                        if (Box.isNull(symbol)) {
                            arrayOf(ThemeHelper.getDisplayPay(prDouble), "")
                        } else {
                            arrayOf(ThemeHelper.getDisplayPay(prDouble, symbol!!), "")
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * A title Box.isNull reports as null becomes "". Otherwise the title passes through
     * getTwString only when three things hold: the locale string contains "zh_" or equals
     * Locale.CHINESE, CUST_MODULE_INFO exists, and it has isHkMoHantDisplay false and
     * isCustThemeDisplayTw true. In every other case the title is returned unchanged.
     */
    private fun onTitle(app: Application, title: String?): String? {
        var titleString = title
        if (Box.isNull(titleString)) {
            titleString = ""
        } else {
            val locale = app.resources.configuration.locale
            val localeLanguageStr = locale.toString()
            if (localeLanguageStr.contains("zh_") || (locale == Locale.CHINESE)) {
                ModuleInfo.CUST_MODULE_INFO?.let {
                    if (!it.isHkMoHantDisplay) {
                        if (it.isCustThemeDisplayTw) {
                            titleString = it.getTwString(titleString)
                        }
                    }
                }
            }
        }
        return titleString
    }

    /**
     * Chooses a cover from the info's cover preview list by preview type, falling back to
     * info.coverUrl when no preview matches. On PadLand the slot type is ignored and the first
     * type-1 preview wins. In the non-PadLand branches other than slot type 5, a matched preview's
     * cover is returned as is, even if empty.
     */
    private fun onPreview(deviceType: DeviceType, slotType: Int, info: ThemeInfo): String? {
        val coverPreviewList: Array<out CoverPreview?> =
            ThemeHelper.getCoverPreviewList(info, slotType)
        return if (deviceType != DeviceType.PadLand) {
            when (slotType) {
                8, 9, 11, 12, 24 -> {
                    val preview = coverPreviewList.firstOrNull { it?.type == 1 }
                    if (preview == null) info.coverUrl else preview.cover
                }

                15 -> {
                    val preview = coverPreviewList.firstOrNull { it?.type == 0 }
                    if (preview == null) info.coverUrl else preview.cover
                }

                7, 10 -> {
                    val firstOrNull: CoverPreview? =
                        coverPreviewList.firstOrNull { it?.type == 2 } ?: coverPreviewList.firstOrNull { it?.type == 0 }
                    if (firstOrNull == null) info.coverUrl else firstOrNull.cover
                }

                5 -> {
                    // Only resources whose subType, onlineResType or rescType is 91 use the type-0
                    // preview here. An empty cover on that preview also falls back to coverUrl.
                    if ((info.subType == 91) || (info.onlineResType == 91) || (info.rescType == 91)) {
                        (coverPreviewList.firstOrNull { it?.type == 0 })?.cover?.takeUnless { it.isEmpty() }
                            ?: info.coverUrl
                    } else {
                        info.coverUrl
                    }
                }

                else -> {
                    info.coverUrl
                }
            }
        } else {
            val arrayList = ArrayList<CoverPreview>()
            coverPreviewList.forEach {
                if (it?.type == 1) {
                    arrayList.add(it)
                }
            }
            if (arrayList.isEmpty()) {
                info.coverUrl
            } else {
                arrayList.first().cover
            }
        }
    }

    /**
     * True only for portrait phone and portrait pad. Every landscape and fold type returns false.
     */
    internal fun onCheckWaistSupport(): Boolean {
        return DeviceBox.getDeviceType().let {
            it == DeviceType.PhonePort || it == DeviceType.PadPort
        }
    }

    /**
     * A null response ends flow loading at once.
     */
    suspend fun onDisposeFlowEvent(
        singleRecommendResourceBean: SingleRecommendResourceBean,
        remote: BaseResourceData?
    ) {
        if (remote == null) {
            singleRecommendResourceBean.finishFlowLoading = true
        } else {
            // On success, a non-negative cursor becomes the next flowIndex. flowAiIndex is always
            // rewritten: aiCursor 4 gives 5, while an aiCursor of 0, a negative value or null
            // resets it to 0.
            if (remote.isSuccess) {
                remote.cursor?.let {
                    if (it >= 0) {
                        singleRecommendResourceBean.flowIndex = it
                    }
                }
                var index = 0
                remote.aiCursor?.let {aiCursorValue->
                    if (aiCursorValue > 0) {
                        index = aiCursorValue + 1
                    }
                }
                singleRecommendResourceBean.flowAiIndex = index
            }
            // Checked whether or not the response succeeded: a cursor of -1 marks the flow as
            // fully loaded. A failed response with any other cursor leaves the bean untouched.
            remote.cursor?.let {
                if (it == -1) {
                    singleRecommendResourceBean.finishFlowLoading = true
                }
            }
        }
    }

    /**
     * Accepts only resType 1000, 1001 or 1002, with one of ten targetType codes, including 95 and
     * 96, and a non-empty targetId.
     */
    internal fun onCheckSlotForFlow(slot: Slot): Boolean {
        return (slot.resType == "1000" || slot.resType == "1001" || slot.resType == "1002") && (slot.targetType == "1" || slot.targetType == "4" || slot.targetType == "3" || slot.targetType == "2" || slot.targetType == "5" || slot.targetType == "90" || slot.targetType == "94" || slot.targetType == "91" || slot.targetType == "96" || slot.targetType == "95") && !Box.isEmpty(
            slot.targetId
        )
    }

    /**
     * Allows more resType codes than the flow check, but fewer targetType codes: 95 and 96 are
     * rejected here. targetId must still be non-empty.
     */
    internal fun onCheckSlotForRollOrGrid(slot: Slot): Boolean {
        return (slot.resType == "1000" || slot.resType == "1001" || slot.resType == "1002" || slot.resType == "1" || slot.resType == "4" || slot.resType == "3" || slot.resType == "2" || slot.resType == "5" || slot.resType == "90" || slot.resType == "91" || slot.resType == "94") && (slot.targetType == "1" || slot.targetType == "4" || slot.targetType == "3" || slot.targetType == "2" || slot.targetType == "5" || slot.targetType == "90" || slot.targetType == "91" || slot.targetType == "94") && !Box.isEmpty(
            slot.targetId
        )
    }

    fun checkIfFlowData(slotList: SlotList?): Boolean {
        return SlotList.onSlotType(slotList?.slotType) == 5
    }

    fun checkIfNeedFullCardVertical(slotType: Int): Boolean {
        return needFullCardInVerticalTypeList.contains(slotType)
    }

    /**
     * Checks run in order and stop at the first failure, each logging its reason: the list must
     * exist, its mapped slot type must be in supportTypeList, and its first slot must be non-null.
     * The *ToSlotForFlow methods later read that first slot with first().
     */
    fun checkSlotListIsValid(slotList: SlotList?): Boolean {
        if (slotList == null) {
            LogUtil2.warn(TAG, "checkSlotListIsValid --- slotList is null")
            return false
        }

        if (!supportTypeList.contains(SlotList.onSlotType(slotList.slotType))) {
            LogHelper.w("checkSlotListIsValid --- slotType invalid: ", slotList.slotType, TAG)
            return false
        }

        if (slotList.list?.getOrNull(0) == null) {
            LogUtil2.warn(TAG, "checkSlotListIsValid --- firstSlot is null")
            return false
        }
        return true
    }

    /**
     * Takes the device default, but never less than the grid capacity. Example: PhonePort with a 3
     * by 4 grid requests max(10, 12) = 12, while a 2 by 3 grid requests 10. The when has no else,
     * so a new DeviceType needs its own branch here.
     */
    fun computeRequestFLowDataNum(slotList: SlotList, deviceType: DeviceType): Int {
        val defaultNum = when (deviceType) {
            DeviceType.PhonePort, DeviceType.PhoneLand -> 10
            DeviceType.FoldPort, DeviceType.FoldLand -> 30
            DeviceType.PadPort -> 20
            DeviceType.PadLand -> 40
        }
        return defaultNum.coerceAtLeast((slotList.localRow * slotList.localColumn))
    }

    /**
     * Pure delegation to countSource. The defaults are 3 items, index 0, ai 0 and chargeType -1
     * unless the caller overrides them.
     */
    suspend fun countRequestDataByType(
        requestType: String, id: String?, num: Int = 3,
        index: Int = 0, ai: Int = 0, isFlow: Boolean, chargeType: Int = -1
    ): RequestData? {
        return countSource.countRequestDataByType(
            requestType,
            id,
            num,
            index,
            ai,
            isFlow,
            chargeType
        )
    }

    /**
     * Runs the filtering on Dispatchers.Default and suspends until it completes. Note that the
     * collections are passed in a different order (ad, load, mate) from this method's parameters.
     */
    suspend fun countSlotListFilter(
        source: List<SlotList>, data: RecommendData,
        mateCollect: MutableList<SlotList>, loadCollect: MutableList<SlotSort>,
        adCollect: MutableList<SlotList>
    ) {
        withContext(Dispatchers.Default) {
            filterSlotLists(
                source, adCollect, loadCollect,
                mateCollect, data
            )
        }
    }

    /**
     * Returns the first list whose appPageType equals type. A null list or no match gives null.
     */
    fun findFirstValidSlotListByType(type: Int, list: MutableList<SlotList>?): SlotList? {
        return list?.firstOrNull { it.appPageType != null && it.appPageType == type }
    }

    /**
     * Returns true only when at least one Slot was built. On false, slotList is left untouched.
     */
    fun onAODToSlot(
        app: Application, deviceType: DeviceType, slotList: SlotList, data: AODData?
    ): Boolean {
        var finish: Boolean = false
        val newData: List<Slot>? = onAODToSlotForFlow(app, deviceType, slotList, data)
        // Reaching here means data was non-null and successful; a null data.cursor counts as 0.
        if (newData != null && newData.isNotEmpty()) {
            // The previous items, including the template slot read by onAODToSlotForFlow, are
            // cleared here, so the template must be taken before this point.
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                // When nothing more can be loaded, the grid is shrunk so it has no empty trailing
                // row or column.
                if (!slotList.localMore!!) {
                    onCorrectionLast(slotList)
                }
                // Type-15 lists are padded by appending the whole list to itself until there are
                // at least 9 items. For example, 3 items become 6 and then 12.
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Returns null when data is null, unsuccessful or has no resources, and may return an empty
     * list when every entry is dropped. slotList.list must hold at least one slot, since first()
     * throws otherwise. The current theme resource is read once and passed into every
     * countAODInfoByData call.
     */
    fun onAODToSlotForFlow(
        app: Application, deviceType: DeviceType, slotList: SlotList, data: AODData?
    ): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<AODList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                val currentThemeRes = AppliedResManager.getInstance().getCurrentThemeRes()
                resourceList.forEach { resourceData ->
                    val countAODInfo = countSource.countAODInfoByData(data, resourceData,currentThemeRes)
                    // Entries without a resId, or whose computed info has no cover URL, are
                    // skipped. They are not counted and leave no placeholder.
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countAODInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = onPreview(
                                deviceType, SlotList.onSlotType(slotList.slotType), countAODInfo)
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            // localText takes the main price string and localSubText the secondary
                            // one, such as the discounted price.
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            // localData keeps the computed info object with the slot, so later
                            // handling can read more than the display fields set here.
                            item.localData = countAODInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Same replace, set localMore, trim and pad sequence as onAODToSlot, applied to font
     * responses.
     */
    fun onFontToSlot(
        app: Application,
        deviceType: DeviceType,
        slotList: SlotList,
        data: FontData?
    ): Boolean {
        var finish = false
        val newData = onFontToSlotForFlow(app, deviceType,slotList,data)
        if (!newData.isNullOrEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = (data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow))
                if (slotList.localMore == false) {
                    onCorrectionLast(slotList)
                }
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Differs from the other mappers only in how the preview is built: FontHelper.fontPreviewUrl
     * replaces onPreview. The current font resource is read once per call.
     */
    fun onFontToSlotForFlow(app: Application, deviceType: DeviceType,slotList: SlotList,data: FontData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<FontList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                val fontRes = AppliedResManager.getInstance().getCurrentFontRes()
                resourceList.forEach { resourceData ->
                    val countFontInfo = countSource.countFontInfoByData(data, resourceData,fontRes)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countFontInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = FontHelper.fontPreviewUrl(deviceType,countFontInfo, SlotList.onSlotType(slotList.slotType))
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countFontInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Uses the Const.Cache.NET_ELSE_CACHE policy. Any Throwable from the call is logged with the
     * response type name and turned into null, so callers see a failure and an empty result the
     * same way.
     */
    suspend fun remoteAOD(data: RequestData): AODData? {
        return withContext(Dispatchers.IO) {
            try {
                getRankApi().getAODList(data, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", AODData::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Icons are gated by AgreeRepo.isIconSupportOnline. When it is off, the method returns false
     * before the slot list is touched.
     */
    fun onIconToSlot(app: Application, deviceType: DeviceType, slotList: SlotList, data: IconData?):Boolean {
        if (!AgreeRepo.isIconSupportOnline()) {
            LogUtil2.info(TAG, "onIconToSlot not support icon, return")
            return false
        }
        var finish: Boolean = false
        val newData: List<Slot>? = onIconToSlotForFlow(app, deviceType, slotList, data)
        if (newData != null && newData.isNotEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                if (slotList.localMore == false) {
                    onCorrectionLast(slotList)
                }
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Repeats the icon-support check so a direct flow call also returns null when icons are
     * unsupported.
     */
    fun onIconToSlotForFlow(app: Application, deviceType: DeviceType,slotList: SlotList,data: IconData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<IconList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty() && AgreeRepo.isIconSupportOnline()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                val iconRes = AppliedResManager.getInstance().getCurrentIconRes()
                resourceList.forEach { resourceData ->
                    val countIconInfo = countSource.countIconInfoByData(data, resourceData,iconRes)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countIconInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = onPreview(deviceType, SlotList.onSlotType(slotList.slotType), countIconInfo)
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countIconInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Same replace, set localMore, trim and pad sequence as onAODToSlot; needs no DeviceType
     * because no preview is chosen by device.
     */
    fun onLiveWallToSlot(app: Application, slotList: SlotList, data: LiveWallData?):Boolean {
        var finish: Boolean = false
        val newData: List<Slot>? = onLiveWallToSlotForFlow(app, slotList, data)
        if (newData != null && newData.isNotEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                if (slotList.localMore == false) {
                    onCorrectionLast(slotList)
                }
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Takes preview straight from the info's coverUrl, and is the only mapper that also fills
     * previewInFoldOrLand for folded or landscape layouts.
     */
    fun onLiveWallToSlotForFlow(app: Application,slotList: SlotList,data: LiveWallData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<LiveWallList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                resourceList.forEach { resourceData ->
                    val countLiveWallInfo = countSource.countLiveWallInfoByData(data, resourceData,)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countLiveWallInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = countLiveWallInfo.coverUrl
                            item.previewInFoldOrLand = countLiveWallInfo.coverUrlInFoldedOrLand
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countLiveWallInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Unlike the other *ToSlot methods, this one trims only rows, through onCorrectionRow, and
     * never pads type-15 lists. Example: 5 items with 3 columns and 4 rows and no more to load
     * leaves rows = min(4, 2 + 1) = 3.
     */
    fun onThemeToSlot(app: Application, deviceType: DeviceType, slotList: SlotList, data: ThemeData?): Boolean {
        var finish: Boolean = false
        val newData: List<Slot>? = onThemeToSlotForFlow(app, deviceType, slotList, data)
        if (newData != null && newData.isNotEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                if (!slotList.localMore!!) {
                    slotList.localRow = onCorrectionRow(it.size, slotList.localRow, slotList.localColumn)
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Same mapping as onAODToSlotForFlow with theme info: the current theme resource is read once
     * per call, and the preview comes from onPreview.
     */
    fun onThemeToSlotForFlow(app: Application, deviceType: DeviceType,slotList: SlotList,data: ThemeData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<ThemeList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                val currentThemeRes = AppliedResManager.getInstance().getCurrentThemeRes()
                resourceList.forEach { resourceData ->
                    val countThemeInfo = countSource.countThemeInfoByData(data, resourceData,currentThemeRes)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countThemeInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = onPreview(deviceType, SlotList.onSlotType(slotList.slotType), countThemeInfo)
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countThemeInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Same replace, set localMore, trim and pad sequence as onAODToSlot, applied to static
     * wallpapers.
     */
    fun onWallToSlot(app: Application, slotList: SlotList, data: WallData?):Boolean {
        var finish: Boolean = false
        val newData: List<Slot>? = onWallToSlotForFlow(app, slotList, data)
        if (newData != null && newData.isNotEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                if (slotList.localMore == false) {
                    onCorrectionLast(slotList)
                }
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * The preview is the info's coverUrl, which has already been checked to be non-empty, so no
     * preview type is chosen.
     */
    fun onWallToSlotForFlow(app: Application, slotList: SlotList,data: WallData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<WallList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty()) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                resourceList.forEach { resourceData ->
                    val countWallInfo = countSource.countWallInfoByData(data, resourceData,)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countWallInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = countWallInfo.coverUrl
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countWallInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Widgets require the launcher to grant theme provider access. Without it the method returns
     * false and leaves the slot list as it was.
     */
    fun onWidgetToSlot(app: Application, deviceType: DeviceType, slotList: SlotList, data: WidgetData?):Boolean {
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
            LogUtil2.info(TAG, "onWidgetToSlot not support widget, return")
            return false
        }

        var finish: Boolean = false
        val newData: List<Slot>? = onWidgetToSlotForFlow(app, deviceType, slotList, data)
        if (newData != null && newData.isNotEmpty()) {
            slotList.list!!.also {
                it.clear()
                it.addAll(newData)
                // data is non-null here because newData is non-empty; a null cursor counts as 0.
                slotList.localMore = ((data != null && (data.cursor ?: 0) > 0) || (it.size > (slotList.localColumn * slotList.localRow)))
                if (slotList.localMore == false) {
                    onCorrectionLast(slotList)
                }
                if (SlotList.onSlotType(slotList.slotType) == 15) {
                    while (it.size < 9) {
                        it.addAll(it)
                    }
                }
            }
            finish = true
        }
        return finish
    }

    /**
     * Rechecks launcher access, so a direct flow call yields null rather than widget slots when
     * access is missing.
     */
    fun onWidgetToSlotForFlow(app: Application, deviceType: DeviceType,slotList: SlotList,data: WidgetData?): List<Slot>? {
        var newData: ArrayList<Slot>? = null
        if (data != null && data.isSuccess) {
            val resourceList: List<WidgetList>? = data.resourceList
            if ((resourceList != null) && resourceList.isNotEmpty() && WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
                newData = ArrayList()
                val slot: Slot = slotList.list!!.first()
                resourceList.forEach { resourceData ->
                    val countWidgetInfo = countSource.countWidgetInfoByData(data, resourceData,)
                    if (!Box.isEmpty(resourceData.resId) && !Box.isEmpty(countWidgetInfo.coverUrl)) {
                        Slot().also { item ->
                            item.targetId = slot.targetId
                            item.resType = slot.resType
                            item.targetType = slot.targetType
                            item.preview = onPreview(deviceType, SlotList.onSlotType(slotList.slotType), countWidgetInfo)
                            item.title = onTitle(app, resourceData.title)
                            item.localId = resourceData.resId
                            onPrice(app, resourceData.price, resourceData.actualPrice, data.symbol).also {
                                item.localText = it[0]
                                item.localSubText = it[1]
                            }
                            item.localData = countWidgetInfo
                            item.localTopTitle = slotList.title
                            newData.add(item)
                        }
                    }
                }
            }
        }
        return newData
    }

    /**
     * Same IO dispatch, NET_ELSE_CACHE policy and catch-all null result as remoteAOD.
     */
    suspend fun remoteFont(data: RequestData): FontData? {
        return withContext(Dispatchers.IO) {
            try {
                getRankApi().getFontList(data, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", FontData::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Same IO dispatch, NET_ELSE_CACHE policy and catch-all null result as remoteAOD.
     */
    suspend fun remoteIcon(data: RequestData): IconData? {
        return withContext(Dispatchers.IO) {
            try {
                getRankApi().getIconList(data, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", IconData::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Same IO dispatch, NET_ELSE_CACHE policy and catch-all null result as remoteAOD.
     */
    suspend fun remoteLiveWall(data: RequestData): LiveWallData? {
        return withContext(Dispatchers.IO) {
            try {
                getRankApi().getLiveWallList(data, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", LiveWallData::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Only moves fetchMultiResource onto Dispatchers.IO; any error handling is up to that call.
     */
    suspend fun remoteMultiResource(requestData: RequestData): MultiResourceData? {
        return withContext(Dispatchers.IO) {
            fetchMultiResource(requestData)
        }
    }

    /**
     * Builds the slot query for one app page and uses the Const.Cache.NET policy rather than
     * NET_ELSE_CACHE. isContentOpen runs before the try block, so a failure there is not turned
     * into null. personalRecommendFlag is "1" only when that content is open, and a null engine
     * version is sent as "".
     */
    suspend fun remoteSlot(id: Int): SlotData? {
        return withContext(Dispatchers.IO) {
            val open: Boolean = TaskRecordSource().isContentOpen()
            try {
                getApi().getSlotInfo(
                    mapOf(
                        "appPage" to id.toString(),
                        "sign" to OnlineConfigData.sign(),
                        "chargeFlag" to HitopHelper.checkChargeFlag().toString(),
                        "vendor" to AgreeRepo.checkVendor(),
                        "personalRecommendFlag" to (if (open) "1" else "0"),
                        "udid" to MobileInfo.getUdId(),
                        "engineVersion" to (CommonEngine.getMocoolEngineVersion(
                            ThemeManagerApp.app
                        ) ?: ""),
                        "apkFeatureFlags" to (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app).toString())
                    ), Const.Cache.NET
                )
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", SlotData::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Only moves fetchThemeData onto Dispatchers.IO.
     */
    suspend fun remoteTheme(data: RequestData): ThemeData? {
        return withContext(Dispatchers.IO) {
            fetchThemeData(data)
        }
    }
    /**
     * Only moves fetchWallData onto Dispatchers.IO.
     */
    suspend fun remoteWall(data: RequestData): WallData? {
        return withContext(Dispatchers.IO) {
            fetchWallData(data)
        }
    }

    /**
     * Only moves fetchWidgetData onto Dispatchers.IO.
     */
    suspend fun remoteWidget(data: RequestData): WidgetData? {
        return withContext(Dispatchers.IO) {
            fetchWidgetData(data)
        }
    }

    /**
     * Asks RetrofitClient for the service on every call rather than keeping it in a field.
     */
    private fun getApi(): MineApi {
        return RetrofitClient.create(MineApi::class.java)
    }

    fun getRankApi(): RankApi {
        return RetrofitClient.create(RankApi::class.java)
    }

    companion object {
        const val TAG: String = "RecommendResourceDataLogic"
        const val TYPE_MINE_VIP_CARD_CONTENT = 1
        const val TYPE_MINE_INSERT_RESOURCE = 2
        const val TYPE_MINE_APPEND_RESOURCE = 3

        const val FLAG_BEGIN_LOAD_MORE = 1
        const val FLAG_END_LOAD_MORE = 2
    }
}
