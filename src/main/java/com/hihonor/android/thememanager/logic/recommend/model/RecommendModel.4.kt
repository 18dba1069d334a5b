package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Context
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.RecommendAdManager
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.PreferenceUtils
import unnamed.ThemeListFilter

open class RecommendModel(application: Application) : AndroidViewModel(application) {
    private val source: RecommendSource

    val countSource: DefaultCountSource

    private val pictureAdLoader: PictureTextLoader

    private val mates: SparseArray<RecommendData>

    private var deviceType: DeviceType

    init {
        // The same DefaultCountSource is shared with RecommendSource, so its corrections use the
        // same instance.
        val countSource = DefaultCountSource()
        this.countSource = countSource
        source = RecommendSource(countSource)
        pictureAdLoader = PictureTextLoader()
        // The device type is read once, when the model is built.
        deviceType = DeviceBox.deviceType
        mates = SparseArray()
    }

    private suspend fun addLocalPresetTheme(
        target: Int,
        channelList: MutableList<SlotList>? = null
    ) {
        withContext(Dispatchers.IO) {
            // Preset themes load only when StoreBox reports false for "store_app_init_scan"; the
            // lookup defaults to true, so an unset flag skips loading.
            if (!StoreBox.unionBoolean("store_app_init_scan", true)) {
                handleLoadPresetTheme(target, channelList)
            }
        }
    }

    private fun addMyDownloadSort(
        dataList: List<SlotList>,
        target: MutableList<SlotList>,
        mode: Int
    ) {
        val itr = dataList.iterator()
        while (true) {
            while (itr.hasNext()) {
                try {
                    val slotList = itr.next()
                    val slotType = slotList.slotType?.toIntOrNull()
                    // Lists whose slot type parses to 21 are skipped. A missing or non-numeric
                    // type passes on.
                    if (slotType != null && slotType == 21) {
                        continue
                    } else {
                        val slots = slotList.getList()
                        // Only single-slot lists whose slot has resType "1010" are expanded into
                        // system themes. Every other list is left out of target.
                        if (slots != null && slots.size == 1) {
                            val first = slots[0]
                            if (first.getResType() == "1010") {
                                val sysThemeList =
                                    (ThemeListFilter().filterThemeList(1, null) ?: emptyList())
                                if (sysThemeList.isEmpty()) {
                                    LogUtil2.info("RecommendModel", "sysTheme: themeInfoList is empty")
                                    // With no system themes, nothing is added for this list.
                                    continue
                                }
                                val temp = slotList.copy()
                                // Only PadLand corrects the slot type, passing "1"; row and column
                                // are corrected for every device type.
                                if (deviceType == DeviceType.PadLand) {
                                    temp.slotType = countSource!!.onCorrectionSlotType(
                                        deviceType, temp.slotType, "1"
                                    )
                                }
                                countSource!!.onCorrectionRowColumn(deviceType, temp)
                                val tempList = temp.getList()
                                if (tempList != null) {
                                    tempList.clear()
                                    for (themeInfo in sysThemeList) {
                                        var pic = themeInfo!!.getCoverPath(1)
                                        // A missing cover path becomes an empty string, so both
                                        // preview fields are always set.
                                        if (pic == null) {
                                            pic = ""
                                        }
                                        val localSlot = first.copy()
                                        localSlot.fragmentTabId = mode
                                        localSlot.localData = themeInfo
                                        localSlot.title = themeInfo.title
                                        localSlot.localText = themeInfo.cnTitle
                                        localSlot.preview = pic
                                        localSlot.previewInFoldOrLand = pic
                                        tempList.add(localSlot)
                                    }
                                    // For example, 2 columns × 3 rows shows 6 slots, so 7 themes
                                    // set localMore to true.
                                    temp.localMore =
                                        tempList.size > temp.localColumn * temp.localRow
                                    LogUtil2.debug(
                                        "RecommendModel",
                                        "sysTheme: localMore = " + temp.localMore + " size = " + tempList.size + " localColumn = " + temp.localColumn + " localRow = " + temp.localRow
                                    )
                                }
                                target.add(temp)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger4.logError(
                        "addMyDownloadSort error: ", e.message, "RecommendModel"
                    )
                }
            }
            return
        }
    }

    internal fun convertToLocalWallSlot(localSlot: Slot, realSlot: Slot?) {
        // realSlot must not be null, or this throws before any field is set.
        localSlot.preview = realSlot!!.preview
        localSlot.title = realSlot.title
        val info = realSlot.localData
        localSlot.targetId = localSlot.targetId
        localSlot.resType = localSlot.resType
        // The target type is always set to "2".
        localSlot.targetType = "2"
        localSlot.localData = info
    }

    private fun createQuestionnaireEntry(
        cardNo: String?,
        id: String?, context: Context?, key: String, mode: Int
    ): QuestionnaireEntry? {
        LogUtil2.info("RecommendModel", "createQuestionnaireEntry start")
        // Without a context the builder is never called and null is returned.
        if (context == null) {
            LogUtil2.error(
                "RecommendModel", "Context is null, cannot create QuestionnaireEntry"
            )
            return null
        }
        // A null cardNo or id becomes the text "null" through toString(), and a missing user id
        // becomes "".
        return QuestionnaireEntry.Builder.setParams(
            MobileInfo.getUdId(),
            AccountManager.getUserId() ?: "",
            MobileInfo.getDeviceName(),
            "cemTheme",
            MobileInfo.getVersionName(),
            cardNo.toString(),
            id.toString(),
            ""
        )
            .setLifecycleCallback(QuestionnaireCallback(key, this, mode)) //设置生命周期回调
            .setEnvType(QuestionnaireEntry.Builder.EnvType.BUILD_TYPE) //环境类型
            .build(context)
    }

    private fun getFirstAdIdFromSlotData(slotData: SlotData): String? {
        // Ad ids are searched only outside China. The first non-empty adId in list, slot, then ad
        // order is returned, and null otherwise.
        if (!GrsHelper.isChina) {
            val list = slotData.list
            if (list != null) {
                for (slotList in list) {
                    val publicSlotList = slotList.list
                    if (publicSlotList != null) {
                        for (slot in publicSlotList) {
                            val adList = slot.advertisementEntityList
                            if (adList != null) {
                                for (ad in adList) {
                                    val adId = ad?.adId
                                    if (adId != null && adId.length != 0) {
                                        return adId
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    // Returns 1 when the configured hot ranking value contains the target, else 0
    private fun getShowRanking(mode: Int): Int {
        var showRanking = 0
        try {
            showRanking = 0
            val empty = PreferenceUtils.readString("hot_ranking_show_config_value", "themename")
            // This is a substring test, so mode 1 also matches a stored value such as "10".
            if (!empty.isNullOrEmpty() && empty.contains(mode.toString())) {
                showRanking = 1
            }
            LogUtil2.info("RecommendModel", "getShowRanking : $showRanking , target：$mode")
        } catch (e: Exception) {
            ErrorLogger4.logError("getShowRanking failed: ", e.message, "RecommendModel")
        }
        return showRanking
    }

    private suspend fun handleLoadPresetTheme(
        target: Int, channelList: MutableList<SlotList>? = null
    ) {
        // Nothing happens when no RecommendData is registered for this target or it has no local
        // theme load slot.
        val mate = mates[target] ?: return
        val sort = mate.localThemeLoadSlot ?: return
        // The sort's target is copied and its list emptied, so loadLocalPresetTheme fills a fresh
        // list.
        val realSort = SlotSort(sort.target!!.copy(), sort.order, false)
        realSort.target!!.getList()?.clear()
        val change = loadLocalPresetTheme(getApplication(), realSort)
        if (change) {
            // With a non-empty channel list the slot list is inserted inline at the index from
            // onSort, and a negative index skips it. Otherwise the sort is sent as a
            // RecommendInertMsg, and a null sendChannel sends nothing.
            if (channelList != null && channelList.isNotEmpty()) {
                val insertData = source.onSort(channelList, realSort)
                LogHelper.logValue(
                    insertData, "handleLocalPresetTheme insertData:", "RecommendModel"
                )
                if (insertData >= 0) {
                    channelList.add(insertData, realSort.target!!)
                }
            } else {
                LogUtil2.info("RecommendModel", "handleLocalPresetTheme sendInsertMsg")
                mate.sendChannel?.send(RecommendInertMsg(realSort))
            }
        }
    }

    private suspend fun loadHomeAd(mode: Int, remoteAdConfig: AdRuleResponse): Boolean {
        val advertisementEntityList = remoteAdConfig.advertisementEntityList
        if (advertisementEntityList.isNullOrEmpty()) {
            return false
        }
        // Only the first ad entity is used.
        val adEntity = advertisementEntityList.getOrNull(0) ?: return false
        if (adEntity.adId.isNullOrEmpty() || adEntity.adDisplayType == null) {
            LogUtil2.error("RecommendModel", "remoteAdConfig adId or adDisplayType is null")
            return false
        }
        // Display type 1 maps to 1 and 2 maps to 0 for the loader. Any other value rejects the ad.
        val displayType = when (adEntity.adDisplayType) {
            1 -> 1
            2 -> 0
            else -> {
                LogUtil2.error("RecommendModel", "unknown displayType")
                return false
            }
        }
        val adDataList = pictureAdLoader.loadAd(adEntity.adId, displayType)
        if (adDataList.isNullOrEmpty()) {
            return false
        }
        // Config and ad list are stored only after the loader returns ads, so a false result
        // stores nothing for this mode.
        RecommendAdManager.addAdConfig(mode, adEntity)
        RecommendAdManager.addAdList(mode, adDataList)
        return true
    }
}
