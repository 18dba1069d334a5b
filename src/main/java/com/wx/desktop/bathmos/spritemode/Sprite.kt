/*
 * Holds the observable state of one sprite role and turns it into display state. Raw LiveData
 * fields (behavior, character traits, train boxes, position, rewards) feed two MediatorLiveData
 * outputs. spriteBehavioralState is recomputed on the spot into a SpriteState. spriteStateString
 * builds tip text plus a coin-cost flag on an IO coroutine, keeping only the newest request
 * through a version counter and a role check. clearLiveDataObserver cancels pending work and
 * detaches observers when the sprite is dropped, and reward backups let the drop lists be
 * re-posted later.
 */
package com.wx.desktop.bathmos.spritemode

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.SpriteInfo
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.interfaces.LiveDataCleanable
import com.wx.desktop.common.bean.proto.RoleTrainStopProtoOut
import com.wx.desktop.common.bean.proto.TrainBoxDetail
import com.wx.desktop.common.bean.proto.TrainProStateDetail
import com.wx.desktop.common.bean.proto.WorkDrapDetail
import com.wx.desktop.core.util.ContextUtil

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.SpUtils

private const val TAG = "SpriteTAG"

/**
 * Instances are tied to roleId; the coroutineScope passed in runs every status-text computation,
 * so cancelling that scope also stops pending updates.
 */
class Sprite(val roleId: Int, private val coroutineScope: CoroutineScope) : LiveDataCleanable {

    val spriteInfo: SpriteInfo = SpriteInfo()
    val behaviorState = MutableLiveData<Int>()  // 动作行为
    val characterState = MutableLiveData<List<TrainProStateDetail>>()    //精灵状态（饥饿、伤心等）
    val rolePos = MutableLiveData<Int>()

    //训练宝箱状态
    val trainBoxState =
        MutableLiveData<List<TrainBoxDetail>>()

    //监听宝箱的值
    val treasureBoxRewardState = MutableLiveData<Int>()

    //监听商店按钮上的红点
    val storeRedDotState = MutableLiveData<Int>()

    //广场按钮上的红点
    private val trainRedDotState = MutableLiveData<Int>()

    //广场是否有可摘取的打工收益
    val diamondWrokDropReward = MutableLiveData<List<WorkDrapDetail>>()

    //广场是否有可摘取的打工收益-方便手动触发展示气泡
    private var diamondRewardsBackup: List<WorkDrapDetail>? = null

    //广场是否有可摘取的打工收益
    val wallpaperWrokDropReward = MutableLiveData<List<WorkDrapDetail>>()

    //广场是否有可摘取的打工收益-方便手动触发展示气泡
    var wallpaperRewardsBackup: List<WorkDrapDetail>? = null

    var roleStateID = 0
    /**
     * The most recent status-text coroutine; it is cancelled when a newer request starts or when
     * observers are cleared.
     */
    private var updateJob: Job? = null
    /**
     * Keeps the last update task so it can be invoked again; each invocation takes a fresh version
     * number, so a replay supersedes older runs.
     */
    var pendingSpriteStateString: (() -> Unit)? = null
    // 批次号：记录最新一次请求的版本
    internal val spriteStateRequestVersion = AtomicInteger(0)

    // 提供当前角色ID，为空时从本地读取
    var currentRoleIdProvider: (() -> Int)? = null

    /**
     * Priority order: sleep and sickness win over hunger and sadness, which win over WORK; any
     * state not matched falls back to the idle label.
     */
    private fun getSpriteStatusTxt(state: SpriteState): String {
        ModuleSharedComponents.logger.i(
            "SpriteTAG",
            "getSpriteStatusTxt state:$state" + " behavior:${behaviorState.value}"
        )
        return when {
            state == SpriteState.SLEEP -> "睡觉"
            state == SpriteState.SICK -> "生病"
            isHungry() -> "饥饿"
            isSad() -> "伤心"
            state == SpriteState.WORK -> "探险中"
            state == SpriteState.SLEEP -> "空闲"
            else -> "空闲"
        }
    }

    /**
     * Returns the tip text and whether it is the coin-cost variant; if no branch matches, the text
     * stays empty and the flag false.
     */
    private fun getStateInfo(state: SpriteState): Pair<CharSequence, Boolean> {
        var text: String? = ""
        var isCoinCost = false
        ModuleSharedComponents.logger.i(
            "SpriteTAG",
            "getStateInfo  state:$state" + "   ${behaviorState.value}"
        )
        when {
            state == SpriteState.SLEEP -> text = GameIniTableManager.getGlobalTip(200)
            state == SpriteState.SICK -> text = GameIniTableManager.getGlobalTip(201)
            isHungry() -> text = GameIniTableManager.getGlobalTip(204)
            isSad() -> text = GameIniTableManager.getGlobalTip(205)
            state == SpriteState.WORK -> {
                val isMonthMember = LoginUser.isMonthlySubscriber()
                text = if (isMonthMember) {
                    GameIniTableManager.getGlobalTip(253)
                } else {
                    GameIniTableManager.getGlobalTip(252)
                }
                // 将 {0} 占位符替换为能量图标
                if (text != null && text.contains("{0}")) {
                    val s = text.replace("&nbsp;", " ")
                    val idx = s.indexOf("{0}")
                    val stringBuilder: SpannableString = SpannableString(s)
                    stringBuilder.setSpan(
                        ImageSpan(ContextUtil.getContext(), R.drawable.icon_sy_nl),
                        idx,
                        idx + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The span-carrying text is returned early, so the WORK branch never sets the
                    // coin flag.
                    return Pair(stringBuilder, isCoinCost)
                }
                return Pair(text ?: "", isCoinCost)
            }

            state == SpriteState.IDEL -> {
                val energyValue = LoginUser.exploreEngryThreshold
                val energy = LoginUser.energy
                val freeReason = LoginUser.freeReason
                val value = LoginUser.stopReason.value
                // A missing stop reason maps to -1, which matches none of the stop-reason checks
                // below.
                val stopResoult =
                    if (value != null) (value as RoleTrainStopProtoOut).reasonId else -1
                ModuleSharedComponents.logger.i(
                    "SpriteTAG", "energy $energy" + " energyValue $energyValue" +
                            " specialState=${LoginUser.specialState} freeReason${freeReason}" +
                            " stopReason${stopResoult}"
                )
                // Checked before hunger and sadness, so it outranks them; e.g. energy 5 below a
                // threshold of 10 with freeReason 1 gives tip 206 and isCoinCost true.
                if (energy < energyValue && (LoginUser.freeReason == 1 || stopResoult == 3)) {
                    text = GameIniTableManager.getGlobalTip(206)
                    isCoinCost = true
                } else if (isHungry()) {
                    text = GameIniTableManager.getGlobalTip(204)
                } else if (isSad()) {
                    text = GameIniTableManager.getGlobalTip(205)
                } else {
                    // Reached only when energy is sufficient or no matching reason applies, and
                    // the sprite is neither hungry nor sad; freeReason 2 or stop reason 5 selects
                    // tip 284, otherwise 207.
                    text = if (freeReason == 2 || stopResoult == 5) {
                        GameIniTableManager.getGlobalTip(284)
                    } else {
                        GameIniTableManager.getGlobalTip(207)
                    }
                }
            }
        }
        ModuleSharedComponents.logger.i(
            "SpriteTAG",
            "getStateInfo  state:$state" + "   ${behaviorState.value}" + "  txt:$text"
        )
        // A null tip from GameIniTableManager is turned into an empty string here, as in the WORK
        // branch.
        return Pair(text ?: "", isCoinCost)
    }

    fun getStateString(stateValue: Int?): Pair<CharSequence, Boolean> {
        // A null value is looked up as 0; if no SpriteState is found the result is an empty,
        // non-cost pair.
        val state = SpriteState.getStateFromInteger(stateValue ?: 0)
        return state?.let { getStateInfo(it) } ?: Pair("", false)
    }

    /**
     * 在 IO 线程中计算状态文案并回写到 manager。
     * 新请求会取消旧请求，回写前校验 roleId 和 requestVersion，避免更新错误精灵或写入过期数据。
     */
    private fun updateExploreTextContent(
        manager: MediatorLiveData<Pair<CharSequence, Boolean>>
    ) {
        // The version is taken inside the task, not when the task is built, so a later replay
        // through pendingSpriteStateString also invalidates older runs.
        val updateTask: () -> Unit = {
            // 递增批次号，标记最新请求
            val requestVersion = spriteStateRequestVersion.incrementAndGet()
            val lastState = behaviorState.value

            // 取消上一个未完成的任务
            updateJob?.cancel(CancellationException("new request roleId=$roleId requestVersion=$requestVersion"))

            updateJob = coroutineScope.launch(Dispatchers.IO) {
                // The instance hash separates log lines from different Sprite objects that share a
                // roleId.
                val spriteHash = this@Sprite.hashCode()
                ModuleSharedComponents.logger.i(
                    "SpriteTAG",
                    "触发状态更新:$lastState,roleId:$roleId,requestVersion:$requestVersion,spriteHash:$spriteHash"
                )
                // The provider wins when set; once it is cleared, the role stored by SpUtils is
                // compared instead. A mismatch drops the update without posting.
                val currentRoleId = currentRoleIdProvider?.invoke() ?: SpUtils.getRoleID()
                // 校验是否还是相同角色
                if (currentRoleId != roleId) {
                    ModuleSharedComponents.logger.i(
                        "SpriteTAG",
                        "当前非相同精灵，忽略更新，roleId:$roleId,currentRoleId:$currentRoleId,requestVersion:$requestVersion,spriteHash:$spriteHash"
                    )
                    return@launch
                }

                // Reads behaviorState at run time rather than the lastState captured at launch, so
                // the text follows the value current when the coroutine runs.
                val stateString = getStateString(behaviorState.value)

                // 写入前校验协程状态和 requestVersion
                if (isActive && requestVersion == spriteStateRequestVersion.get()) {
                    ModuleSharedComponents.logger.i(
                        "SpriteTAG",
                        "stateString:${stateString},roleId:$roleId,requestVersion:$requestVersion,spriteHash:$spriteHash"
                    )
                    // postValue is needed because this runs on an IO thread, where
                    // LiveData.setValue is not allowed.
                    manager.postValue(stateString)
                } else {
                    ModuleSharedComponents.logger.i(
                        "SpriteTAG",
                        "拦截脏数据回写，roleId:$roleId,requestVersion:$requestVersion,spriteHash:$spriteHash"
                    )
                }
            }
        }
        pendingSpriteStateString = updateTask
        updateTask.invoke()
    }

    // 使用 MediatorLiveData 合并多个数据源来计算状态字符串
    val spriteStateString: LiveData<Pair<CharSequence, Boolean>> =
        MediatorLiveData<Pair<CharSequence, Boolean>>().apply {
            // Each source ignores its emitted value and rereads all state. Sources only fire while
            // the mediator has an active observer, so the text is not recomputed when nothing
            // observes it.
            addSource(behaviorState) { updateExploreTextContent(this) }
            addSource(characterState) { updateExploreTextContent(this) }
            // The LoginUser sources are read through LoginUser itself rather than through this
            // sprite, so their changes trigger a recompute here too; the role check inside the
            // task discards runs for a role that is not current.
            addSource(LoginUser.userResource) { updateExploreTextContent(this) }
            addSource(LoginUser.stopReason) { updateExploreTextContent(this) }
        }

    /**
     * 清除LiveData观察者和资源的方法
     * 特别处理coroutineScope，确保在切换精灵时取消未完成的协程
     */
    override fun clearLiveDataObserver(owner: LifecycleOwner) {
        // 先递增批次号，使所有未完成的请求失效
        val newVersion = spriteStateRequestVersion.incrementAndGet()
        // The version is bumped before the job is cancelled, so a coroutine already past its
        // cancellation point still fails the version check and does not post.
        ModuleSharedComponents.logger.d(
            "SpriteTAG",
            "clearLiveDataObserver spriteHash=${this.hashCode()} roleId=$roleId currentVersion=$newVersion updateJobActive=${updateJob?.isActive}"
        )
        // 取消正在执行的协程
        updateJob?.cancel(CancellationException("clearLiveDataObserver roleId=$roleId"))
        // Dropping the reference keeps a later request from cancelling a job that is already
        // finished.
        updateJob = null
        // 清除待处理的回调
        pendingSpriteStateString = null
        // 移除LiveData观察者
        spriteInfo.mood.removeObservers(owner)
        spriteInfo.physical.removeObservers(owner)
        spriteInfo.name.removeObservers(owner)
        spriteInfo.health.removeObservers(owner)
        spriteStateString.removeObservers(owner)
        characterState.removeObservers(owner)
        rolePos.removeObservers(owner)
        storeRedDotState.removeObservers(owner)
        trainRedDotState.removeObservers(owner)
        spriteBehavioralState.removeObservers(owner)
        diamondWrokDropReward.removeObservers(owner)
        wallpaperWrokDropReward.removeObservers(owner)
        behaviorState.removeObservers(owner)
        // After this, any further update compares roleId against SpUtils.getRoleID().
        currentRoleIdProvider = null
    }

    // 精灵当前健康值
    var currentHealthDataValue = -1
        private set

    /**
     * Stays -1 until first set, so isSpriteSleepAndSick is false before any health value arrives.
     */
    fun updateCurrentHealthDataValue(healthValue: Int) {
        currentHealthDataValue = healthValue
    }

    /**
     * 是否为睡眠状态
     */
    fun isSpriteSleep(): Boolean = behaviorState.value == 1

    /**
     * 是否为睡眠+生病状态
     */
    fun isSpriteSleepAndSick(): Boolean = isSpriteSleep() && currentHealthDataValue == 0

    /**
     * 是否为探险状态
     */
    fun isExploring(): Boolean = behaviorState.value == 6

    /**
     * 精灵动作状态：生病
     */
    fun isSick(): Boolean {
        // Compares the raw behavior value directly; a null value yields false.
        return behaviorState.value == 4
    }

    /**
     * 饥饿感
     */
    fun isHungry(): Boolean =
        characterState.value?.toList()?.find { it.proStateType == 3 } != null

    /**
     * 伤心感
     */
    fun isSad(): Boolean = characterState.value?.find { it.proStateType == 5 } != null

    //当前精灵行为状态文案
    fun getTrackSpriteStatusTxt(): String? {
        // Null until spriteBehavioralState has posted its first value.
        return spriteBehavioralState.value?.first?.let { getSpriteStatusTxt(it) }
    }

    //广场钻石奖励
    fun getWorkDropRewardDiamond(): List<WorkDrapDetail>? {
        return diamondWrokDropReward.value
    }

    //广场钻石奖励数量
    fun getWorkDropRewardDiamondCount(): Int {
        // Sums itemCount across entries; e.g. entries with 3 and 2 give 5, and a null or empty
        // list gives 0.
        var count = 0;
        for (reward in diamondWrokDropReward.value.orEmpty()) {
            count += reward.itemCount;
        }
        return count
    }

    //广场壁纸奖励
    fun getWorkDropRewardWallpaper(): List<WorkDrapDetail>? {
        return wallpaperWrokDropReward.value
    }

    //广场壁纸奖励数量
    fun getWorkDropRewardWallpaperCount(): Int {
        // Same sum as the diamond count, read through the wallpaper getter.
        var count = 0;
        for (reward in getWorkDropRewardWallpaper().orEmpty()) {
            count += reward.itemCount;
        }
        return count
    }

    /**
     * 备份钻石奖励
     */
    fun backupDiamondRewards() {
        ModuleSharedComponents.logger.i(
            "SpriteTAG",
            "backupDiamondRewards diamondWrokDropReward:${diamondWrokDropReward.value}"
        )
        // Only a non-empty list is copied; a null or empty value leaves any earlier backup in
        // place. The ArrayList copy keeps the backup apart from the posted list.
        diamondWrokDropReward.value?.let {
            if (it.isNotEmpty()) {
                diamondRewardsBackup = ArrayList(it)
            }
        }
    }

    /**
     * 备份壁纸奖励
     */
    fun backupWallpaperRewards() {
        ModuleSharedComponents.logger.i(
            "SpriteTAG",
            "backupWallpaperRewards wallpaperWrokDropReward:${wallpaperWrokDropReward.value}"
        )
        wallpaperWrokDropReward.value?.let {
            if (it.isNotEmpty()) {
                wallpaperRewardsBackup = ArrayList(it)
            }
        }
    }

    /**
     * 恢复钻石奖励
     */
    fun restoreDiamondRewards() {
        ModuleSharedComponents.logger.i("SpriteTAG", "restoreDiamondRewards diamondRewardsBackup:$diamondRewardsBackup")
        // The backup is not cleared on restore, so the same rewards can be re-posted until
        // clearDiamondBackup runs; postValue applies the value asynchronously.
        diamondRewardsBackup?.let {
            if (it.isNotEmpty()) {
                diamondWrokDropReward.postValue(it)
            }
        }
    }

    /**
     * 恢复壁纸奖励
     */
    fun restoreWallpaperRewards() {
        ModuleSharedComponents.logger.i("SpriteTAG", "restoreWallpaperRewards wallpaperRewardsBackup:$wallpaperRewardsBackup")
        // Mirrors restoreDiamondRewards for the wallpaper list and likewise keeps the backup.
        wallpaperRewardsBackup?.let {
            if (it.isNotEmpty()) {
                wallpaperWrokDropReward.postValue(it)
            }
        }
    }

    /**
     * 清除钻石备份
     */
    fun clearDiamondBackup() {
        ModuleSharedComponents.logger.i("SpriteTAG", "clearDiamondBackup")
        diamondRewardsBackup = null
    }

    /**
     * 清除壁纸备份
     */
    fun clearWallpaperBackup() {
        ModuleSharedComponents.logger.i("SpriteTAG", "clearWallpaperBackup")
        wallpaperRewardsBackup = null
    }

    /**
     * 集合个数大于 count 时可播放特效
     */
    fun canPlayEffect(workDrapDetails: List<WorkDrapDetail>?, count: Int): Boolean {
        // A null list never plays the effect; otherwise the check is strict, so size 3 with count
        // 3 returns false.
        if (workDrapDetails == null) {
            return false
        }
        return workDrapDetails.size > count
    }

    // 精灵行为结果
    val behavioralState: Pair<SpriteState, Boolean>
        get() {
            // A train box with boxID 1 overrides every behavior value and yields EMBRACE_DIAMONDS.
            val isTrainBoxState =
                trainBoxState.value?.firstOrNull { it.boxID == 1 } != null
            ModuleSharedComponents.logger.i(
                "SpriteTAG",
                "behaviorState.value:${behaviorState.value.toString()}" + " isTrainBoxState = $isTrainBoxState"
            )
            val state = if (isTrainBoxState) {
                SpriteState.EMBRACE_DIAMONDS
            } else {
                when {
                    // Sleep and sickness win over everything else; WORK turns into HUNGRY or SAD
                    // when those traits are present, e.g. WORK with a proStateType 3 entry gives
                    // HUNGRY.
                    behaviorState.value != null && behaviorState.value == SpriteState.SLEEP.value -> SpriteState.SLEEP
                    behaviorState.value != null && behaviorState.value == SpriteState.SICK.value -> SpriteState.SICK  //生病
                    behaviorState.value != null && behaviorState.value == SpriteState.WORK.value -> {
                        when {
                            isHungry() -> SpriteState.HUNGRY
                            isSad() -> SpriteState.SAD
                            else -> SpriteState.WORK
                        }
                    }
                    // Any other behavior value, including null, goes through the hunger and
                    // sadness checks and ends as IDEL.
                    isHungry() -> SpriteState.HUNGRY
                    isSad() -> SpriteState.SAD
                    else -> SpriteState.IDEL
                }
            }
            // The second element is always true on this path.
            return Pair(state, true)
        }

    /**
     * Recomputed synchronously from current values on every source change and delivered with
     * postValue. A rolePos change only triggers a recompute; its value does not enter the result.
     */
    val spriteBehavioralState = MediatorLiveData<Pair<SpriteState, Boolean>>().apply {
        val postBehavioralStateFrom: (String) -> Unit = { from ->
            val currentState = this@Sprite.behavioralState
            ModuleSharedComponents.logger.d(
                "SpriteTAG",
                "获取精灵状态更新 from：${from} , 结果 ：${currentState.first.value}"
            )
            postValue(currentState)
        }
        addSource(behaviorState) {
            postBehavioralStateFrom("behaviorState")
        }
        //监听精灵状态
        addSource(characterState) {
            postBehavioralStateFrom("characterState")
        }
        addSource(trainBoxState) {
            postBehavioralStateFrom("trainBoxState")
        }
        addSource(rolePos) {
            postBehavioralStateFrom("rolePos")
        }
    }

    /**
     * Shows only the current values of behaviorState and rolePos, not the other LiveData fields.
     */
    override fun toString(): String {
        return "Sprite(roleId=$roleId, spriteInfo=$spriteInfo, behaviorState=${behaviorState.value}, rolePos=${rolePos.value})"
    }
}
