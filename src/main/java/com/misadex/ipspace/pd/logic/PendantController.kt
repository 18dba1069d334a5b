package com.misadex.ipspace.pd.logic

import android.os.Bundle
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.debug.PendantDebugBridge
import com.misadex.ipspace.pd.logic.manager.AnimManager
import com.misadex.ipspace.pd.logic.manager.BubbleManager
import com.misadex.ipspace.pd.logic.manager.SatelliteMenuManager
import com.misadex.ipspace.pd.logic.misc.ConditionChecker
import com.misadex.ipspace.pd.logic.misc.PendantActionDispatcher
import com.misadex.ipspace.pd.logic.misc.PendantEventHandler
import com.misadex.pendant.manager.PendantViewManager
import kotlinx.coroutines.Job

class PendantController(
    val pendant: Pendant, // The main Pendant object this controller is managing.
    val pendantModel: PendantModel, // The data model for the pendant.
    private val pendantViewManager: PendantViewManager
) {
    // Internal managers for different aspects of the pendant's behavior.
    private val conditionChecker: ConditionChecker = ConditionChecker(pendant)
    /**
     * Declaration order matters: property initializers run top to bottom, so the dispatcher and
     * checker must exist before the bubble and menu managers that share them.
     */
    private val pendantActionDispatcher: PendantActionDispatcher = PendantActionDispatcher(pendant)
    private val animManager: AnimManager = AnimManager(pendantViewManager, pendant.pendantModel)
    private val bubbleManager: BubbleManager = BubbleManager(pendant, pendantActionDispatcher, conditionChecker)
    private val menuManager: SatelliteMenuManager = SatelliteMenuManager(pendant, pendantActionDispatcher, conditionChecker)
    private val pendantEventHandler: PendantEventHandler = PendantEventHandler(
        pendant = pendant,
        pendantViewManager = pendantViewManager,
        pendantModel = pendantModel,
        animManager = animManager,
        satelliteMenuController = menuManager,
        bubbleManager = bubbleManager
    )

    // Reacts to events after PendantEventHandler has dispatched them.
    private fun handleExtraEventDispatched(event: String, job: Job?) {
        // Only this event gets extra handling. When the handler returns no job, the debug bridge
        // is never told.
        if (event == "SPINE_INIT_FINISH") {
            // Notify the debug bridge once Spine initialization completed without error.
            job?.invokeOnCompletion { e ->
                if (e == null) {
                    // Runs only when the job completed normally, not when it failed or was
                    // cancelled.
                    PendantDebugBridge.onSpineReady(pendant)
                }
            }
        }
    }

    /**
     * Returns whatever PendantDebugBridge.bindProvider reports.
     */
    fun bindDebugProvider(): Boolean {
        return PendantDebugBridge.bindProvider(
            pendantViewManager = pendantViewManager,
            animManager = animManager,
            pendantModel = pendantModel
        )
    }

    /**
     * Dispatches an event to this controller.
     * It delegates event handling to [pendantEventHandler] and then to [handleExtraEventDispatched].
     */
    fun onEvent(eventId: String, data: Bundle?) {
        // The job may be null for events that start no asynchronous work.
        val job = pendantEventHandler.onEvent(eventId, data) // Pass the event to the standard event handler.
        handleExtraEventDispatched(eventId, job)
    }
}
