package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import android.content.res.Resources
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceListV2
import com.hihonor.android.thememanager.hitop.mate.ResourceRankItemList
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.rank.api.RankApi
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.LogUtil2

@Suppress("SameParameterValue")
open class RecommendSource {

    /**
     * This must be assigned before getSetDataSlot, isSingleResourceType or
     * onCheckSlotForRollOrGrid reach it, or they throw UninitializedPropertyAccessException.
     */
    private lateinit var countSource: DefaultCountSource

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
        if (wallpaperInfoList.isNullOrEmpty()) {
            return null
        }
        // The first entry may itself be null, which also yields no slot.
        val wallpaperInfo = wallpaperInfoList[0] ?: return null

        // 获取图片路径
        val picPath = if (!Box.isEmpty(wallpaperInfo.packagePath) && File(wallpaperInfo.packagePath).exists()) {
            wallpaperInfo.packagePath
        } else {
            wallpaperInfo.wallpaperPath
        }
        if (TextUtils.isEmpty(picPath)) {
            return null
        }

        // 设置删除标识（默认为 0）
        wallpaperInfo.delCustFlag = delCustFlag ?: 0

        // 创建 Slot
        LogUtil2.debug("RecommendSource_TAG", "createPresetCustomWallpaperSlot wallpaperInfo: $wallpaperInfo  pic: $picPath")
        return Slot().apply {
            targetId = wallpaperInfo.resId
            resType = "2"
            targetType = "2"
            preview = picPath
            // The title uses the system locale, not an app-level locale.
            title = wallpaperInfo.getTitle(Resources.getSystem().configuration.locale)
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
            // A placeholder card takes the first slot even when oldSlot is given.
            slotList.list?.firstOrNull()
        } else if (oldSlot == null) {
            // With no old slot, the first flow main data of the list is used. It may be null.
            FlowHelper.findFirstFlowMainData(slotList.list)
        } else {
            oldSlot
        }
    }

    private fun getRankApi(): RankApi {
        return RetrofitClient.create(RankApi::class.java)
    }

    private fun getSetDataSlot(data: MultiResourceData, multiResourceListV2: MultiResourceListV2, oldSlot: Slot?, resType: String, fragmentTabId: Int): Slot {
        // Starts from the old slot's fields. The resType branches below then overwrite them. For
        // "1000" and "1001", preview, title and targetId are replaced even when the response value
        // is null. For "1002" they keep the old slot's values.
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
            val resourcesTmp = multiResourceListV2.resCollectionResponseInfo
            // Collections whose resType is 94 are counted as magic baby data. Every other case
            // goes through countThemeInfoByCollectData.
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

        // Each branch sets one of specialZone, contentColumn or ranklist and nulls the other two.
        // Any other resType leaves all three untouched.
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
                val rankItemList = ResourceRankItemList().apply {
                    rankListId = multiResourceListV2.rankListResponseInfo?.rankListId
                    this.resType = multiResourceListV2.rankListResponseInfo?.resType
                    // A missing algoRecommend flag is treated as false.
                    algoRecommend = multiResourceListV2.rankListResponseInfo?.algoRecommend ?: false
                    rankListType = multiResourceListV2.rankListResponseInfo?.rankListType
                    deviceCategoryType = multiResourceListV2.rankListResponseInfo?.deviceCategoryType

                    val list = ArrayList<ItemInfo>()
                    // Items that covertItemInfo maps to null are dropped, so the list can be
                    // shorter than the response.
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
            slotSort.loading = false
            LogUtil2.warn("RecommendSource_TAG", "handleCarouselMultiData: result is null or empty")
            return false
        }
        // 校验slot数据是否大于等于5个，如果小于5个就隐藏掉轮播图
        if (result.size < 5) {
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
        list.clear()
        list.addAll(displayData)
        // 如果资源条数大于columnNum条，则本地修正为：还可加载更多（localMore=true）
        // 否则：不能加载更多（localMore=false）
        slot.localMore = result.size > columnNum
        // 如果不能加载更多，则对最后一个元素进行纠正
        if (!slot.localMore!!) {
            onCorrectionLast(slot)
        }
        LogUtil2.info("RecommendSource_TAG", "handleCarouselMultiData: resultSize=${result.size}, displaySize=${displayData.size}, localMore=${slot.localMore}")
        return true
    }

    private fun isCompositeType(slot: Slot): Boolean {
        return slot.resType == "1000"
            || slot.resType == "1001"
            || slot.resType == "1002"
            || slot.resType == "1012"
    }

    /**
     * 判断是否为外链类型卡片
     */
    private fun isExternalLinkType(slot: Slot): Boolean {
        return slot.resType == "1003" || slot.resType == "1004"
    }

    /**
     * 判断是否为单独资源类型
     */
    private fun isSingleResourceType(slot: Slot): Boolean {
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
    private fun myDownloadSlotListReset(source: List<SlotList>): List<SlotList> {
        LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset, source.size = ${source.size}")
        // Iterating a CopyOnWriteArrayList copy lets entries be removed and added inside the loop
        // without ConcurrentModificationException. The loop walks a snapshot, so appended lists
        // are not revisited. Each replaced list moves to the end, so order can change. The
        // caller's list is never modified.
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
            if (newSlotList != null) {
                LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset , slotList = $slotList")
                LogUtil2.debug("RecommendSource_TAG", "sysTheme myDownloadSlotListReset , newSlotList = $newSlotList")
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
            return true
        }
        // Both resType and targetType must be in the accepted sets, and targetId must be
        // non-empty. This accepts more types than onCheckSlotForFlow, including "94", "1010" and
        // algorithm recommend types.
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
        val deviceType = DeviceBox.getDeviceType()
        // Only portrait phone and pad layouts support the waist band.
        return deviceType == DeviceType.PhonePort || deviceType == DeviceType.PadPort
    }

    /**
     * Unparseable input is retried with its first character dropped and the rest trimmed, so
     * "x12.5" gives 12.5. A zero, negative or still unparseable value gives 0.00. An empty string
     * reaches substring(1) and throws.
     */
    private fun onCountPrice(num: String): Double {
        val doubleValue = num.toDoubleOrNull()
        return if (doubleValue == null) {
            // 去掉首字符后再解析
            val rawDouble = num.substring(1).trim().toDoubleOrNull()
            if (rawDouble == null || rawDouble <= 0) 0.00 else rawDouble
        } else if (doubleValue <= 0) 0.00 else doubleValue
    }
}
