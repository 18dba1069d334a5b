/*
 * Keeps the reward-bubble set for the sprite screen in line with task pushes from the IM server,
 * and builds the bag item list for the sprite's current need. registerDataReceiver subscribes once
 * through ImServerRepository and SpriteManager; each push is routed through a companion handler
 * into executeBubbleData or executeTaskWallRewardChangeData. Both merge into bubbleCacheList and
 * then set bubbleUpdateTrigger. Bubbles parked with cachePendingBubble stay outside
 * bubbleCacheList until restorePendingBubbles moves them in. unRegisterDataReceiver, also run from
 * onCleared, drops the subscriptions and resets the guard so registerDataReceiver can subscribe
 * again.
 */
package com.wx.desktop.bathmos.spritemode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.BubbleBean
import com.wx.desktop.bathmos.bean.ItemUseItemData
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.TaskRewardBean
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.data.ImServerRepository
import com.wx.desktop.bathmos.ui.model.BaseUserModel
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.common.bean.proto.FirstExploreProtoOut
import com.wx.desktop.common.bean.proto.MonthSynProtoOut
import com.wx.desktop.common.bean.proto.TaskDataProtoOut
import com.wx.desktop.common.bean.proto.TaskWallRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainFeedProtoIn
import com.wx.desktop.common.bean.proto.TrainFeedProtoOut
import com.wx.desktop.common.bean.proto.WorkItemDetail
import com.wx.desktop.core.util.ContextUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BubbleFactory

/**
 * spritemode 模块的用户数据 ViewModel，继承 [BaseUserModel]。
 * 管理当前用户、精灵、背包数据以及奖励气泡缓存。
 */
class UserModel : BaseUserModel() {

    val spriteManager = SpriteManager(viewModelScope)
    /**
     * Refers to LoginUser itself, so reads through currentUser and direct LoginUser calls see the
     * same state.
     */
    val currentUser = LoginUser

    private val imServerRepository = ImServerRepository()
    /**
     * Built by mutableSetOf, so it keeps insertion order and ignores a bubble equal to one already
     * held; the merge methods below decide membership by taskID instead.
     */
    var bubbleCacheList = mutableSetOf<BubbleBean<*>>()
    /**
     * Set to true after every server-driven merge and to false by restorePendingBubbles; setValue,
     * unlike postValue, must be called on the main thread.
     */
    val bubbleUpdateTrigger = MutableLiveData<Boolean>()

    /**
     * Resolved on first use, so BubbleFactory.get() runs only when a server payload is first
     * turned into bubbles.
     */
    private val bubbleFactory: BubbleFactory by lazy {
        defaultBubbleFactory()
    }

    private val contractAdExposureCd = mutableMapOf<String, Long>()

    /**
     * 待展示的气泡缓存
     */
    var pendingBubbleCacheList = mutableSetOf<BubbleBean<*>>()

    /**
     * Parked bubbles do not reach bubbleCacheList or fire bubbleUpdateTrigger until
     * restorePendingBubbles is called.
     */
    fun cachePendingBubble(bubbleBean: BubbleBean<*>) {
        ModuleSharedComponents.logger.i("UserModel", "cachePendingBubble bubbleBean:$bubbleBean")
        pendingBubbleCacheList.add(bubbleBean)
    }

    /**
     * 清空待展示的气泡
     */
    fun clearPendingBubbles() {
        pendingBubbleCacheList.clear()
    }

    /**
     * 恢复待展示的气泡
     */
    fun restorePendingBubbles() {
        ModuleSharedComponents.logger.i(
            "UserModel",
            "restorePendingBubbles pendingBubbleCacheList:$pendingBubbleCacheList"
        )
        // An empty pending set changes nothing and fires no update.
        if (pendingBubbleCacheList.isNotEmpty()) {
            bubbleCacheList.addAll(pendingBubbleCacheList)
            pendingBubbleCacheList.clear()
            bubbleUpdateTrigger.value = false
        }
    }

    /**
     * 获取当前用户的背包数据
     */
    fun getCurrentUserBagItems(
        preload: Boolean,
        roleId: Int
    ): MutableLiveData<BagView.BagData> {
        // Returned at once; it is filled later from the IO coroutine by postValue, and only when
        // preload is false.
        val aoiBagData = MutableLiveData<BagView.BagData>()
        viewModelScope.launch(Dispatchers.IO) {
            val bagData = BagView.BagData()
            val useItemDataList = GameIniTableManager.getItemUseTable(roleId)
            ModuleSharedComponents.logger.i(
                "UserModel",
                "getCurrentUserBagItems  itemUseTable:$useItemDataList"
            )
            if (useItemDataList != null) {
                val sprite = spriteManager.spriteHost.value
                // Maps item id to count; a missing bag yields an empty map, so every count below
                // reads as 0.
                val bagItemCountMap = LoginUser.getBag().orEmpty().associate { it.itemID to it.count }
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "getCurrentUserBagItems bagItemCountMap:$bagItemCountMap"
                )
                // A sprite that is asleep and sick counts as sick; with no sprite, all three flags
                // are false.
                val currentIsSick =
                    sprite?.isSick() == true || sprite?.isSpriteSleepAndSick() == true
                val currentIsHungry = sprite?.isHungry() == true
                val currentIsSad = sprite?.isSad() == true
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "getCurrentUserBagItems isSick:$currentIsSick isHungry:$currentIsHungry isSad:$currentIsSad"
                )
                // Each has...Items flag is true only when the sprite has that need and the bag
                // holds at least one item that raises the matching value.
                val hasSickItems = currentIsSick && useItemDataList.any { item ->
                    item.healthValue > 0 && getBagItemCount(
                        item.itemId,
                        bagItemCountMap
                    ) > 0
                }
                val hasHungryItems = currentIsHungry && useItemDataList.any { item ->
                    item.hungryValue > 0 && getBagItemCount(item.itemId, bagItemCountMap) > 0
                }
                val hasSadItems = currentIsSad && useItemDataList.any { item ->
                    item.moodValue > 0 && getBagItemCount(item.itemId, bagItemCountMap) > 0
                }
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "getCurrentUserBagItems hasSickItems:$hasSickItems hasHungryItems:$hasHungryItems hasSadItems:$hasSadItems"
                )
                // A need the bag can serve wins over an earlier need it cannot. Example: sick and
                // hungry, with only hunger items in stock, gives 2. If no need can be served, the
                // order is sick, hungry, sad, and 0 means no need.
                val effectiveState = when {
                    hasSickItems -> 1 // health
                    hasHungryItems -> 2 // hungry
                    hasSadItems -> 3 // sadly
                    currentIsSick -> 1 //health
                    currentIsHungry -> 2 //hungry
                    currentIsSad -> 3 //moodValue
                    else -> 0
                }
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "getCurrentUserBagItems effectiveState:$effectiveState"
                )
                val filteredUseItems = mutableListOf<ItemUseItemData>()
                for (item in useItemDataList) {
                    // With preload, every row is kept and the title stays unset. With state 0 and
                    // no preload, nothing is kept and an empty list is set.
                    if (preload) {
                        filteredUseItems.add(item)
                    } else {
                        when (effectiveState) {
                            1 -> { // 匹配health
                                bagData.title = ContextUtil.getContext().getString(R.string.healty_value)
                                bagData.titleValue = sprite?.spriteInfo?.health?.value ?: 0
                                if (item.healthValue > 0) filteredUseItems.add(item)
                            }

                            2 -> { // 匹配hungry
                                bagData.title = ContextUtil.getContext().getString(R.string.hungry_value)
                                bagData.titleValue = sprite?.spriteInfo?.physical?.value ?: 0
                                if (item.hungryValue > 0) filteredUseItems.add(item)
                            }

                            3 -> { // 匹配moodValue
                                bagData.title = ContextUtil.getContext().getString(R.string.mood_value)
                                bagData.titleValue = sprite?.spriteInfo?.mood?.value ?: 0
                                if (item.moodValue > 0) filteredUseItems.add(item)
                            }
                        }
                    }
                }
                // 转换为BagItemBean
                val itemBeans = filteredUseItems.mapNotNull { item ->
                    createBagItemBean(
                        item,
                        effectiveState,
                        getBagItemCount(item.itemId, bagItemCountMap)
                    )
                }
                bagData.itemBeans = itemBeans
            }
            // If the item-use table is missing, the posted BagData is the default one built above.
            if (!preload) {
                aoiBagData.postValue(bagData)
            }
        }

        return aoiBagData
    }

    /**
     * 创建背包的道具Bean
     */
    private fun createBagItemBean(
        data: ItemUseItemData,
        effectiveState: Int,
        count: Int
    ): BagView.BagItemBean? {
        ModuleSharedComponents.logger.i(
            "UserModel",
            "createBagItemBean useItemData:$data  effectiveState:$effectiveState count:$count"
        )
        // Returns null when the base table is missing or has no row for the item, and mapNotNull
        // then drops that item.
        val itemBase =
            GameIniTableManager.getItemBaseTable()?.find { it.itemId == data.itemId } ?: return null
        // BagItemBean is a Java class: its arguments go by position (item id, quality, value the
        // item adds, icon, count).
        return BagView.BagItemBean(
            itemBase.itemId,
            itemBase.itemQuality,
            when (effectiveState) {
                1 -> data.healthValue
                2 -> data.hungryValue
                3 -> data.moodValue
                else -> 0
            },
            WebResVersionManager.getInstance().getWebResourceUrl(itemBase.itemIcon),
            count
        )
    }

    fun trackWithIpcBubble(
        enterId: String, roleID: Int, items: List<WorkItemDetail>?,
        isWallPaper: Int,
        loginPageTime: Long
    ) {
        getTrackMonthCardMap()
        (System.currentTimeMillis() - loginPageTime).toString()
    }

    fun isEnergyEnough(): Boolean {
        return currentUser.isEnergyEnough()
    }

    companion object {
        private fun defaultBubbleFactory(): BubbleFactory = BubbleFactory.get()

        /**
         * A null bubble or one without taskrewardDetail never matches.
         */
        private fun matchesTaskId(taskIdValue: Int, bubbleBeanItem: BubbleBean<*>?): Boolean {
            return bubbleBeanItem?.taskrewardDetail?.taskID == taskIdValue
        }
        private fun getBagItemCount(itemId: Int, bagItemCountMap: Map<Int, Int>): Int {
            return bagItemCountMap[itemId] ?: 0
        }

        /**
         * The first full push: the whole cache is emptied before merging, so only the server's
         * list remains afterwards.
         */
        private fun onTaskRewardDataRegistered(
            userModel: UserModel,
            enterId: String,
            taskRewardDetailProtoOut: TaskDataProtoOut?,
        ) {
            ModuleSharedComponents.logger.i("UserModel", "taskRewardData:$taskRewardDetailProtoOut")
            userModel.bubbleCacheList.clear()
            userModel.executeBubbleData(
                enterId, taskRewardDetailProtoOut
            ) { list -> list.removeIf { it is TaskRewardBean } }
        }

        /**
         * Later pushes merge into the existing cache without clearing it, so bubbles whose taskID
         * is already held stay unchanged.
         */
        private fun onTaskRewardDetailUpdated(
            userModel: UserModel,
            enterId: String,
            taskRewardDetailProtoOut: TaskDataProtoOut?,
        ) {
            userModel.executeBubbleData(
                enterId, taskRewardDetailProtoOut
            ) { list -> list.removeIf { it is TaskRewardBean } }
        }

        private fun onTaskWallRewardChanged(
            userModel: UserModel,
            rewardChangeProtoOut: TaskWallRewardProtoOut?,
        ) {
            userModel.executeTaskWallRewardChangeData(rewardChangeProtoOut)
        }
    }

    /**
     * 核心业务方法：处理气泡数据的更新逻辑
     * @param enterId 入口ID
     * @param taskRewardDetailProtoOut 服务端下发的任务数据
     * @param clearCache 服务端列表为空时清理本地缓存气泡集合的函数
     */
    private fun executeBubbleData(
        enterId: String,
        taskRewardDetailProtoOut: TaskDataProtoOut?,
        clearCache: (MutableSet<BubbleBean<*>>) -> Unit
    ) {
        // Details with state 0 are skipped, as are any the factory turns into null.
        val sendList = taskRewardDetailProtoOut?.details
            ?.filter { it.state != 0 }
            ?.mapNotNull { bubbleFactory.create(it) }
            .orEmpty()
        val sendLocalList = bubbleCacheList.toList()
        ModuleSharedComponents.logger.i(
            "UserModel",
            "奖励气泡数据更新-原始数据 | 服务下发列表:$sendList | 本地列表:$sendLocalList"
        )
        // An empty server list hands the cache to the caller's cleanup. Both handlers then remove
        // every TaskRewardBean and leave other bubble types in place.
        if (sendList.isEmpty()) {
            ModuleSharedComponents.logger.i(
                "UserModel",
                "气泡数据更新-远程列表为空，执行外部清理逻辑"
            )
            clearCache(bubbleCacheList)
            bubbleUpdateTrigger.setValue(true)
            return
        }
        // Only server bubbles with a taskID not already cached are added. Example: cached IDs {5,
        // 7} and server IDs 5 and 8 give one addition, ID 8. Server bubbles with a null taskID are
        // never added.
        val localValidTaskIds = sendLocalList.mapNotNull { it?.taskrewardDetail?.taskID }.toSet()
        ModuleSharedComponents.logger.i(
            "UserModel",
            "气泡数据更新-本地有效taskID集合: $localValidTaskIds"
        )
        val sendNewList = sendList.filter {
            val taskId = it?.taskrewardDetail?.taskID
            taskId != null && taskId !in localValidTaskIds
        }
        ModuleSharedComponents.logger.i(
            "UserModel",
            "气泡数据更新-远程新数据（需新增）: $sendNewList"
        )
        synchronized(bubbleCacheList) {
            if (sendNewList.isNotEmpty()) {
                bubbleCacheList.addAll(sendNewList)
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "气泡数据更新-新增${sendNewList.size}条新气泡"
                )
            } else {
                ModuleSharedComponents.logger.i(
                    "UserModel",
                    "气泡数据更新-无新数据，忽略处理"
                )
            }
        }
        ModuleSharedComponents.logger.i(
            "UserModel",
            "气泡数据更新完成 | 最终列表: $bubbleCacheList"
        )
        bubbleUpdateTrigger.setValue(true)
    }

    /**
     * 任务墙奖励变更数据处理核心逻辑
     */
    private fun executeTaskWallRewardChangeData(
        rewardChangeProtoOut: TaskWallRewardProtoOut?
    ) {
        if (rewardChangeProtoOut == null) {
            ModuleSharedComponents.logger.i("UserModel", "任务墙奖励变更数据为空")
            return
        }
        // taskID and state must be present; the !! operator throws NullPointerException if either
        // is null.
        val taskId = rewardChangeProtoOut.taskID!!
        val state = rewardChangeProtoOut.state!!
        val task = rewardChangeProtoOut.task
        val newTaskList = task?.mapNotNull { bubbleFactory.create(it) }.orEmpty()
        ModuleSharedComponents.logger.i(
            "UserModel",
            "处理任务墙奖励内容变更 | taskID:$taskId, state:$state, 新任务列表:$newTaskList"
        )
        synchronized(bubbleCacheList) {
            // Every cached bubble for this taskID is removed before state is checked, so even an
            // unknown state leaves the task with no bubbles.
            val oldCount = bubbleCacheList.count { matchesTaskId(taskId, it) }
            bubbleCacheList.removeIf { matchesTaskId(taskId, it) }
            when (state) {
                1 -> ModuleSharedComponents.logger.i(
                    "UserModel",
                    "state" + state + "：删除taskID=" + taskId + "，共删" + oldCount + " 条"
                )

                // States 2 and 3 replace instead of only delete. Example: two cached bubbles for
                // task 9 and three built from the payload leave three.
                2, 3 -> {
                    ModuleSharedComponents.logger.i(
                        "UserModel",
                        "state" + state + "：删除taskID=" + taskId + "，共删" + oldCount + " 条"
                    )
                    if (newTaskList.isNotEmpty()) {
                        bubbleCacheList.addAll(newTaskList)
                        ModuleSharedComponents.logger.i(
                            "UserModel",
                            "新增" + newTaskList.size + "条气泡"
                        )
                    }
                }

                else -> ModuleSharedComponents.logger.w("UserModel", "未知state：$state")
            }
        }
        bubbleUpdateTrigger.setValue(true)
    }

    /**
     * 删除气泡
     */
    fun removeBubbleBean(bubbleBean: BubbleBean<*>) {
        bubbleCacheList.remove(bubbleBean)
    }

    fun firstExploreSubscribe(): MutableLiveData<FirstExploreProtoOut> {
        return imServerRepository.firstExploreSubscribe()
    }

    fun getTrackMonthCardMap(): Map<String, String> {
        // Each field is null when the subscriber card is absent or is not a MonthSynProtoOut;
        // vipLevel then falls back to 0.
        val bool: Boolean? = (currentUser.subscriberCard.value as? MonthSynProtoOut)?.isOldMonth
        var monthlyLevel: Int? = (currentUser.subscriberCard.value as? MonthSynProtoOut)?.vipLevel ?: 0
        val monthType: Int? = (currentUser.subscriberCard.value as? MonthSynProtoOut)?.monthType
        // monthType 2 always reports level -1 and monthType 0 reports 0, whatever vipLevel is;
        // other types keep vipLevel.
        if (monthType == 2) {
            monthlyLevel = -1
        }
        if (monthType == 0) {
            monthlyLevel = 0
        }
        val map = mutableMapOf<String, String>()
        // "1" only when isOldMonth is exactly false; true or an absent card both give "0".
        // Example: monthType 2, isOldMonth false, vipLevel 3 gives monthType "1" and level "-1".
        map["monthType"] = if (bool == false) "1" else "0"
        map["level"] = monthlyLevel?.toString() ?: "0"

        return map
    }

    fun isMonthlySubscriber(): Boolean {
        return currentUser.isMonthlySubscriber()
    }

    fun feedSprite(
        trainFeedProtoIn: TrainFeedProtoIn,
        result: (TrainFeedProtoOut?, Int) -> Unit
    ): Boolean {
        return imServerRepository.feedSprite(trainFeedProtoIn = trainFeedProtoIn, result)
    }

    private val isDataRegisteredAlready = AtomicBoolean(false)

    override fun onCleared() {
        super.onCleared()
        unRegisterDataReceiver()
    }

    fun registerDataReceiver(enterId: String) {
        ModuleSharedComponents.logger.i("UserModel", "registerDataReceiver enterId: $enterId : $this")
        // getAndSet lets only the first caller through; later calls return until
        // unRegisterDataReceiver resets the flag, whatever enterId they pass.
        if (isDataRegisteredAlready.getAndSet(true)) {
            ModuleSharedComponents.logger.i("UserModel", "already registered")
            return
        }
        spriteManager.registerDataReceiver()
        isDataRegisteredAlready.set(true)
        // The callbacks hold this instance and the first enterId; the first channel clears the
        // cache, the other two merge into it.
        imServerRepository.getTaskRewardDetail { out ->
            UserModel.onTaskRewardDataRegistered(this, enterId, out)
        }
        imServerRepository.getTaskRewardDetailChange { out ->
            UserModel.onTaskRewardDetailUpdated(this, enterId, out)
        }
        imServerRepository.getTaskWallRewardChange { out ->
            UserModel.onTaskWallRewardChanged(this, out)
        }
    }

    /**
     * Clears the repository's WebSocket subscriptions and the sprite's receivers, then resets the
     * guard so a later registerDataReceiver subscribes again.
     */
    fun unRegisterDataReceiver() {
        ModuleSharedComponents.logger.i("UserModel", "unRegisterDataReceiver() called$this")
        imServerRepository.clearWebSocketSubscribe()
        spriteManager.unRegisterDataReceiver()
        isDataRegisteredAlready.set(false)
    }
}
