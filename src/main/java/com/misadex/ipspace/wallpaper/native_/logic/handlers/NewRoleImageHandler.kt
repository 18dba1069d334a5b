/*
 * Handles the unlock of a second role image. It grants a type/value authority through the data
 * source's repository and clears its open-screen preload state, records the scene group when
 * `groupId` is positive, and then resets the scene state manager's first-enter flags. Finally it
 * dispatches `FirstEnterStart` to the director. The authority and group are written before the
 * flags are reset and the action is dispatched. Any exception is logged and reported back to the
 * director as an `ErrorOccurred` action.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents

import kotlinx.coroutines.CoroutineScope

/**
 * 新角色形象处理器
 * 负责处理解锁第二套形象事件
 */
class NewRoleImageHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val updateState: suspend (NativeEngineState.() -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    /**
     * Log tag built from `BASE_TAG` and the runtime kind given to the constructor; every log call
     * in this handler uses it.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)
    
    companion object {
        private const val BASE_TAG = "wp_NewRoleImageHandler"
    }
    
    /**
     * 处理解锁第二套形象事件
     * @param type 权限类型
     * @param value 权限值
     * @param groupId 场景组ID，如果不大于0则跳过设置
     */
    suspend fun handleNewRoleImageAction(type: Int, value: Int, groupId: Int) {
        ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 处理解锁第二套形象 type=$type, value=$value, groupId=$groupId")
        try {
            // A snapshot of the director state is read once; only its `roleId` is used below, and
            // only for logging.
            val state = director.currentState
            // 获取当前场景类型
            val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
            
            // 验证type和value（groupId为0时允许跳过设置）
            if (type == 0 || value == 0) {
                // If either `type` or `value` is zero, the method returns here before any
                // repository write, flag reset or dispatch. Negative values pass this check.
                ModuleSharedComponents.logger.w(tag, "handleNewRoleImageAction: 参数无效 type=$type, value=$value, groupId=$groupId")
                return
            }
            
            // groupId为0时，仅记录日志，但不阻止首次入住场景触发
            if (groupId <= 0) {
                // A non-positive `groupId` only warns; execution goes on, so the authority is
                // still granted and first enter still fires.
                ModuleSharedComponents.logger.w(tag, "handleNewRoleImageAction: groupId=$groupId 无效，将跳过场景组设置，但仍会触发首次入住")
            }
            
            val roleId = state.roleId
            
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 当前场景=$currentSceneType, roleId=$roleId")
            
            val nativeRepositoryOk = dataSource.repository
            // The grant and the preload clearing run only when the repository is a
            // `NativeEngineRepository`; with any other implementation both are skipped, but the
            // group update and first-enter steps still run.
            if(nativeRepositoryOk is NativeEngineRepository){
                nativeRepositoryOk.addAuthority(
                    ContentLimitHelper.PlayerDlcDetail(
                        type = type,
                        value = value,
                    ),
                    0,
                )

                // Runs right after the grant, with a reason string that carries the `groupId` for
                // the log.
                nativeRepositoryOk.clearOpenScreenPreloadState(
                    reason = "new role image unlocked, groupId=$groupId",
                )
                
                ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 已添加权限 type=$type, value=$value")
            }
            
            // 更新场景组ID，groupId为0时跳过设置
            if (groupId > 0) {
                // This safe call skips saving the selection when the repository is null, but the
                // in-memory `currentSceneGroup` on the next line is still set, e.g. `groupId=3`
                // gives `currentSceneGroup=3` either way.
                nativeRepositoryOk?.setLastSelectedSceneGroup(groupId)
                dataSource.currentSceneGroup = groupId
                ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 已设置场景组ID=$groupId")
            } else {
                ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: groupId=$groupId，跳过场景组设置")
            }

            
            // 触发首次入住场景
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 准备触发首次入住场景")
            
            // 检查并重置首次入住状态
            val sceneStateManager = dataSource.sceneStateManager
            val beforeTriggered = sceneStateManager.isFirstEnterTriggered
            val beforeCompleted = sceneStateManager.isFirstEnterCompleted
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 首次入住状态重置前 triggered=$beforeTriggered, completed=$beforeCompleted")
            
            // Both flags are cleared before `needTriggerFirstEnter` is set, so a manager that
            // showed triggered=true, completed=true now shows false, false and the first-enter
            // flow can run again.
            sceneStateManager.isFirstEnterTriggered = false
            sceneStateManager.isFirstEnterCompleted = false
            sceneStateManager.setNeedTriggerFirstEnter(true)
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 已设置 needTriggerFirstEnter=true，确保回到桌面时触发首次入住场景")
            
            // The flags are read back after the writes only to log that the reset took effect.
            val afterTriggered = sceneStateManager.isFirstEnterTriggered
            val afterCompleted = sceneStateManager.isFirstEnterCompleted
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 首次入住状态重置后 triggered=$afterTriggered, completed=$afterCompleted")
            
            // 走正常首次入住流程
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 开始分发 FirstEnterStart Action")
            // Dispatched after the reset, so `FirstEnterStart` starts from the cleared first-enter
            // state.
            director.dispatch(
                NativeEngineAction.FirstEnterStart
            )
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: FirstEnterStart Action 已分发")
            
            ModuleSharedComponents.logger.i(tag, "handleNewRoleImageAction: 解锁第二套形象处理完成")
            
        } catch (e: Exception) {
            // Steps already done before the failure, such as a granted authority or a set scene
            // group, are not undone; the failure is only logged and dispatched.
            ModuleSharedComponents.logger.e(tag, "handleNewRoleImageAction failed", e)
            director.dispatch(
                NativeEngineAction.ErrorOccurred(
                    "New role image action failed: ${e.message}",
                    e
                )
            )
        }
    }
}
