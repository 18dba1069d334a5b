/*
 * Starts a pendant on an IO coroutine scope and routes later events and debug binding to its
 * controller. start builds the view manager, whose event callback feeds onEvent, and then the
 * controller. It uses the stored role id and activation flag to decide whether to restore the
 * saved position. It then initialises the views on the main thread, updates third-party info,
 * reports success and calls onFinish. onEvent and bindDebugProvider only log until start has
 * assigned the controller, and stop destroys any created views and cancels the scope.
 */
package com.misadex.ipspace.pd.logic

import android.content.Context
import android.os.Bundle

import com.misadex.ipspace.pd.PendantManager
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.exception.PendantStartException
import com.misadex.pendant.manager.PendantViewManager
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.SpUtils

/**
 * 挂件控制器。
 */
class Pendant @Throws(PendantStartException::class) constructor(
    val manager: PendantManager,
    val roleId: Int,
    val context: Context,
    serviceScope: CoroutineScope
) {
    /**
     * Assigned only inside start's coroutine, so stop checks isInitialized before touching it.
     */
    lateinit var pendantViewManager: PendantViewManager
        private set

    private lateinit var pendantController: PendantController

    /**
     * The SupervisorJob is a child of the service scope's job. Cancelling the service cancels this
     * scope, while one failed child coroutine does not cancel the others.
     */
    val ioScope = CoroutineScope(
        SupervisorJob(serviceScope.coroutineContext[Job]) + Dispatchers.IO + CoroutineName("Pendant")
    )

    val pendantModel = PendantModel(this)

    fun bindDebugProvider(): Boolean {
        if (!::pendantController.isInitialized) {
            ModuleSharedComponents.logger.w("Pendant", "bindDebugProvider: pendantController is not initialized")
            return false
        }
        return pendantController.bindDebugProvider()
    }

    fun onEvent(eventId: String, data: Bundle? = null) {
        ModuleSharedComponents.logger.i("Pendant", "onEvent: eventId=$eventId, data=$data")
        if (!::pendantController.isInitialized) {
            ModuleSharedComponents.logger.w("Pendant", "onEvent: pendantController is not initialized yet for eventId: $eventId")
            return
        }
        pendantController.onEvent(eventId, data)
    }

    fun start(from: String, onFinish: () -> Unit) : Job {
        return ioScope.launch {
            try {
                ModuleSharedComponents.logger.i("Pendant", "挂件启动 start: roleId=$roleId")
                // View events go to onEvent, which drops them until pendantController is assigned
                // just below.
                pendantViewManager = PendantViewManager(context) {
                        events, data -> onEvent(events, data)
                }
                pendantController = PendantController(this@Pendant, pendantModel, pendantViewManager)

                // Read before the overwrite below, so the comparison uses the previous pendant's
                // id.
                val oldRoleId = SpUtils.getPendantRoleId() //上一个挂件的挂件形象id
                SpUtils.setPendantRoleId(roleId)
                ModuleSharedComponents.logger.i("Pendant", "挂件启动 start pendant roleId=$roleId, previousPendantRoleId=$oldRoleId")
                val isSameRoleId = oldRoleId == roleId
                val isActivate = pendantModel.pendantPrefRepo.getIsActivate()
                ModuleSharedComponents.logger.i("Pendant", "挂件启动 start isSameRoleId=$isSameRoleId, isActivate=$isActivate")
                // Example: previous id 3, current id 3 and activated restores the saved position;
                // previous id 3, current id 5 clears the stored position and passes null.
                val location = if (isSameRoleId && isActivate) {
                    pendantModel.appPrefRepo.getPendantPosition()
                } else {
                    pendantModel.appPrefRepo.setPendantPosition(null)
                    null
                }

                val spineResConfig = pendantModel.configManager.getBaseSpineResConfig()
                spineResConfig.canBuild = pendantModel.displayStateManager.checkCanShowPendant()
                ModuleSharedComponents.logger.i("Pendant", "start: pendantPosition=$location, spineResConfig=$spineResConfig")
                // View initialisation switches to the main thread; the rest of start stays on IO.
                withContext(Dispatchers.Main) {
                    pendantViewManager.init(spineResConfig, location)
                }

                //--- 更新第三方SDK信息
                manager.thirdSdk.updateInfoAsync(roleId)

                //--- 上报挂件启动结果
                Tracker.track(
                    TrackData.buildOpReport(
                        "elf_pendant_start_result",
                        mapOf(
                            "roleId" to "$roleId",
                            "result" to "0",
                            "errorCode" to "0",
                            "errorMsg" to ""
                        )
                    )
                )
                // Reached only when every step above succeeded; any exception skips it and goes to
                // the error path.
                onFinish()
            } catch (e: Exception) {
                // Cancellation from stop is rethrown so it is not reported as a start failure.
                if (e is CancellationException) throw e
                ModuleSharedComponents.logger.e("Pendant", "start pendant error: $e", e)
                // An existing PendantStartException passes through unchanged; any other exception
                // is wrapped with code -999.
                val exception = e as? PendantStartException
                    ?: PendantStartException("挂件启动异常: ${e.message}", -999)
                manager.onStartPendantError(exception, roleId, from)
            }
        }
    }

    fun stop() {
        if (::pendantViewManager.isInitialized) {
            pendantViewManager.onDestroy()
        }
        if (ioScope.isActive) {
            ioScope.cancel()
        }
    }
}
