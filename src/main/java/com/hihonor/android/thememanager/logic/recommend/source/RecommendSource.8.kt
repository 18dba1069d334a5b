package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import android.content.Context
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import unnamed.LogUtil
import unnamed.MultiTypeHandler
import unnamed.ScreenUtils
import unnamed.ThemeEventReporter

open class RecommendSource(private val countSource: DefaultCountSource) {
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
        isPlaceholCard: Boolean,
        oldSlot: Slot?
    ): List<Slot>? {
        // Null means no usable data. An empty list comes back only when every entry converted to
        // null.
        if (data == null || !data.isSuccess() || data.resourceList.isNullOrEmpty()) {
            return null
        }

        val targetList = ArrayList<Slot>()

        //上次的目标可能为null
        val old = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
        LogUtil.debug("RecommendSource_TAG", "onWallToSlotForFlow:old = $old")
        LogUtil.info("RecommendSource_TAG", "onWallToSlotForFlow:targetType = " + old?.targetType)

        data.resourceList!!.forEach { list ->
            var slot = convertWallListToSlot(app, slotList, data, list, old, fragmentTabId)
            var isBegin = true
            var isNotLocalForList: List<Slot>? = null
            var isNotLocalForWp: Slot? = null
            when (list.localResourceFlag) {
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
                    // For flag 3, a missing custom preset marks the entry as not begun. The server
                    // slot is then replaced by null below and the entry is dropped. For flag 2, a
                    // missing preset keeps the converted server slot.
                    isBegin = isNotLocalForWp != null
                    LogUtil.debug(
                        "RecommendSource_TAG", "onWallToSlotForFlow localResourceFlag == 3 " +
                                list + ", newSlot = " + isNotLocalForWp + ""
                    )
                }
            }
            // Flag 1 with matches adds only the local slots, not the converted server slot. With
            // no matches it falls through, and the server slot is kept.
            if (!isNotLocalForList.isNullOrEmpty()) {
                //本地壁纸特殊处理
                isNotLocalForList.forEach {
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
                    // Reached with a null value only for flag 3, which removes the entry.
                    slot = isNotLocalForWp
                }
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
        // Without launcher access, the widget block stops loading and reports failure.
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
            LogUtil.info("RecommendSource_TAG", "onWidgetToSlot not support widget, return")
            slotSort.loading = false
            return false
        }
        val slotList = slotSort.target
        val targetList = onWidgetToSlotForFlow(app, deviceType, slotList, data, fragmentTabId)
        //转化slot失败，返回老的数据，并修改状态
        if (targetList.isNullOrEmpty() || !checkSlotMinCount(slotList, targetList.size)) {
            slotSort.loading = false
            return false
        }
        // The list is cleared and refilled in place, so holders of this list see the new slots.
        val list = slotList.list!!
        list.clear()
        list.addAll(targetList)
        //cursor大于0表示还有更多；否则通过列表元素个数计算是否需要添加更多
        slotList.localMore =
            (data != null && data.cursor!! > 0) || (list.size > slotList.localColumn * slotList.localRow)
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
        // The access check is repeated because this function is public and can be called on its
        // own.
        if (data == null || !data.isSuccess() || data.resourceList.isNullOrEmpty() || !WidgetUtil.isLauncherHasThemeProviderAccess(
                app
            )
        ) {
            return null
        }
        val targetList = ArrayList<Slot>()
        //上次的目标可能为null
        val old = getOldSlotForFlow(slotList, oldSlot, isPlaceholCard)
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
        val newData: MutableList<Slot> = mutableListOf()

        val bannerIsSuccess = run {
            var bannerIsSuccess = true
            //平行机型
            val isSpecialScreen = ScreenUtils.isSpecialScreen(context)

            //第一步从服务端获取的数据中过滤出有效的banner广告位
            slotList.list?.forEach { slot ->
                //1、平行机型丢弃banner广告，其余数据直接添加
                if (isSpecialScreen) {
                    // Special screens drop every "1015" slot. All other slots are kept without the
                    // preview or target checks.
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
                newData.add(slot)
            }
            slotList.list = newData.toMutableList()

            // The cap of 10 applies after filtering, so invalid slots never use up the quota.
            slotList.list = slotList.list!!.take(10).toMutableList()

            //第二步从有效的Banner广告位中判断是否需要添加广告位
            if (isChina || isSpecialScreen || !isAddGoogleAd) {
                //国内、平行机型或不允许添加广告时不加载广告
            } else {
                //海外未成年人不展示广告；欧洲地区未获得同意时不请求广告
                if (AccountManager.isOverseaMinor()) {
                    LogUtil.info("RecommendSource_TAG", "Banner ad skipped: oversea minor")
                    slotList.list = slotList.list?.filter { it.resType != "1015" }?.toMutableList()
                    // Returns true so the block keeps the normal card minimum and skips the later
                    // banner filter. The "1015" entries are already removed here.
                    return@run true
                }

                if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
                    LogUtil.info("RecommendSource_TAG", "Banner ad skipped: UMP not consented")
                    slotList.list = slotList.list?.filter { it.resType != "1015" }?.toMutableList()
                    // Same as the minor case: banners are removed, but the block is not treated as
                    // missing a banner.
                    return@run true
                }
                //筛选带有广告数据的banner广告位
                val banner1015List = slotList.list!!.filter {
                    it.resType == "1015" && !it.advertisementEntityList.isNullOrEmpty()
                }
                // Stops at the first banner that has no entity, no ad id, or fails to load.
                for (slotData in banner1015List) {
                    val advertisementEntity = slotData.advertisementEntityList?.firstOrNull()
                    if (advertisementEntity == null) {
                        bannerIsSuccess = false
                        break
                    }
                    val (strategy, adId) = AdStrategyFactory.createBannerStrategy(advertisementEntity)
                    LogUtil.debug("RecommendSource_TAG", "strategy:$strategy")
                    LogUtil.debug("RecommendSource_TAG", "adid:$adId")
                    if (adId.isNullOrEmpty()) {
                        if (strategy is CpBannerStrategy) {
                            // Only the CP strategy reports the missing ad id before giving up.
                            OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "400")
                        }
                        bannerIsSuccess = false
                        break
                    }
                    // 调用具体广告实现加载广告
                    if (!strategy.loadBannerAd(slotData, adId, context, allowRealtime)) {
                        LogUtil.info("RecommendSource_TAG", "Banner ad load failed")
                        bannerIsSuccess = false
                        break
                    }
                }
            }
            // One failed load removes every "1015" entry, including banners that loaded before the
            // break.
            if (!bannerIsSuccess) {
                //从数据中过滤掉banner资源
                slotList.list = slotList.list!!.filter { it.resType != "1015" }.toMutableList()
            }

            bannerIsSuccess
        }

        val bannerMissing = !bannerIsSuccess
        when (type) {
            1 -> {
                //区块二结果判断
                ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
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
                countSource.onCountRowColumn(slotList, 1, 1, 2, Int.MAX_VALUE, true)

                val isSuccess = !slotList.list.isNullOrEmpty() && MultiTypeHandler.countSlots(slotList) >= basicMinCount
                //保证三列内容
                if (isSuccess && MultiTypeHandler.countSlots(slotList) < 3) {
                    // Appending the list to itself doubles its entries, e.g. [a, b] becomes [a, b,
                    // a, b], so a short block still fills the row. It only runs once the minimum
                    // count has been met.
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
                countSource.onCountRowColumn(slotList, 1, 1, 3, Int.MAX_VALUE, true)
                val isSuccess = !slotList.list.isNullOrEmpty() && MultiTypeHandler.countSlots(slotList) >= basicMinCount
                //保证四列内容
                if (isSuccess && MultiTypeHandler.countSlots(slotList) < 4) {
                    // Same doubling as block three: [a, b, c] becomes six entries, repeated in the
                    // same order.
                    slotList.list!!.addAll(slotList.list!!)
                }
                return isSuccess
            }
        }
        // An unknown type reports failure, but slotList.list has already been filtered and capped
        // above.
        return false
    }
}
