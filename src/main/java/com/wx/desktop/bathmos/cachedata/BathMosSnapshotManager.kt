/*
 * Keeps a single in-memory sprite snapshot so the home scene can be restored at once on entry, and
 * logs how long entry takes until the background and the sprite appear. saveSpriteSnapshot writes
 * the snapshot, and updateBackgroundCache merges later background data into it.
 * tryRestoreFromSnapshot reads it back through getLastRoleId and getCachedSpriteSnapshot and
 * publishes the outcome on snapshotRestoreResult. Timing depends on recordEnterBathMosTime being
 * called first, because both finish methods measure from the start time it stores. Apart from
 * creating the singleton, the fields are read and written without synchronization.
 */
package com.wx.desktop.bathmos.cachedata

import androidx.lifecycle.MutableLiveData

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.SceneBgBean
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.core.util.ContextUtil

import unnamed.NetworkUtils
import unnamed.SpUtils

/**
 * 小窝快照管理器
 *
 * 功能：
 * 1. 保存精灵加载完成时的快照信息（内存缓存）
 * 2. 记录进入小窝到精灵加载完成的耗时
 * 3. 在进入小窝前尝试从快照恢复（秒开功能）
 */
class BathMosSnapshotManager {
    
    /**
     * 单例实现
     * 使用双重检查锁定确保线程安全
     */
    companion object {
        private const val TAG = "BathMosSnapshotViewModel"
        
        /**
         * Volatile lets a thread that reads instance outside the lock see a fully constructed
         * object.
         */
        @Volatile
        private var instance: BathMosSnapshotManager? = null

        @JvmStatic
        fun getInstance(): BathMosSnapshotManager {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads that both saw null from each creating one.
            return instance ?: synchronized(this) {
                instance ?: BathMosSnapshotManager().also { instance = it }
            }
        }
    }
    
    // 快照恢复结果 LiveData，通知订阅方是否有有效缓存可恢复
    val snapshotRestoreResult = MutableLiveData<RestoreResult?>()

    /**
     * lastRoleId is the id used for the lookup, and it always equals snapshot.roleId because
     * getCachedSpriteSnapshot returns only a matching snapshot.
     */
    data class RestoreResult(val snapshot: SpriteSnapshot, val lastRoleId: Int)

    // ==================== 进入小窝耗时统计 ====================
    private var enterBathMosTime: Long = 0L
    /**
     * Makes the background duration log at most once per entry; recordEnterBathMosTime resets it.
     */
    private var hasRecordedBackgroundLoadFinish: Boolean = false

    // ==================== 内存快照 ====================
    private var cachedSpriteSnapshot: SpriteSnapshot? = null

    /**
     * 精灵快照数据类
     */
    data class SpriteSnapshot(
        val roleId: Int,
        val spriteState: Int,
        val roleStateID: Int,
        val spineAnimationData: SpineAnimationData?,
        val sceneBgBean: SceneBgBean? = null,
        val leavesFallingWebP: String? = null,
        val roleStatus: Int = 1,
        val saveTime: Long = System.currentTimeMillis()
    )

    // ==================== 内存缓存操作 ====================

    /**
     * 清除缓存
     */
    fun clearSnapshot() {
        cachedSpriteSnapshot = null
        ModuleSharedComponents.logger.i(TAG, "清除缓存")
    }

    /**
     * 获取缓存的精灵快照，roleId 不匹配时返回 null
     */
    fun getCachedSpriteSnapshot(roleId: Int): SpriteSnapshot? {
        val snapshot = cachedSpriteSnapshot
        return when {
            snapshot == null -> {
                ModuleSharedComponents.logger.i(TAG, "精灵数据缓存不存在")
                null
            }
            // A mismatch returns null but keeps the cached snapshot, so a later lookup with the
            // old roleId still finds it unless a save has replaced it.
            snapshot.roleId != roleId -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "精灵数据缓存roleId不匹配: cached=${snapshot.roleId}, current=$roleId"
                )
                null
            }
            else -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "使用缓存的精灵数据: roleId=$roleId, state=${snapshot.spriteState}, saveTime=${snapshot.saveTime}"
                )
                snapshot
            }
        }
    }

    /**
     * 获取上次使用的 roleId
     */
    fun getLastRoleId(): Int {
        // 优先取训练中的 roleId，没有则取当前 roleId
        return SpUtils.getCurrentTrainRoleId().takeIf { it > 0 }
            ?: SpUtils.getRoleID().takeIf { it > 0 }
            ?: 0
    }

    /**
     * 获取上次的状态
     */
    fun getLastState(): Int {
        // 从 spriteSnapshot 中获取（如果有的话）
        return cachedSpriteSnapshot?.spriteState ?: 0
    }

    // ==================== 耗时统计 ====================

    /**
     * 记录背景图加载完成，计算并输出进入小窝到背景图加载的耗时
     */
    fun recordBackgroundLoadFinish() {
        if (hasRecordedBackgroundLoadFinish) {
            return
        }

        val startTime = enterBathMosTime
        // Zero means no entry time was recorded or recordSpriteLoadFinish has already cleared it.
        // Example: entry at 1000 ms and background at 3500 ms logs 2500ms (2.5 seconds).
        if (startTime > 0) {
            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            val durationSeconds = duration / 1000.0

            ModuleSharedComponents.logger.i(
                TAG,
                "========== 进小窝到背景图加载出来耗时: ${duration}ms (${durationSeconds}秒) =========="
            )

            // The flag is set only here, so a call that finds no start time does not stop a later
            // call from logging.
            hasRecordedBackgroundLoadFinish = true
        } else {
            ModuleSharedComponents.logger.i(TAG, "背景图加载完成，但未记录进入小窝时间")
        }
    }

    /**
     * 记录进入小窝的时间
     */
    fun recordEnterBathMosTime() {
        enterBathMosTime = System.currentTimeMillis()
        hasRecordedBackgroundLoadFinish = false
        ModuleSharedComponents.logger.i(TAG, "进入小窝，记录开始时间: $enterBathMosTime")
    }

    /**
     * 记录精灵加载完成，计算并输出进入小窝到精灵加载的耗时
     */
    fun recordSpriteLoadFinish(roleId: Int) {
        val startTime = enterBathMosTime
        if (startTime > 0) {
            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            val durationSeconds = duration / 1000.0

            ModuleSharedComponents.logger.i(
                TAG,
                "========== 进小窝到精灵加载出来耗时: ${duration}ms (${durationSeconds}秒) =========="
            )

            // Clearing the start time makes the sprite measurement one-shot, and because the
            // background timing reads the same field, a background finish reported after this
            // takes the not-recorded branch.
            enterBathMosTime = 0L
        } else {
            ModuleSharedComponents.logger.i(
                TAG,
                "精灵加载完成，但未记录进入小窝时间，roleId: $roleId"
            )
        }
    }

    // ==================== 快照保存 ====================

    /**
     * 保存精灵快照到内存缓存
     * @param sprite 精灵对象
     * @param spriteState 精灵状态
     * @param spineAnimationData Spine 动画数据
     * @param sceneBgBean 背景信息
     * @param leavesFallingWebP 落叶 webp 地址
     * @param roleStatus 角色状态
     */
    fun saveSpriteSnapshot(
        sprite: Sprite,
        spriteState: Int,
        spineAnimationData: SpineAnimationData?,
        sceneBgBean: SceneBgBean? = null,
        leavesFallingWebP: String? = null,
        roleStatus: Int = 1
    ) {
        // Replaces any earlier snapshot, including one for another role, and saveTime takes the
        // current time by default.
        cachedSpriteSnapshot = SpriteSnapshot(
            roleId = sprite.roleId,
            spriteState = spriteState,
            roleStateID = sprite.roleStateID,
            spineAnimationData = spineAnimationData,
            sceneBgBean = sceneBgBean,
            leavesFallingWebP = leavesFallingWebP,
            roleStatus = roleStatus
        )
        ModuleSharedComponents.logger.i(
            TAG,
            "保存精灵数据缓存: roleId=${sprite.roleId}, state=$spriteState, hasBg=${sceneBgBean != null}"
        )
    }

    // ==================== 快照恢复 ====================

    /**
     * 尝试从快照恢复精灵（秒开功能）
     */
    fun tryRestoreFromSnapshot(isLogin: Boolean) {
        // 1. 判断是否登录
        if (!isLogin) {
            ModuleSharedComponents.logger.i(TAG, "未登录，跳过缓存恢复")
            // Each exit path sets a value, so observers get exactly one emission per call;
            // LiveData's value setter must be called on the main thread.
            snapshotRestoreResult.value = null
            return
        }

        // 2. 判断是否有网络
        val context = ContextUtil.getContext()
        // When no context is available, the network check is skipped and restoration goes ahead.
        if (context != null && !NetworkUtils.isNetworkConnected(context)) {
            ModuleSharedComponents.logger.i(TAG, "网络未连接，跳过缓存恢复")
            snapshotRestoreResult.value = null
            return
        }

        // 3. 获取 roleId
        val roleId = getLastRoleId()
        // getLastRoleId returns 0 when neither the training role id nor the current role id is
        // positive.
        if (roleId == 0) {
            ModuleSharedComponents.logger.i(TAG, "没有上次的roleId，跳过缓存恢复")
            snapshotRestoreResult.value = null
            return
        }

        // 4. 从缓存中获取精灵数据
        val snapshot = getCachedSpriteSnapshot(roleId)

        // 5. 没有缓存或者 Spine 数据为空时，通知订阅方无可恢复数据
        if (snapshot == null || snapshot.spineAnimationData == null) {
            // The snapshot is unusable without Spine data, even if background data is present.
            ModuleSharedComponents.logger.i(TAG, "缓存不存在或Spine数据为空，跳过缓存恢复")
            snapshotRestoreResult.value = null
            return
        }

        // 6. 如果有缓存，通知订阅方恢复
        ModuleSharedComponents.logger.i(
            TAG,
            "========== 发现缓存，尝试秒开恢复，roleId: $roleId, state: ${snapshot.spriteState} =========="
        )
        // Observers receive the snapshot together with the roleId it was looked up by.
        snapshotRestoreResult.value = RestoreResult(snapshot, roleId)
    }

    // ==================== 辅助方法 ====================

    /**
     * 更新缓存中的背景图（背景图加载完成后调用）
     */
    fun updateBackgroundCache(roleId: Int, sceneBgBean: SceneBgBean?, leavesFallingWebP: String?) {
        val cached = cachedSpriteSnapshot
        // A background update can only enrich an existing snapshot for the same role; it never
        // creates a snapshot. The elvis fallbacks keep the old background values when null is
        // passed, so a null argument cannot clear them, and saveTime is refreshed through its
        // default.
        if (cached != null && cached.roleId == roleId) {
            // 重新生成快照，保存时间刷新为当前时间
            cachedSpriteSnapshot = SpriteSnapshot(
                roleId = cached.roleId,
                spriteState = cached.spriteState,
                roleStateID = cached.roleStateID,
                spineAnimationData = cached.spineAnimationData,
                sceneBgBean = sceneBgBean ?: cached.sceneBgBean,
                leavesFallingWebP = leavesFallingWebP ?: cached.leavesFallingWebP,
                roleStatus = cached.roleStatus
            )
            ModuleSharedComponents.logger.i(TAG, "背景图加载完成，已更新缓存，roleId: $roleId, hasBg: ${sceneBgBean != null}")
        } else {
            // Logged as a warning because the loaded background data is dropped.
            ModuleSharedComponents.logger.w(
                TAG,
                "背景图加载完成，但缓存不存在或roleId不匹配，无法更新缓存，roleId: $roleId"
            )
        }
    }
}
