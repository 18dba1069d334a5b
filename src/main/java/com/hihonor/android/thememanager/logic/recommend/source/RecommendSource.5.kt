package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean.TabMenu
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.recommend.api.RecommendApi
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AodSettings
import unnamed.LogUtil2
import unnamed.SlotListUtils
import unnamed.WallpaperUtils2

open class RecommendSource {

    companion object {
        private const val TAG = "RecommendSource_TAG"
    }

    internal val countSource = DefaultCountSource()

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
                wallpaperInfo.isLiveWallpaper -> {
                    WallpaperUtils2.convertLocalPreview(wallpaperInfo)
                }
                TextUtils.isEmpty(wallpaperInfo.packagePath) -> {
                    WallpaperUtils2.convertLocalPreview(wallpaperInfo)
                }
                else -> {
                    // 检查是否为.payed格式（复用现有逻辑）
                    val pathExtension = wallpaperInfo.packagePath
                    // For a .payed package both packagePath and coverUrl are overwritten with the
                    // decrypted preview, so the wallpaperInfo itself is changed.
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
            LogUtil2.debug(TAG, "sysTheme processMyDownloadSlot: wallpaperInfoList is empty")
            // 如果只剩这一个slot，清空list
            if (originalSlotList.list?.size == 1) {
                originalSlotList.list?.clear()
            }
            return originalSlotList
        }

        // 4. 创建新的SlotList，基于原始SlotList结构
        val newSlotList = originalSlotList.copy()

        if (DeviceBox.deviceType == DeviceType.PadLand) {
            LogUtil2.debug(
                TAG,
                "DeviceBox.deviceType:${DeviceBox.deviceType}，DeviceType.PadLand：${DeviceType.PadLand}"
            )
            // Only PadLand corrects slotType, and the correction is applied to the new list, not
            // the original.
            newSlotList.slotType = DefaultCountSource().onCorrectionSlotType(DeviceBox.deviceType,
                newSlotList.slotType, "1")
            LogUtil2.debug(TAG, "slotType：${newSlotList.slotType}")
        }

        // 5. 替换list为新的slot（每个壁纸一个slot）
        newSlotList.list?.let { targetList ->
            targetList.clear()
            // This builds one slot per installed wallpaper, in the order the install data returned
            // them.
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
        val slotCount = SlotListUtils.getSlotCount(slotList)
        val localRow = slotList.localRow
        // 数量超过本地行列容量时显示更多
        slotList.localMore = slotCount > slotList.localColumn * localRow
        if (!slotList.localMore!!) {
            onCorrectionLast(slotList)
        }
        // slotId must be non-null. Otherwise this throws after localMore has been set, and the
        // list is added to neither order nor mateCollect.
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
        val list = slotList.list
        var newSlotList: SlotList? = null
        // 仅处理单个resType为1010的slot
        if (list != null && list.size == 1) {
            val slot = list[0]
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
        // The tab fetch can hit the network, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            RemoteTabBlock(tabMenu, this@RecommendSource, isNetPriority).remoteTab()
        }
    }

    // slotType为21，或list不是单个slot时跳过
    private fun shouldSkipSlot(slotList: SlotList): Boolean {
        // A slotType that is null or not numeric passes this check, so only the list size decides.
        if (slotList.slotType?.toIntOrNull() == 21) {
            return true
        }
        // A null list also counts as "not a single slot" and is skipped.
        return slotList.list?.size != 1
    }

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
        val secondTabList: MutableList<SecondTabBean> = ArrayList()
        val remoteTabResult = remoteTab(isNetPriority, tabMenu)

        // 远程数据为空且需要默认tab时，fallback到本地数据
        if (remoteTabResult == null) {
            // secondTabList is still empty here, so a null remote result gives the default tabs
            // when defaultList is true, or an empty list otherwise.
            return if (defaultList && secondTabList.isEmpty()) countSource.countDefaultTabs(app) else secondTabList
        }

        for (secondTabBean in remoteTabResult) {
            if (checkName && TextUtils.isEmpty(secondTabBean.menuCnName) && TextUtils.isEmpty(
                    secondTabBean.menuEnName)) {
                continue
            }
            // A later tab is dropped as a duplicate only if an already kept tab with the same
            // menuId has a targetId other than -1. Tabs kept with targetId -1 never block a repeat
            // of their menuId.
            val needAdd = secondTabList.firstOrNull { it.targetId != -1 && it.menuId == secondTabBean.menuId } == null
            // Each needAdd flag is false only for its own menuId. menuId 1500 needs both the
            // online check and the local setting; any other menuId passes every flag except the
            // duplicate check.
            val needAddAod = !(secondTabBean.menuId == 1500 && (!AgreeRepo.isAodSupportOnline() || !AodSettings.settingAodEnable()))
            val needAddWall = !(secondTabBean.menuId == 1400 && !AgreeRepo.isLiveWallpaperSupportOnline())
            val needAddWidget = !(secondTabBean.menuId == 8821 && !WidgetUtil.isLauncherHasThemeProviderAccess(
                app))
            val needAddIcon = !(secondTabBean.menuId == 2138 && !AgreeRepo.isIconSupportOnline())
            val needAddMagicBaby = !(secondTabBean.menuId == 2400 && !AgreeRepo.isMagicBabySupportOnline())
            //严格控制tab放行规则，非上述场景一律去掉
            if (needAdd && needAddAod && needAddWall && needAddWidget && needAddIcon && needAddMagicBaby) {
                secondTabList.add(secondTabBean)
            }
            // This runs for every tab that passed the name check, whether or not it was added
            // above.
            val customTabUrl = secondTabBean.customTabUrl
            if (customTabUrl != null && customTabUrl.isNotEmpty()) {
                val drawIconFile = ImageLoadUtil.getFileByUrl(app, secondTabBean.customTabUrl, 0, 0)
                if (drawIconFile != null) {
                    // The icon is reset to null when the file is absent. It is left untouched when
                    // no file is returned for the URL.
                    secondTabBean.customTabIcon = if (drawIconFile.exists()) Drawable.createFromPath(
                        drawIconFile.absolutePath) else null
                }
            }
        }

        // Tabs that all fail filtering fall back to the defaults the same way as a null remote
        // result.
        return if (defaultList && secondTabList.isEmpty()) countSource.countDefaultTabs(app) else secondTabList
    }

    suspend fun countBottomButtonSlotListFilter(
        source: List<SlotList>,
        data: RecommendData,
        bottomButtonCollect: MutableList<SlotList>
    ) {
        // The filter blocks fill the caller's collections rather than returning results, so
        // callers read them after this suspend call returns.
        withContext(Dispatchers.Default) {
            BottomButtonSlotListFilterBlock(bottomButtonCollect, source, data).bottomButtonSlotListFilter()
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
        withContext(Dispatchers.Default) {
            SlotListFilterForSystemSettingBlock(source, this@RecommendSource, deviceType, data, mateCollect,
                loadCollect, adCollect, refresh).slotListFilter()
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
        allowRealtime: Boolean,
        isSystemSetting: Boolean,
        isLandingPage: Boolean
    ) {
        withContext(Dispatchers.Default) {
            SlotListFilterBlock(source, mateCollect, context, adCollect, loadCollect, this@RecommendSource,
                isAddGoogleAd, allowRealtime, isSystemSetting, isLandingPage, data, deviceType, refresh).slotListFilter()
        }
    }

    suspend fun countLocalTheme(
        app: Application,
        resultList: List<SlotList>,
        target: Int
    ) {
        withContext(Dispatchers.Default) {
            LocalThemeBlock(target, resultList, app).localTheme()
        }
    }

    /**
     * 按设备类型计算加载数量：平板为4，其他为5
     */
    fun countLoadNum(deviceType: DeviceType): Int {
        // Both pad orientations share the smaller count.
        return if (deviceType == DeviceType.PadPort || deviceType == DeviceType.PadLand) {
            4
        } else {
            5
        }
    }
}
