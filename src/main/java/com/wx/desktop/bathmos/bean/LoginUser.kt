/*
 * Keeps the logged-in user's state in one process-wide object: a bag map of items keyed by item
 * ID, plus LiveData for resources, bag updates, month-card data, stop reason and resource sync
 * status. registerDataReceiver hands three private callbacks to the repository, and a flag makes
 * sure this happens only once. Those callbacks feed the map and the LiveData.
 * unRegisterDataReceiver clears that flag and the websocket subscriptions, so a later register
 * subscribes again. onUserChanged empties the bag and leaves the LiveData values as they are.
 */
package com.wx.desktop.bathmos.bean

import androidx.lifecycle.MutableLiveData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.cachedata.GameIniDataManager
import com.wx.desktop.bathmos.data.ImServerRepository
import com.wx.desktop.common.bean.proto.BagItemListProtoOut
import com.wx.desktop.common.bean.proto.BagItemUpdateProtoOut
import com.wx.desktop.common.bean.proto.MonthSynProtoOut
import com.wx.desktop.common.bean.proto.ResourceProto
import com.wx.desktop.common.bean.proto.RoleTrainStopProtoOut
import com.wx.desktop.common.bean.proto.UserItemProto

private const val TAG = "LoginUser"

/**
 * 登录用户数据
 */
object LoginUser {
    /**
     * 背包道具
     */
    private val bagMap: HashMap<Int, UserItemProto> by lazy { hashMapOf() }

    /**
     * 用户资源信息
     */
    val userResource = MutableLiveData<ResourceProto>()

    /**
     * Set by registerDataReceiver and reset by unRegisterDataReceiver. It keeps the callbacks from
     * being registered twice.
     */
    private var isDataRegisterAlready = false

    /**
     * 背包道具更新
     */
    val bagItemUpdate = MutableLiveData<BagItemUpdateProtoOut>()

    /**
     * 月卡订阅信息
     */
    var subscriberCard = MutableLiveData<MonthSynProtoOut>()

    private fun onBagItemUpdate(out: BagItemUpdateProtoOut?) {
        out?.let {
            bagItemUpdate.postValue(out)
        }
        // associateBy is used only for its side effect of writing each item into bagMap, and the
        // returned map is dropped. If two items share an ID, the later one stays.
        out?.item?.associateBy({ it.itemID }, { bagMap[it.itemID] = it })
    }

    private fun onResourceSync(proto: ResourceProto?, errCode: Int) {
        if (proto != null) {
            // LiveData.setValue throws off the main thread, unlike the postValue below.
            userResource.value = proto
        }
        // The error code is posted even when proto is null, so observers see failed syncs too.
        resourceSyncStatus.postValue(errCode)
    }

    private fun onBagItemList(out: BagItemListProtoOut?) {
        // putAll merges the list into the map, so IDs missing from the list keep their earlier
        // entries. Only onUserChanged empties the map.
        out?.let { bagMap.putAll(out.items.associateBy({ it.itemID }, { it })) }
    }

    fun getBag(): Collection<UserItemProto>? {
        return bagMap.values
    }

    val exploreEngryThreshold: Float
        get() {
            val explore = GameIniDataManager.getInstance().getGameIniTransData(
                GlobalValueData.TABLE_NAME, GlobalValueData::class.java
            )
            // A missing table, row or key falls back to 0f.
            val rs = explore?.datalist?.find { it.keyID == "explore_energy_count" }?.value ?: 0f
            return rs
        }

    fun isEnergyEnough(): Boolean {
        val energy = userResource.value?.energy ?: 0
        ModuleSharedComponents.logger.i(TAG, "isEnergy:$energy, exploreEnergy:${exploreEngryThreshold}")
        // The comparison is strict: energy 5 against a threshold of 5 returns false. Before any
        // resource sync, energy counts as 0.
        if (energy > exploreEngryThreshold) {
            return true
        }
        return false
    }


    /**
     * 钻石
     */
    var diamond: Int = 0
    /**
     * 能量
     */
    var energy: Int = 0
    /**
     * 特殊态
     */
    var specialState: Int = 0

    /**
     * 收起原因
     */
    var freeReason: Int = 0

    /**
     * 停止原因
     */
    var stopReason = MutableLiveData<RoleTrainStopProtoOut>()

    /**
     *是否月订阅用户
     */
    fun isMonthlySubscriber(): Boolean {
        return false
    }

    fun monthType(): Int {
        //旧版月卡:0,新版月卡:1
        return if (subscriberCard.value?.isOldMonth == true) 0 else 1
    }

    /**
     * 获取当前VIP等级。
     */
    fun vipLevel(): Int {
        var vip = subscriberCard.value?.vipLevel ?: 0
        // monthType 2 gives -1 and monthType 0 gives 0. Any other type returns vipLevel, for
        // example 3 for monthType 1 with vipLevel 3, or 0 when there is no card data.
        if (subscriberCard.value?.monthType == 2) {
            vip = -1
        } else if (subscriberCard.value?.monthType == 0) {
            vip = 0
        }
        return vip
    }

    fun onUserChanged() {
        ModuleSharedComponents.logger.i(TAG, "onUserChanged")
        bagMap.clear()
    }

    val resourceSyncStatus = MutableLiveData<Int>()

    fun registerDataReceiver() {
        ModuleSharedComponents.logger.i(TAG, "registerDataReceiver() called")
        /** 防止重复注册**/
        if (isDataRegisterAlready) {
            return
        }
        ModuleSharedComponents.logger.i(TAG, "registerDataReceiver")
        isDataRegisterAlready = true
        /**
         * 用户资源做同步
         */
        imServerRepository.resourceSyn(::onResourceSync)
        /**
         * 背包列表
         */
        imServerRepository.bagItemList(::onBagItemList)
        /**
         * 背包道具更新
         */
        imServerRepository.bagItemUpdate(::onBagItemUpdate)
        imServerRepository.registerErrorMsgReceiver()
    }

    fun unRegisterDataReceiver() {
        ModuleSharedComponents.logger.i(TAG, "unRegisterDataReceiver() called")
        isDataRegisterAlready = false
        imServerRepository.clearWebSocketSubscribe()
    }

    private val imServerRepository = ImServerRepository()
}
