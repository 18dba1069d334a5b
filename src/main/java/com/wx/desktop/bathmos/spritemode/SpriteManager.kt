/*
 * Keeps the client-side state of the trained sprites in step with pushes from the IM server.
 * registerDataReceiver hooks one callback per message type on imServerRepository. The full train
 * push creates or reuses a Sprite in spriteList and stores the raw record in baseTrainDataMap.
 * Later partial pushes (values, wait states, position swaps, boxes, rewards, red dots) patch both
 * that map entry and the matching Sprite's LiveData. spriteHost and spriteMiddle expose the sprite
 * at the MIDDLE position. Handlers that use setValue must be called on the main thread, and
 * unRegisterDataReceiver unsubscribes this instance from WebConnectorManager.
 */
package com.wx.desktop.bathmos.spritemode

import androidx.lifecycle.MutableLiveData

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.RoleBaseData
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.cachedata.GameIniDataManager
import com.wx.desktop.bathmos.data.ImServerRepository
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.common.bean.WorkRewardSubType
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.common.bean.proto.RoleUnlockProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainBoxDetail
import com.wx.desktop.common.bean.proto.TrainChangePosProtoOut
import com.wx.desktop.common.bean.proto.TrainChangeRoleProtoOut
import com.wx.desktop.common.bean.proto.TrainProProtoOut
import com.wx.desktop.common.bean.proto.TrainProStateDetail
import com.wx.desktop.common.bean.proto.TrainProtoOut
import com.wx.desktop.common.bean.proto.TrainRoleChoiceDetail
import com.wx.desktop.common.bean.proto.TrainRoleTimeDataProtoOut
import com.wx.desktop.common.bean.proto.TrainStateProtoOut
import com.wx.desktop.common.bean.proto.TrainWaitChangeProtoOut
import com.wx.desktop.common.bean.proto.WorkDrapDetail
import com.wx.desktop.common.bean.proto.WorkGetRewardProtoIn
import com.wx.desktop.common.bean.proto.WorkGetRewardProtoOut
import com.wx.desktop.common.bean.proto.WorkItemDetail
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.GlideUtil2
import unnamed.SpUtils

/**
 * 数码精灵管理类
 */
class SpriteManager(private val coroutineScope: CoroutineScope) {

    /**
     * Set only through setNativeDataModel; while it is null, preloadWallpaperImage skips every
     * item.
     */
    private var nativeDataModel: NativeDataModel? = null

    /**
     * 当前精灵
     */
    val spriteHost: MutableLiveData<Sprite?> = MutableLiveData()

    /**
     * 当前精灵
     */
    val spriteMiddle: MutableLiveData<Sprite?> = MutableLiveData()

    /**
     * 精灵列表
     */
    private val spriteList = ArrayList<Sprite>()

    /**
     * 与IM服务器通信类
     */
    val imServerRepository: ImServerRepository = ImServerRepository()

    /**
     * 场景周期奖励
     */
    val sceneRewardData: MutableLiveData<SceneRewardDataProtoOut> = MutableLiveData()

    /**
     * 场景奖励数据
     */
    val sceneRewardItem: MutableLiveData<SceneRewardProtoOut> = MutableLiveData()

    /**
     * 训练精灵状态数据
     */
    val trainState: MutableLiveData<TrainStateProtoOut> = MutableLiveData()

    /**
     * 正常状态解锁角色相关数据
     */
    private val roleUnlock: MutableLiveData<RoleUnlockProtoOut> = MutableLiveData()


    /**
     * 训练数据会有多次返回，在这里处理一份
     */
    private val baseTrainDataMap: MutableMap<Int, TrainProtoOut> = LinkedHashMap()


    /**
     * Receives the roleID of each train record whose rolePos is MIDDLE; nothing in this class
     * reads it back.
     */
    private val spriteSwitch: MutableLiveData<Int> = MutableLiveData()


    /**
     * 发送红点使用
     */
    private val newSpriteNotifyLiveData = MutableLiveData<Boolean>()


    /**
     * 场景红点
     */
    val trainRedData = MutableLiveData<RedUpdateProtoOut>()


    /**
     * work更新数据
     */
    private val workGetReward = MutableLiveData<WorkGetRewardProtoOut>()

    /**
     * @param trainPro
     */
    private fun updateBaseTrainData(trainPro: TrainProProtoOut) {
        // Only an entry already stored by a full train push is patched; a value push for an
        // unknown roleID is dropped here, though updateSpriteProperty still runs for it.
        baseTrainDataMap[trainPro.roleID]?.let {
            it.proHealth = trainPro.proHealth
            it.proHungry = trainPro.proHungry
            it.proMood = trainPro.proMood
        }
    }

    /**
     * 交换顺序
     *
     * @param trainChangePos
     */
    private fun updateBaseTrainData(trainChangePos: TrainChangePosProtoOut) {
        // 设置精灵位置
        baseTrainDataMap.forEach {
            // The two loops write the new positions into every stored record with a matching
            // roleID. The Sprite objects are updated only by the when blocks below.
            if (it.value.roleID == trainChangePos.roleID1)
                it.value.rolePos = trainChangePos.newPos1
        }
        baseTrainDataMap.forEach {
            if (it.value.roleID == trainChangePos.roleID2)
                it.value.rolePos = trainChangePos.newPos2
        }
        // 主显示精灵设置
        ModuleSharedComponents.logger.d(TAG, "互换接口 trainChangePos=$trainChangePos")
        // Each when block reads a sprite's rolePos LiveData as it stands at that moment. A
        // preceding updateSpriteAndSpriteListData call may already have moved it to MIDDLE.
        when (trainChangePos.newPos2) {
            SpriteTrainLocal.ZERO.value -> {
                val sprite = spriteList.firstOrNull { it.roleId == trainChangePos.roleID1 }
                if (sprite != null) {
                    if (sprite.rolePos.value == SpriteTrainLocal.MIDDLE.value) {
                        spriteHost.value = null
                    } else {
                        ModuleSharedComponents.logger.w(TAG, "updateBaseTrainData newPos2" + trainChangePos + ".newPos2")
                    }
                }
            }

            SpriteTrainLocal.MIDDLE.value -> {
                updateSpriteAndSpriteListData(
                    SpriteTrainLocal.MIDDLE.value,
                    trainChangePos.roleID2
                )
            }
        }
        when (trainChangePos.newPos1) {
            SpriteTrainLocal.ZERO.value -> {
                val sprite = spriteList.firstOrNull { it.roleId == trainChangePos.roleID2 }
                if (sprite == null) {
                    ModuleSharedComponents.logger.w(TAG, "updateBaseTrainData no find sprite by roleID2 " + trainChangePos.roleID2)
                    // Returning here only skips the rest of this when block, since nothing follows
                    // it.
                    return
                }
                if (sprite.rolePos.value == SpriteTrainLocal.MIDDLE.value) {
                    spriteHost.value = null
                } else {
                    ModuleSharedComponents.logger.w(TAG, "updateBaseTrainData newPos1" + trainChangePos.newPos1)
                }
            }

            SpriteTrainLocal.MIDDLE.value -> {
                updateSpriteAndSpriteListData(
                    SpriteTrainLocal.MIDDLE.value,
                    trainChangePos.roleID1
                )
            }
        }
    }

    /**
     * @param trainWaitChange 更新精灵信息
     */
    private fun updateBaseTrainData(trainWaitChange: TrainWaitChangeProtoOut) {
        ModuleSharedComponents.logger.i(TAG, "updateBaseTrainData = $trainWaitChange")
        // Adding always appends a new detail, even when one with the same stateID exists. Removing
        // drops every entry with that stateID. A null proStates list is left untouched.
        baseTrainDataMap[trainWaitChange.roleID]?.let {
            if (trainWaitChange.isAdd) {
                it.proStates?.add(getTrainProStateDetail(trainWaitChange))
            } else {
                it.proStates?.removeIf { b -> b.proStateID == trainWaitChange.stateID }
            }
        }
    }

    /**
     * @param trainState 更新精灵信息
     */
    private fun updateBaseTrainData(trainState: TrainStateProtoOut) {
        ModuleSharedComponents.logger.d(TAG, "updateBaseTrainData() called with: trainState = $trainState")
        // Copies only the four state fields; the values, rewards and position in the stored record
        // are kept.
        baseTrainDataMap[trainState.roleID]?.let {
            it.freeReason= trainState.freeReason
            it.specialState= trainState.specialState
            it.roleStateID=trainState.roleStateID
            it.roleStateType=trainState.roleStateType
        }
    }

    /**
     * 清空精灵数据
     */
    fun clearAllSprite() {
        ModuleSharedComponents.logger.i(TAG, "clearAllSprite: ")
        // baseTrainDataMap is not cleared, so getBaseTrainData still returns the last records
        // after this call.
        spriteList.clear()
        spriteHost.value = null
        spriteMiddle.value = null
    }

    /**
     * @param trainWaitChange
     * @return TrainProStateDetail
     */
    private fun getTrainProStateDetail(trainWaitChange: TrainWaitChangeProtoOut): TrainProStateDetail {
        val trainProStateDetail = TrainProStateDetail()
        trainProStateDetail.proStateID = trainWaitChange.stateID
        trainProStateDetail.proStateType = trainWaitChange.stateType
        return trainProStateDetail
    }

    /**
     * 获取训练属性数据
     *
     * @param roleId
     * @return TrainProtoOut?
     */
    fun getBaseTrainData(roleId: Int): TrainProtoOut? {
        // Returns the stored record itself, so changes a caller makes to it show up in later
        // reads.
        return baseTrainDataMap[roleId]
    }

    /**
     * 获取训练精灵数据Map
     *
     * @return MutableMap<Int, TrainProtoOut>
     */
    fun getBaseTrainDataMap(): MutableMap<Int, TrainProtoOut> {
        // Hands out the backing LinkedHashMap rather than a copy; its iteration order is the order
        // in which roleIDs were first pushed.
        return baseTrainDataMap
    }

    /**
     * 获取气泡上显示的钻石或壁纸数量
     *
     * @param roleID 角色ID
     * @param isWallPaper
     * @return Int 钻石或壁纸数量
     */
    fun getBubbleDiamondOrWallpaper(roleID: Int, isWallPaper: Int = 1): Int {
        var num = 0
        // Sums itemCount over workRewards whose isDiamond equals isWallPaper. Example: rewards
        // (isDiamond 1, count 2), (1, 3), (0, 5) give 5 for the default 1 and 5 for 0. An unknown
        // role or a null list gives 0.
        baseTrainDataMap[roleID]?.let {
            val wallPaperList = baseTrainDataMap[roleID]?.workRewards?.filter { it.isDiamond == isWallPaper }
            wallPaperList?.let { list ->
                if (list.isNotEmpty()) {
                    for (item in list) {
                        num += item.itemCount
                    }
                }
            }
        }
        return num
    }

    /**
     * 获取当前主显示精灵数据
     */
    fun getCurrentDisplayingSprite(): Sprite? {
        return spriteHost.value
    }


    fun getNativeDataModel(): NativeDataModel? {
        return nativeDataModel
    }

    fun getNewSpriteNotifyLiveData(): MutableLiveData<Boolean> {
        return newSpriteNotifyLiveData
    }

    /**
     * 根据RoleBaseItemData中的角色id查找角色名称
     *
     * @return String?
     */
    fun getRoleNameByRoleBaseItemData(roleId: Int): String? {
        // Returns null when the table is missing or empty, "" when the table has rows but none
        // with this roleID, and the first matching roleName otherwise.
        val roleBaseData = GameIniDataManager.getInstance().getTable(RoleBaseData::class.java) as RoleBaseData?
        if (roleBaseData != null && roleBaseData.datalist.isNotEmpty()) {
            for (item in roleBaseData.datalist) {
                if (roleId == item.roleID) return item.roleName
            }
            return ""
        }
        ModuleSharedComponents.logger.e(TAG, "getRoleBaseItemData roleBaseData is empty")
        return null
    }



    /**
     * 根据场景ID获取场景奖励数据
     */
    fun getSceneRewardProtoOut(position: Int): SceneRewardProtoOut? {
        if (sceneRewardData.value == null) {
            return null
        }
        val list = sceneRewardData.value?.list
        // Expects list to be non-null whenever sceneRewardData holds a value, because of the !!.
        // The first entry whose sceneID equals position is returned.
        val sceneList = list!!.firstOrNull { it.sceneID == position }

        return sceneList
    }


    fun getSpriteList(): List<Sprite> {
        // Exposes the live ArrayList typed as List, so callers see every later add or remove.
        return spriteList
    }




    fun getWorkGetReward(): MutableLiveData<WorkGetRewardProtoOut> {
        return workGetReward
    }

    /**
     * 预加载壁纸图片
     *
     * @param wallpaperData
     */
    private fun preloadWallpaperImage(wallpaperData: List<WorkDrapDetail>) {
        // The copy is taken before launching, so the IO coroutine iterates a snapshot that later
        // changes to the caller's list cannot affect.
        val localList = ArrayList(wallpaperData)
        coroutineScope.launch(Dispatchers.IO) {
            // Only items with isDiamond2 false are preloaded. The resource is looked up with the
            // role id from SpUtils, not the roleID of the drop.
            localList.filter { !it.isDiamond2 }.forEach { workDrapDetail ->
                nativeDataModel?.getRoleWallPaperWebResource(SpUtils.getRoleID(), workDrapDetail.itemID)
                    ?.let { GlideUtil2.preloadImage(ContextUtil.getContext(), it) }
            }
        }
    }

    /**
     * 注册数据接收
     */
    fun registerDataReceiver() {
        ModuleSharedComponents.logger.i(TAG, "spriteManager:$this")

        // 注册 trainData
        imServerRepository.getTrainData { remoteData ->
            ModuleSharedComponents.logger.i(
                TAG,
                "getTrainData  remoteData:$remoteData  thread:${Thread.currentThread().name}"
            )
            // The sprite is matched by roleId. A new Sprite is added only when no match exists, so
            // repeated pushes for one role reuse the same object.
            val sprite = spriteList.firstOrNull { it.roleId == remoteData.roleID } ?: run {
                ModuleSharedComponents.logger.i(TAG, "getTrainData existingSprite为空")
                val newSprite = Sprite(remoteData.roleID, coroutineScope)
                // At three or more sprites, every sprite whose current rolePos equals the incoming
                // position is removed before the new one is added. If none shares the position,
                // the list grows past three.
                if (spriteList.size >= 3) {
                    // 精灵已满时移除同位置的精灵
                    spriteList.removeIf { it.rolePos.value == remoteData.rolePos }
                }
                spriteList.add(newSprite)
                newSprite
            }
            // A full push replaces the whole stored record for the role, unlike the partial
            // handlers that patch it in place.
            baseTrainDataMap[remoteData.roleID] = remoteData
            LoginUser.specialState = remoteData.specialState
            LoginUser.freeReason = remoteData.freeReason
            if (remoteData.rolePos == SpriteTrainLocal.MIDDLE.value) {
                ModuleSharedComponents.logger.i(TAG, "主入住角色roleID:${remoteData.roleID}  sprite:$sprite")
                spriteHost.postValue(sprite)
                // spriteMiddle is set at once here and posted again from the coroutine below,
                // while spriteHost is only posted.
                spriteMiddle.value = sprite
                spriteSwitch.postValue(remoteData.roleID)
            }
            coroutineScope.launch(Dispatchers.IO) {
                val pendingName = {
                    sprite.spriteInfo.name.postValue(getRoleNameByRoleBaseItemData(remoteData.roleID))
                }
                // The lambda is kept on spriteInfo so the name lookup can be run again later. It
                // is also invoked immediately off the main thread, posting the name from the ini
                // table.
                sprite.spriteInfo.pendingName = pendingName
                pendingName.invoke()
                sprite.roleStateID = remoteData.roleStateID
                sprite.spriteInfo.mood.postValue(remoteData.proMood)
                sprite.spriteInfo.health.postValue(remoteData.proHealth)
                sprite.spriteInfo.physical.postValue(remoteData.proHungry)
                sprite.behaviorState.postValue(remoteData.roleStateType)
                sprite.rolePos.postValue(remoteData.rolePos)
                sprite.characterState.postValue(remoteData.proStates)
                if (remoteData.rolePos == SpriteTrainLocal.MIDDLE.value) {
                    spriteMiddle.postValue(sprite)
                } else {
                    ModuleSharedComponents.logger.w(TAG, "rolePos:${remoteData.rolePos}")
                }
            }
            ModuleSharedComponents.logger.i(TAG, "收到当前精灵RoleID:${remoteData.roleID}==>数据$remoteData")
            // isCleanAll is true, so the drop lists are replaced by this push rather than appended
            // to.
            updateSpriteWrokDropReward(remoteData.roleID, remoteData.workRewards, true)
        }
        // 注册 training box monitor
        imServerRepository.getTrainBoxReward { trainBoxReward ->
            for (sprite in spriteList) {
                // The reward count is applied only to a sprite at MIDDLE, and only when the
                // reward's boxID equals the MIDDLE value. Only items with itemID 101 are summed,
                // and a sum of 0 leaves treasureBoxRewardState unchanged.
                if (sprite.rolePos.value == SpriteTrainLocal.MIDDLE.value && trainBoxReward != null
                    && trainBoxReward.boxID == SpriteTrainLocal.MIDDLE.value
                ) {
                    val items = trainBoxReward.items
                    if (!items.isNullOrEmpty()) {
                        var count = 0
                        for (item in items) {
                            if (item.itemID == 101) {
                                count += item.itemCount
                            }
                        }
                        if (count > 0) {
                            ModuleSharedComponents.logger.i(TAG, "trainBoxReward count:$count")
                            sprite.treasureBoxRewardState.value = count
                        }
                    }
                }
                val boxList = sprite.trainBoxState.value
                if (!boxList.isNullOrEmpty()) {
                    // 移除已领取的宝箱和状态为3的宝箱
                    sprite.trainBoxState.value = boxList.filter {
                        // Reads as !((reward present and same boxID) or boxState == 3). Example: a
                        // reward for box 2 with boxes [2 (state 1), 5 (state 3), 7 (state 1)]
                        // leaves [7]. A null reward removes only the state-3 boxes.
                        !(trainBoxReward != null && it.boxID == trainBoxReward.boxID || it.boxState == 3)
                    }.toMutableList()
                }
            }
        }
        // 注册 打工宝箱状态
        imServerRepository.workTrainBoxAdd { boxDetail ->
            ModuleSharedComponents.logger.i(TAG, "打工返回宝箱状态:数据$boxDetail")
            if (boxDetail == null) return@workTrainBoxAdd
            for (sprite in spriteList) {
                val boxList = sprite.trainBoxState.value
                // Every sprite loses any older copy of this boxID and every state-3 box. The new
                // box is added only to the sprite whose rolePos equals its boxID, so box IDs line
                // up with positions.
                val newList: MutableList<TrainBoxDetail> = if (!boxList.isNullOrEmpty()) {
                    boxList.filter { it.boxID != boxDetail.boxID && it.boxState != 3 }.toMutableList()
                } else {
                    ArrayList()
                }
                if (boxDetail.boxState != 3 && sprite.rolePos.value == boxDetail.boxID) {
                    newList.add(boxDetail)
                }
                // Each sprite's list is always replaced, even when nothing changed.
                sprite.trainBoxState.value = newList
            }
        }
        // 注册 work add reward
        imServerRepository.initWorkAddReward {
            updateSpriteWrokDropReward(it.roleID, it.items)
        }
        // 注册 searchTrainBoxMonitor
        imServerRepository.searchTrainBoxState { trainBox ->
            for (sprite in spriteList) {
                // A null box list clears every sprite's boxes, while an empty non-null list leaves
                // them unchanged. A non-empty list replaces them on every sprite, minus state-3
                // boxes.
                val boxes = trainBox?.boxes
                if (boxes == null && sprite.trainBoxState.value != null) {
                    sprite.trainBoxState.value = null
                }
                if (!boxes.isNullOrEmpty()) {
                    sprite.trainBoxState.postValue(boxes.filter { it.boxState != 3 }.toMutableList())
                }
            }
        }
        // 注册 work get reward
        imServerRepository.initGetRewardReturnData {
            // Claimed items are removed from the local lists first, so observers of workGetReward
            // see the reduced lists.
            updateBaseTrainDataWithWorkDrapDetails(it.roleID, it.items)
            workGetReward.postValue(it)
        }
        // 注册 场景奖励数据
        imServerRepository.initSceneRewardReturn { sceneReward ->
            sceneRewardData.value?.list?.firstOrNull { it.sceneID == sceneReward.sceneID }?.let {
                // The matching entry is changed in place, so observers of sceneRewardData are not
                // notified; they are told through sceneRewardItem instead.
                it.rate = sceneReward.rate
                it.state = sceneReward.state
            }
            sceneRewardItem.postValue(sceneReward)
        }
        // 注册 角色状态相关数据
        imServerRepository.initTrainStateData { stateData ->
            LoginUser.freeReason = stateData.freeReason
            val sprite = spriteList.firstOrNull { it.roleId == stateData.roleID }
            if (sprite != null) {
                sprite.roleStateID = stateData.roleStateID
                sprite.behaviorState.value = stateData.roleStateType
                sprite.characterState.value = stateData.roleProStates
                // The incoming roleStateType is overwritten with sprite.behavioralState.first's
                // value before stateData is posted, so trainState observers get that value instead
                // of the received one.
                stateData.roleStateType = sprite.behavioralState.first.value
                ModuleSharedComponents.logger.i(
                    TAG,
                    "initTrainStateData:${stateData.roleID},sprite.roleStateID:${sprite.roleStateID}" +
                        " sprite.behaviorState.value=${sprite.behaviorState.value}" +
                        " sprite.characterState.value=${sprite.characterState.value}"
                )
                trainState.postValue(stateData)
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "roleId:${stateData.roleID},spriteList:${spriteList.joinToString { "sprite:$it" }}"
                )
            }
            // The stored record is patched even when no sprite matches the roleID.
            updateBaseTrainData(stateData)
        }
        // 注册 训练等待态改变
        imServerRepository.initTrainWaitChangeData {
            // The map entry is updated before the sprite's characterState, and both use the same
            // message.
            updateBaseTrainData(it)
            updateSpriteCharacterState(it)
        }
        // 注册 训练数值改变
        imServerRepository.initTrainProData {
            updateBaseTrainData(it)
            updateSpriteProperty(it)
        }
        // 角色位置交换
        imServerRepository.initTrainChangePos {
            // Only a position swap passes through the map update, which also moves the host
            // sprite.
            updateBaseTrainData(it)
        }
        // 角色定时数据更新
        imServerRepository.initTrainRoleTime { }
        // 角色选择切换角色信息接口
        imServerRepository.getTrainRoleChangeReturn { }
        // 正常状态解锁角色相关数据的接口
        imServerRepository.initRoleUnlock {
            roleUnlock.postValue(it)
        }
        // 场景奖励数据的返回接口
        imServerRepository.initSceneRewardData {
            // setValue here replaces the whole scene list that getSceneRewardProtoOut and the
            // scene reward handler read.
            sceneRewardData.value = it
        }
        // 推送红点通知
        imServerRepository.intRedDotData { redUpdate ->
            if (redUpdate != null && redUpdate.iconType == 6) {
                // iconId 从第3位起为角色ID
                val roleID = runCatching { redUpdate.iconId.substring(2).toInt() }.getOrDefault(0)
                // Example: iconId "ab12" yields roleID 12. An id too short or not numeric falls
                // back to 0, and storeRedDotState is set to 0 when red and 8 otherwise.
                val isRed = redUpdate.red?.isRed == true
                ModuleSharedComponents.logger.i(TAG, "收到红点:$redUpdate roleID:$roleID")
                spriteList.firstOrNull { it.roleId == roleID }?.storeRedDotState?.value = if (isRed) 0 else 8
            } else if (redUpdate != null && redUpdate.iconType == 7) {
                // Icon type 7 is passed on whole; icon type 37 only forwards the red flag as a
                // Boolean.
                trainRedData.value = redUpdate
            } else if (redUpdate != null && redUpdate.iconType == 37) {
                ModuleSharedComponents.logger.i(TAG, "角色上新:$redUpdate")
                newSpriteNotifyLiveData.value = redUpdate.red?.isRed == true
            }
        }
        //场景终止原因返回接口
        imServerRepository.initStopTrainReason { stopReason ->
            if (stopReason != null) {
                if (stopReason.reasonId == -1) {
                    // A reasonId of -1 resets LoginUser.freeReason to 0 before the stop reason is
                    // published.
                    LoginUser.freeReason = 0
                }
                LoginUser.stopReason.value = stopReason
            }
        }
    }

    /**
     * 发送领取奖励请求
     *
     * @param roleId
     * @param workItems
     * @param type
     */
    fun sendWorkGetRewardResult(roleId: Int, workItems: List<WorkItemDetail>, type: WorkRewardSubType) {
        // The request carries only the role and items. type is passed separately to the repository
        // call.
        val workGetReward = WorkGetRewardProtoIn()
        workGetReward.setRoleID(roleId)
        workGetReward.setItems(workItems)
        ModuleSharedComponents.logger.i(TAG, "sendWorkGetRewardResult--发送领取奖励;workGetReward=$workGetReward  type=${type.value}")
        imServerRepository.sendWorkGetRewardResult(workGetReward, type)
    }

    fun setNativeDataModel(model: NativeDataModel?) {
        nativeDataModel = model
    }

    /**
     * 取消数据接收
     */
    fun unRegisterDataReceiver() {
        ModuleSharedComponents.logger.i(TAG, "unRegisterDataReceiver() called" + this)
        // Unsubscribes this instance as a whole; the callbacks are registered through
        // imServerRepository.
        WebConnectorManager.instance().unSubscribe(this)
    }

    /**
     * @param source 源数据
     * @param data   更新的数据
     */
    private fun removeDropData(
        source: MutableLiveData<List<WorkDrapDetail>>, data: List<WorkDrapDetail>,
    ) {
        // A null source list stays null and is posted as null. Otherwise every entry whose itemID
        // appears in data is removed from a copy, and the copy is posted.
        val sourceList = source.value?.toMutableList()
        // 删除真的没有奖励的条目
        for (workDrapDetail in data) {
            sourceList?.removeIf { it.itemID == workDrapDetail.itemID }
        }
        source.postValue(sourceList)
    }

    /**
     * @param roleID
     * @param workDrapDetail
     */
    private fun updateBaseTrainDataWithWorkDrapDetails(roleID: Int, workDrapDetail: List<WorkDrapDetail>) {
        // The sprite lists are updated asynchronously by postValue, while the map record is
        // changed immediately. Both remove by itemID only.
        val sprite = spriteList.firstOrNull { it.roleId == roleID }
        if (sprite != null) {
            removeDropData(sprite.diamondWrokDropReward, workDrapDetail)
            removeDropData(sprite.wallpaperWrokDropReward, workDrapDetail)
        }
        // Skipped when there is no record, no workRewards list or an empty data list.
        if (baseTrainDataMap[roleID] != null && baseTrainDataMap[roleID]?.workRewards != null && workDrapDetail.isNotEmpty()) {
            for (item in workDrapDetail) {
                baseTrainDataMap[roleID]?.workRewards?.removeIf { it.itemID == item.itemID }
            }
        }
    }

    private fun updateMutableLiveDataValue(
        source: MutableLiveData<List<WorkDrapDetail>>,
        isClean: Boolean,
        target: List<WorkDrapDetail>,
    ) {
        // Without isClean, the existing items are kept and the target added after them.
        // setValue requires the main thread.
        var list = source.value?.toMutableList()
        // Example: existing [A, B] with target [C] gives [A, B, C]; with isClean it gives [C]. A
        // null existing value is treated as empty.
        if (list == null || isClean) {
            list = ArrayList()
        }
        list.addAll(target)
        source.value = list
    }

    /**
     * @param rolePos
     * @param roleId
     */
    private fun updateSpriteAndSpriteListData(rolePos: Int, roleId: Int) {
        // An existing sprite only has its position changed. A new sprite is added to spriteList
        // only when the list holds one or two entries, but it can still become spriteHost when it
        // is not added.
        var oldSprite = spriteList.firstOrNull { it.roleId == roleId }
        if (oldSprite == null) {
            val newSprite = Sprite(roleId, coroutineScope)
            newSprite.rolePos.value = rolePos
            if (spriteList.isNotEmpty() && spriteList.size < 3) {
                spriteList.add(newSprite)
            }
            if (rolePos == SpriteTrainLocal.MIDDLE.value) {
                ModuleSharedComponents.logger.i(TAG, "updateSpriteAndSpriteListData oldSprite null,rolePos:$rolePos")
                spriteHost.value = newSprite
            }
        } else {
            oldSprite.rolePos.value = rolePos
            if (rolePos == SpriteTrainLocal.MIDDLE.value) {
                ModuleSharedComponents.logger.i(TAG, "updateSpriteAndSpriteListData,rolePos:$rolePos")
                spriteHost.value = oldSprite
            }
        }
    }

    /**
     * @param trainWaitChange
     * 更新spriteList中的精灵"特殊状态
     */
    private fun updateSpriteCharacterState(trainWaitChange: TrainWaitChangeProtoOut) {
        ModuleSharedComponents.logger.i(TAG, "updateSpriteCharacterState $trainWaitChange")
        val sprite = spriteList.firstOrNull { it.roleId == trainWaitChange.roleID }
        if (sprite != null) {
            val characterStateList = sprite.characterState.value
            ModuleSharedComponents.logger.i(TAG, "characterStateList in..$characterStateList")
            if (trainWaitChange.isAdd) {
                // For an add, the list is copied and an entry with the same stateID has its type
                // updated in place; otherwise a new entry is appended. A remove filters by
                // stateID, and a null list stays null.
                val currentList = characterStateList?.toMutableList() ?: mutableListOf()
                val s = currentList.firstOrNull { it.proStateID == trainWaitChange.stateID }
                if (s != null) {
                    s.proStateType = trainWaitChange.stateType
                } else {
                    val proStateDetail = TrainProStateDetail()
                    proStateDetail.proStateID = trainWaitChange.stateID
                    proStateDetail.proStateType = trainWaitChange.stateType
                    currentList.add(proStateDetail)
                }
                currentList
            } else {
                characterStateList?.filter { it.proStateID != trainWaitChange.stateID }
            }.also {
                sprite.characterState.value = it
                ModuleSharedComponents.logger.i(TAG, "sprite.characterState post value = $it")
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, "spriteList:${spriteList.joinToString { it.toString() }}")
        }
    }

    /**
     * @param trainRoleChoiceDetail 选择信息
     * @param isChangeMiddle        是否更换默认展示的精灵
     */
    private fun updateSpriteData(trainRoleChoiceDetail: TrainRoleChoiceDetail, isChangeMiddle: Boolean) {
        // Only choices at MIDDLE are applied, and a roleID with no sprite in spriteList is
        // ignored.
        if (trainRoleChoiceDetail.pos == SpriteTrainLocal.MIDDLE.value) {
            val currentSprite = spriteList.firstOrNull { it.roleId == trainRoleChoiceDetail.roleID }
            currentSprite?.let {
                if (isChangeMiddle || spriteHost.value == null) {
                    // spriteHost is replaced only when asked to or when it is empty. The equality
                    // check avoids re-dispatching the same sprite, while spriteMiddle is always
                    // set.
                    if (spriteHost.value != it) {
                        spriteHost.value = it
                    }
                }
                it.rolePos.value = SpriteTrainLocal.MIDDLE.value
                spriteMiddle.value = currentSprite
            }
        } else {
            ModuleSharedComponents.logger.w(TAG, "updateSpriteData choices pos${trainRoleChoiceDetail.pos}")
        }
    }

    /**
     * @param trainPro update属性值
     */
    private fun updateSpriteProperty(trainPro: TrainProProtoOut) {
        val sprite = spriteList.firstOrNull { it.roleId == trainPro.roleID }
        sprite?.also {
            it.spriteInfo.health.postValue(trainPro.proHealth)  // 生命
            it.spriteInfo.physical.postValue(trainPro.proHungry)  // 体力
            it.spriteInfo.mood.postValue(trainPro.proMood)  // 心情
        } ?: ModuleSharedComponents.logger.i(TAG, "updateSpriteProperty spriteList:${spriteList.joinToString { it.toString() }}")
    }

    /**
     * @param roleID     角色ID
     * @param drops      掉落奖励
     * @param isCleanAll 是否清除所有数据
     */
    private fun updateSpriteWrokDropReward(roleID: Int, drops: List<WorkDrapDetail>?, isCleanAll: Boolean = false) {
        val sprite = spriteList.firstOrNull { it.roleId == roleID }
        // Drops are split by isDiamond2 into the diamond and wallpaper lists. A null drops list or
        // an unknown role leaves both lists as they are.
        if (sprite != null && drops != null) {
            val diamondList = ArrayList(drops.filter { it.isDiamond2 })
            updateMutableLiveDataValue(sprite.diamondWrokDropReward, isCleanAll, diamondList)
            val wallpaperList = ArrayList(drops.filter { !it.isDiamond2 })
            updateMutableLiveDataValue(sprite.wallpaperWrokDropReward, isCleanAll, wallpaperList)
            preloadWallpaperImage(drops)
        }
    }

    /**
     * 选择切换角色信息接口的返回
     * @param trainChangeRoleProtoOut
     */
    private fun updateTrainDataByChange(trainChangeRoleProtoOut: TrainChangeRoleProtoOut) {
        ModuleSharedComponents.logger.d(TAG, "选择切换角色信息接口返回数据 =$trainChangeRoleProtoOut")
        val choices = trainChangeRoleProtoOut.choices
        if (choices.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "updateTrainDataByChange choices data is error")
            return
        }
        // With exactly two choices, spriteMiddle is cleared before the choices are applied.
        when (choices.size) {
            2 -> {
                spriteMiddle.value = null
            }
        }
        // 是否要切换中间精灵
        val currentTrainRoleId = SpUtils.getCurrentTrainRoleId()
        // Example: if the stored current train role is 5 and the choices hold roles 5 and 8,
        // nothing forces a new host. If neither is 5, the MIDDLE choice replaces spriteHost.
        val isChangeMiddle = !(choices.any { it.roleID == currentTrainRoleId })
        choices.forEach {
            updateSpriteData(it, isChangeMiddle)
        }
    }

    /**
     * 定时切换角色信息接口
     * @param trainRoleTimeDataProtoOut
     */
    private fun updateTrainDataByTimerData(trainRoleTimeDataProtoOut: TrainRoleTimeDataProtoOut) {
        ModuleSharedComponents.logger.d(TAG, "定时切换角色信息接口返回数据 =$trainRoleTimeDataProtoOut")
        val choices = trainRoleTimeDataProtoOut.choices
        // No choices clears both sprites and stores role id 0.
        if (choices.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "updateTrainDataByTimerData choices data is empty")
            spriteMiddle.value = null
            SpUtils.setRoleID(0,"updateTrainDataByTimerData1")
            spriteHost.value = null
            return
        }
        ModuleSharedComponents.logger.i(TAG, "updateTrainDataByTimerData choices size ${choices.size}")
        when (choices.size) {
            2 -> {
                spriteMiddle.value = null
            }
        }
        var isWait = false
        choices.forEach {
            // Choices with roleID 0 or less are skipped entirely. isWait records whether any
            // remaining choice sits at MIDDLE.
            if (it.roleID > 0) {
                if (it.pos == SpriteTrainLocal.MIDDLE.value) {
                    isWait = true
                }
                updateSpriteData(it, true)
            }
        }

        // When no positive choice is at MIDDLE, the host is cleared and role id 0 is stored, while
        // spriteMiddle keeps whatever was set.
        if (!isWait) {
            SpUtils.setRoleID(0,"updateTrainDataByTimerData2")
            spriteHost.value = null
        }
    }

}

private const val TAG = "SpriteManager"
