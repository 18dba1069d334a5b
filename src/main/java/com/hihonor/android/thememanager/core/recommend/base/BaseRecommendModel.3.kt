package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.ClickEventReporter
import unnamed.DiyHelper
import unnamed.LogHelper
import unnamed.LogHelper2
import unnamed.LogUtil
import unnamed.ThemeDetailNavigator
import unnamed.ThemeListFilter

open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "BaseRecommendModel"

        private fun isTopSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
        }

        private fun isPresetSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
                    || slotList.slotType == SlotList.onSlotIntType(5)
        }

        private fun isRecommendSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
                    || slotList.slotType == SlotList.onSlotIntType(5)
        }

        private fun isZeroSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(0)
        }

        private fun scrollOnce(host: BaseRecommendModel, i: Int) {
            Box.scopeOnce(host._scroll, host.viewModelScope, i)
        }
    }

    private val countSource = DefaultCountSource()

    private val source = RecommendSource(countSource)

    /**
     * 设备类型
     */
    private var deviceType = DeviceBox.deviceType

    /**
     * 按页面存放的推荐数据
     */
    private val mates = SparseArray<RecommendData>()

    private val intent: LiveData<Intent>

    private val _scroll: MutableLiveData<Int>

    private fun handleFontClick(item: Slot, data: Any, index: Int, clickItemType: Int) {
        // The cast throws if data is not an ItemInfo, and both reports run before the FontInfo
        // check, so a non-font item is still reported.
        ClickReportHelper.getInstance().slotClick(item, clickItemType, data as ItemInfo, index)
        ClickEventReporter.reportClickResult(
            item.localData as ItemInfo?,
            index,
            "setting_font",
            clickItemType,
            item.resType
        )
        if (data !is FontInfo) {
            return
        }
        // Target type "101" opens the local font list (resType 4); any other target opens the font
        // detail, or does nothing when no activity is available.
        if (item.targetType == "101") {
            val intent: Intent = SafeIntent(Intent(AppDeeplinkHelper.safeActivity, NewLocalThemeActivity::class.java))
            intent.putExtra("resType", 4)
            intent.putExtra("showInfo", 1)
            try {
                // With no current activity nothing is started.
                AppDeeplinkHelper.safeActivity?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(TAG, "startActivity error: $e")
            }
        } else {
            ThemeDetailNavigator.openFontDetail(AppDeeplinkHelper.safeActivity ?: return, data)
        }
    }

    private fun handleIconClick(item: Slot, data: Any, index: Int, clickItemType: Int) {
        ClickReportHelper.getInstance().slotClick(item, clickItemType, data as ItemInfo, index)
        ClickEventReporter.reportClickResult(
            item.localData as ItemInfo?,
            index,
            "setting_icon",
            clickItemType,
            item.resType
        )
        if (data !is ThemeInfo) {
            return
        }
        // Target type "102" opens the local icon list (resType 91).
        if (item.targetType == "102") {
            val intent: Intent = SafeIntent(Intent(AppDeeplinkHelper.safeActivity, NewLocalThemeActivity::class.java))
            intent.putExtra("resType", 91)
            intent.putExtra("showInfo", 1)
            try {
                AppDeeplinkHelper.safeActivity?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(TAG, "startActivity error: $e")
            }
        } else if (data.rescType == 91 && !data.isPresentResource) {
            ThemeDetailNavigator.openThemeDetail(
                AppDeeplinkHelper.safeActivity,
                data
            )
        } else {
            val localPreviewActivity = AppDeeplinkHelper.safeActivity ?: return

            try {
                val coverPath = data.getPreviewImage("icons")
                // Without an icon preview image there is nothing to preview, so the jump is
                // abandoned.
                if (coverPath == null || coverPath.isEmpty()) {
                    LogUtil.warn(TAG, "getPreviewImage return null or empty")
                    return
                }
                val diyDetailInfo = DiyDetailInfo(
                    "icons",
                    coverPath, data
                )
                val diyLocalPreviewer = arrayListOf(diyDetailInfo)
                DiyHelper.jumpToDiyPreview(
                    localPreviewActivity,
                    "icons",
                    diyDetailInfo,
                    diyLocalPreviewer,
                    false
                )
            } catch (e: Exception) {
                LogUtil.error(TAG, "jumpToDiyPreview error: $e")
            }
        }
    }

    fun convertToLocalWallSlot(target: Slot, source: Slot) {
        target.preview = source.preview
        target.title = source.title
        val localData = source.localData
        target.targetId = target.targetId
        target.resType = target.resType
        target.targetType = "2"
        target.localData = localData
    }

    private fun addMyDownloadSort(
        sort: List<SlotList>, mate: MutableList<SlotList>, tabId: Int
    ) {
        for (slot in sort) {
            try {
                // Non-numeric or null slot types give null here and are handled like any type
                // other than 21; only type 21 is skipped.
                if (slot.slotType?.toIntOrNull() != 21) {
                    // Only single-item slots qualify; that one item is the template copied once
                    // per installed theme below.
                    val slotItem = slot.list?.takeIf { it.size == 1 }?.get(0)
                    if (slotItem?.resType == "1010") {
                        val themeList =
                            ThemeListFilter<ThemeInfo>().filterThemeList(1, null) ?: emptyList()
                        if (themeList.isEmpty()) {
                            LogUtil.info(TAG, "sysTheme: themeInfoList is empty")
                            // A slot whose filtered theme list is empty is left out of mate
                            // entirely.
                            continue
                        }
                        val target = slot.copy()

                        // Only landscape pads get a corrected slot type; row and column correction
                        // below runs for every device type.
                        if (deviceType == DeviceType.PadLand) {
                            target.slotType = countSource.onCorrectionSlotType(deviceType, target.slotType, "1")
                        }

                        countSource.onCorrectionRowColumn(deviceType, target)

                        target.list?.apply {
                            clear()
                            themeList.forEach {
                                val cover = it.getCoverPath(1) ?: ""
                                val item = slotItem.copy()
                                item.fragmentTabId = tabId
                                item.localData = it
                                item.title = it.title
                                item.localText = it.cnTitle
                                item.preview = cover
                                item.previewInFoldOrLand = cover
                                add(item)
                            }
                            // More is shown only when the items overflow the grid, e.g. 7 themes
                            // in 3 columns by 2 rows gives 7 > 6, so true.
                            target.localMore = size > (target.localColumn * target.localRow)
                            LogUtil.debug(
                                TAG,
                                "sysTheme: localMore = ${target.localMore} size = ${size} " +
                                    "localColumn = ${target.localColumn} localRow = ${target.localRow}"
                            )
                        }
                        mate.add(target)
                    }
                }
            } catch (e: Exception) {
                // A failure is logged for this slot only and the loop goes on with the next slot.
                LogHelper2.log("addMyDownloadSort error: ", e.message, TAG)
            }
        }
    }

    private suspend fun handleLoadPresetTheme(pageId: Int, mate: MutableList<SlotList>? = null) {
        // Nothing happens for a page without stored data or without a local theme load slot.
        val slotData = mates.get(pageId) ?: return
        val loadSlot = slotData.localThemeLoadSlot ?: return
        val slotSort = SlotSort(loadSlot.target.copy(), loadSlot.order, false)
        // The list starts empty so it holds only what loadLocalPresetTheme adds.
        slotSort.target.list?.clear()
        if (loadLocalPresetTheme(getApplication(), slotSort)) {
            // With a non-empty list the slot is inserted in place; otherwise it goes to the page's
            // channel, and nothing is sent if that channel is null.
            if (mate != null && mate.isNotEmpty()) {
                val insertData = source.onSort(mate, slotSort)
                LogHelper.log(insertData, "handleLocalPresetTheme insertData:", TAG)
                // A negative index from onSort means the slot is not inserted.
                if (insertData >= 0) {
                    mate.add(insertData, slotSort.target)
                }
            } else {
                LogUtil.info(TAG, "handleLocalPresetTheme sendInsertMsg")
                slotData.sendChannel?.send(RecommendInertMsg(slotSort))
            }
        }
    }

    private suspend fun loadLocalPresetTheme(app: Application, slotSort: SlotSort): Boolean {
        // Only slot type 0 can hold local preset themes.
        if (SlotList.onSlotType(slotSort.target.slotType) != 0) {
            return false
        }
        // 初次安装扫描未完成时该标记为 true
        val isFinishScan: Boolean = StoreBox.unionBoolean("store_app_init_scan", true)
        if (isFinishScan) {
            LogUtil.info(TAG, "loadLocalPresetTheme: not scan finish")
            return false
        } else {
            LogUtil.info(TAG, "loadLocalPresetTheme: scan finish")
            source.roomLocalTheme(app).let {
                source.onLocalThemeToSlot(slotSort, it)
            }
            // A null list counts as nothing loaded.
            return slotSort.target.list?.isNotEmpty() ?: false
        }
    }

}
