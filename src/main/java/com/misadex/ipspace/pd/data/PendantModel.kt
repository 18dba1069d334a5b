/*
 * Builds the per-role data layer for a Pendant and starts loading it in the background. Each
 * repository and manager gets the pendant's context and roleId. Several also receive an earlier
 * one, so declaration order matters: appPrefRepo comes before thirdDataManager and
 * pendantPrefRepo, and thirdDataManager comes before stateManager. After construction, the display
 * state is initialized and then the state and third-party data are refreshed on pendant.ioScope.
 */
package com.misadex.ipspace.pd.data

import android.content.Context
import com.misadex.ipspace.pd.data.cloud.TraceRecord
import com.misadex.ipspace.pd.data.filesystem.ConfigManager
import com.misadex.ipspace.pd.data.memory.DisplayStateManager
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.ipspace.pd.data.repo.AppPrefRepo
import com.misadex.ipspace.pd.data.repo.PendantPrefRepo
import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.pendant.exception.PendantStartException
import kotlin.jvm.Throws
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PendantModel @Throws(PendantStartException::class) constructor(private val pendant: Pendant) {

    // 挂件身份ID
    private val roleId: Int = pendant.roleId

    private val context: Context = pendant.context

    // 应用级 PrefRepo（全局）
    val appPrefRepo: AppPrefRepo = AppPrefRepo(context)

    // 第三方数据管理
    val thirdDataManager: ThirdDataManager = ThirdDataManager(pendant.manager.thirdSdk, context, appPrefRepo)

    val pendantPrefRepo: PendantPrefRepo = PendantPrefRepo(context, roleId, appPrefRepo)

    val stateManager: StateManager = StateManager(context, roleId, thirdDataManager)

    /**
     * This object is passed in during construction, so displayStateManager and configManager are
     * still unset at this point.
     */
    val traceRecord: TraceRecord = TraceRecord(roleId, this)

    val displayStateManager: DisplayStateManager = DisplayStateManager(context)

    val configManager: ConfigManager = ConfigManager(context, roleId)

    init {
        // Launched from the constructor, so construction returns without waiting for the data to
        // load.
        initAsync()
    }

    /**
     * Returns the Job so callers can wait for or cancel the initial load.
     */
    fun initAsync(): Job = pendant.ioScope.launch {
        displayStateManager.init()
        refreshAll()
    }

    /**
     * Runs on IO and refreshes in order: stateManager completes before thirdDataManager starts.
     */
    suspend fun refreshAll(): Unit = withContext(Dispatchers.IO) {
        stateManager.refresh()
        thirdDataManager.refresh()
    }
}
