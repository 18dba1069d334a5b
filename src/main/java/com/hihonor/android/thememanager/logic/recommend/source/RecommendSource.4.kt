package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import java.util.Locale
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ThemeListFilter

open class RecommendSource {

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
        val coverPreviewList = ThemeHelper.getCoverPreviewList(themeInfo, slotType)
        return when {
            // PadLand is checked before slotType, so on that device every slot uses the first
            // type-1 preview, whatever its slot type.
            deviceType == DeviceType.PadLand -> {
                // The cover list must be non-null here; the !! throws otherwise. Null entries are
                // dropped before filtering.
                val list = coverPreviewList!!.filterNotNull().filter { it.type == 1 }
                if (!list.isNullOrEmpty()) {
                    list.first().cover
                } else {
                    themeInfo.coverUrl
                }
            }
            (slotType == 24 || slotType == 8 || slotType == 9 || slotType == 11 || slotType == 12) -> {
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
                // Falls back to type-0 previews only when no type-2 preview exists; if both are
                // empty, the theme's own cover URL is used.
                if (list.isEmpty()) {
                    list = coverPreviewList.filterNotNull().filter { it.type == 0 }
                }
                if (!list.isNullOrEmpty()) {
                    list.first().cover
                } else {
                    themeInfo.coverUrl
                }
            }
            slotType == 5 -> {
                // Only these resource types, or portrait pads, use the first type-0 preview; all
                // other slot-5 themes use the theme's cover URL.
                if (themeInfo.subType == 91 || themeInfo.onlineResType == 91 || themeInfo.rescType == 91 || deviceType == DeviceType.PadPort) {
                    var cover: String? = null
                    for (coverPreview in coverPreviewList!!) {
                        if (coverPreview != null && coverPreview.type == 0) {
                            cover = coverPreview.cover
                            break
                        }
                    }
                    // An empty cover string also falls back to the theme's cover URL, not just a
                    // missing one.
                    if (cover.isNullOrEmpty()) {
                        cover = themeInfo.coverUrl
                    }
                    cover
                } else {
                    themeInfo.coverUrl
                }
            }
            else -> {
                themeInfo.coverUrl
            }
        }
    }

    /**
     * Returns [original price, discounted price]. The default [free, ""] is kept when the price is
     * blank or not above zero.
     */
    private fun onPrice(
        app: Application,
        tPrice: String?,
        superPrice:String?,
        currencySymbol:String?):Array<String>{

        val price = tPrice?.trim()
        val actualPrice = superPrice?.trim()
        var priceInfo = arrayOf(app.getString(R.string.price_free), "")

        if (!Box.isNull(price)) {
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
                // This local holds the parsed number and shadows the string parameter of the same
                // name.
                val tPrice = onCountPrice(price!!)
                val now = onCountPrice(actualPrice!!)
                // With a discount present, a non-positive original price still shows as free.
                if (tPrice <= 0) return priceInfo
                // Only a real reduction shows two prices. For example, "10"/"8" gives [10, 8],
                // while "10"/"12" gives [10, ""] because the super price is ignored.
                priceInfo = if (now < tPrice) {
                    // For example, "10"/"0" gives [10, free].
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
        if (Box.isNull(title)) {
            // A blank title becomes an empty string, never null.
            return ""
        }
        val curLocale = app.resources.configuration.locale
        val curLanguage = curLocale.toString()
        // This matches regional Chinese locales such as zh_TW through "zh_", and plain Chinese
        // with no region through the equality check.
        return if (curLanguage.contains("zh_")  || curLocale == Locale.CHINESE) {
            val info = ModuleInfo.CUST_MODULE_INFO
            // Hong Kong/Macau Hant display takes precedence and keeps the title unchanged. Only
            // the Taiwan display setting converts it.
            if (info?.isHkMoHantDisplay == true) {
                title
            } else if (info?.isCustThemeDisplayTw == true) {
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
        val newSlotList = mutableListOf<Slot>()

        // resourceList must be non-null; the !! throws otherwise. Every item looks up its old slot
        // separately.
        multiResourceData.resourceList!!.forEach { multiResourceList ->
            var newSlot: Slot? = null
            val realOldSlot = getOldSlotForFlow(slotList,null,isPlaceholCard)
            // Local wallpapers expand into several slots
            if (multiResourceList.resType == 2 && multiResourceList.localResourceFlag == 1) {

                val localSlots = convertLocalWallpaperSlots(
                    multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceList
                )
                // Local wallpaper items add their slots here and leave newSlot null, so nothing is
                // added twice below.
                if (!localSlots.isNullOrEmpty()) {
                    newSlotList.addAll(localSlots)
                }
            } else {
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

        multiResourceData.resourceListV2!!.forEach { multiResourceListV2 ->
            var newSlot: Slot? = null
            val realOldSlot = getOldSlotForFlow(slotList, null, isPlaceholCard)
            // Branch order sets precedence: an item that carries a resource is never treated as a
            // collection, section or rank list. Items with none of these add no slot.
            when {
                multiResourceListV2.resourceResponseInfo != null -> {
                    val resourceResponseInfo =  multiResourceListV2.resourceResponseInfo
                    if (resourceResponseInfo!!.resType == 2 && resourceResponseInfo.localResourceFlag == 1) {
                        val localSlots = convertLocalWallpaperSlots(
                            multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceListV2.resourceResponseInfo!!
                        )
                        if (!localSlots.isNullOrEmpty()) {
                            newSlotList.addAll(localSlots)
                        }
                    } else {
                        newSlot = convertSlot(
                            multiResourceData, app, deviceType, slotList, fragmentTabId, realOldSlot, multiResourceListV2.resourceResponseInfo
                        )
                    }

                }
                multiResourceListV2.resCollectionResponseInfo != null -> {
                    // Collection, content-section and rank-list items share one builder and differ
                    // only by the code passed.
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
        LogUtil2.info("RecommendSource_TAG", "sysTheme processMyDownloadSlot: SlotList.slotType=${slotList.slotType}")

        // 根据targetType判断推荐类型
        val targetType = slot.targetType?.toInt() ?: 1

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

        // The list can no longer be null after the elvis, so this check only catches an empty
        // list. With no downloaded themes, no slot list is returned.
        if (themeInfoList.isNullOrEmpty()) {
            LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: themeInfoList is empty")
            return null
        }

        // 创建新的SlotList，替换列表数据
        val newSlotList = slotList.copy()
        // Only landscape pads have their slot type corrected; all other devices keep the server
        // slot type.
        if (DeviceBox.deviceType == DeviceType.PadLand) {
            LogUtil2.debug("RecommendSource_TAG","DeviceBox.deviceType:${DeviceBox.deviceType}，DeviceType.PadLand：${DeviceType.PadLand}")
            newSlotList.slotType = DefaultCountSource().onCorrectionSlotType(DeviceBox.deviceType,newSlotList.slotType, "1")
            LogHelper.v("slotType：", newSlotList.slotType, "RecommendSource_TAG")
        }
        val newList = newSlotList.list
        // If the copy has no list, it is returned without any downloaded-theme slots.
        if (newList != null) {
            // The old items are cleared before the local ones are added, so the result holds only
            // local themes, one slot per theme in filter order.
            newList.clear()

            // 根据slot中的数据创建新的Slot对象
            val newSlots = themeInfoList.map { themeInfo ->
                createNewSlot(slot, themeInfo!!)
            }
            newList.addAll(newSlots)
            LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: created ${newSlots.size} slots from themeInfoList")
        }
        LogUtil2.debug("RecommendSource_TAG", "sysTheme processMyDownloadSlot: returning newSlotList with listSize=${newSlotList.list?.size}")
        return newSlotList
    }

}
