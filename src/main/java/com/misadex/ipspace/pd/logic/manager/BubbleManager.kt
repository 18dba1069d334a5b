/*
 * Picks, builds and shows the desktop pendant's speech bubbles. An event or a bubble id goes to
 * BubbleSelector, which returns an IniPushBoxBean. createBubbleParam turns that bean into a text
 * or dialog BubbleType. showBubble then displays it on the main thread and records the exposure.
 * currentBubbleView and autoCloseBubbleJob are shared by hideBubble, showBubbleView and the
 * auto-close timer, so the last shown bubble owns the one pending timer. Dialog buttons can play
 * another bubble by numeric id, which re-enters this same flow.
 */
package com.misadex.ipspace.pd.logic.manager

import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.data.cloud.TraceRecord
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.misc.ConditionChecker
import com.misadex.ipspace.pd.logic.misc.PendantActionDispatcher
import com.misadex.ipspace.pd.logic.selector.BubbleSelector
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.ipspace.pd.utils.PlaceholderReplacer
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.bubble.base.BubbleType
import com.misadex.pendant.view.bubble.base.BubbleView
import com.wx.desktop.common.ini.bean.IniPushBoxBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 气泡管理器类，负责管理桌宠的气泡显示
 */
class BubbleManager(
    private val pendant: Pendant,
    private val pendantActionDispatcher: PendantActionDispatcher,
    conditionChecker: ConditionChecker
) {

    companion object {
        private const val TAG = "BubbleManager"
    }

    // 数据
    private val pendantModel: PendantModel = pendant.pendantModel
    internal val pendantViewManager = pendant.pendantViewManager
    internal val traceRecord: TraceRecord = pendantModel.traceRecord

    private val bubbleSelector = BubbleSelector(pendant, conditionChecker)
    private val placeholderReplacer = PlaceholderReplacer(pendantModel.thirdDataManager)

    /**
     * At most one pending auto-close timer is kept; hideBubble cancels it before a new bubble is
     * opened.
     */
    private var autoCloseBubbleJob: Job? = null
    /**
     * Holds the bubble opened last. hideBubble clears it, and so does its own auto-close timer,
     * but only while it is still the current one.
     */
    internal var currentBubbleView: BubbleView? = null


    /**
     * Cancels the timer first so that it cannot fire on a bubble that is being replaced.
     * close(false) runs only when the view reports it is open, but the reference is cleared in
     * every case.
     */
    internal fun hideBubble() {
        autoCloseBubbleJob?.cancel()
        autoCloseBubbleJob = null
        if (currentBubbleView?.isOpen() == true) {
            ModuleSharedComponents.logger.i(TAG, "hideBubble, currentBubbleView=${currentBubbleView}")
            currentBubbleView?.close(false)
        }
        currentBubbleView = null
    }

    /**
     * Runs on Main because it touches views. When the spine view is hidden, it returns before
     * hiding the old bubble, so no exposure is recorded.
     */
    private suspend fun showBubble(bubbleType: BubbleType,
                                   showTime: Long?,) {
        withContext(Dispatchers.Main) {
            ModuleSharedComponents.logger.i(TAG, "showBubble: bubbleType = $bubbleType")

            if (!pendantViewManager.pendantSpineView.isVisible()) {
                ModuleSharedComponents.logger.w(TAG, "showBubble: Pendant view is not visible, cannot show bubble")
                return@withContext
            }
            // 如果当前有显示的气泡，先隐藏
            hideBubble()
            // 显示气泡
            showBubbleView(bubbleType, showTime)

            // This is reached even when createBubble returned nothing, so exposure is recorded for
            // the type that was requested.
            traceRecord.onPendantBubbleExposure(bubbleType)
        }
    }

    /**
     * Passes the spine view's edge status so the bubble is created for the pendant's current edge.
     * If bubbleViewManager or createBubble yields null, nothing opens and currentBubbleView
     * becomes null.
     */
    internal fun showBubbleView(bubbleType: BubbleType, duration: Long?) {
        val edgeStatus = pendantViewManager.pendantSpineView.getEdgeStatus()
        var newBubbleView =
            pendantViewManager.bubbleViewManager?.createBubble(bubbleType, edgeStatus)
        newBubbleView?.apply {
            ModuleSharedComponents.logger.i(
                TAG,
                "showBubbleView: pendantViewVisible=" + pendantViewManager.pendantSpineView.isVisible()
            )
            open()
            ModuleSharedComponents.logger.i(TAG, "showBubbleView: currentBubbleView=${currentBubbleView}")
            // 到时间后自动关闭气泡，默认 3 秒
            autoCloseBubbleJob = pendant.ioScope.launch {
                // The duration is in seconds: null falls back to 3, giving 3000 ms, and a showTime
                // of 5 gives 5000 ms.
                delay((duration?:3L) * 1000)
                withContext(Dispatchers.Main) {
                    try {
                        close()
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.e(TAG, "showBubble: close delay failed.", e)
                    } finally {
                        // The identity check keeps a timer belonging to an older bubble from
                        // clearing a newer one that replaced it.
                        if (this@apply == currentBubbleView) {
                            currentBubbleView = null
                        }
                    }
                }
            }
        }
        // This is assigned after the timer is launched. The timer reads it only after its delay,
        // once it has switched back to Main.
        currentBubbleView = newBubbleView
    }

    /**
     * Closes bubbles through the view manager only; it does not cancel autoCloseBubbleJob or clear
     * currentBubbleView.
     */
    fun closeAllBubble() {
        pendantViewManager.bubbleViewManager?.closeAllBubble()
    }

    fun createBubbleParam(config: IniPushBoxBean?): BubbleType? {
        if (config == null) return null
        // Style 1 gives a text bubble, styles 2 and 3 give a dialog, and any other style is logged
        // and yields null.
        return when (config.style) {
            1 -> {
                createTextBubbleParam(config)
            }

            2, 3 -> {
                // Each button reports its own index, 1 or 2, to traceRecord on ioScope once it is
                // clicked.
                val btnOneOnClickCb = createButtonHandler(
                    btnText = config.btnTxt1,
                    btnFun = config.btnFun1,
                    functionType = config.functionOneType,
                    index = 1,
                    onBubbleClick = { index ->
                        pendant.ioScope.launch {
                            traceRecord.onPendantDialogBubbleClick(config, index)
                        }
                    },
                )
                val btnTwoOnClickCb = createButtonHandler(
                    btnText = config.btnTxt2,
                    btnFun = config.btnFun2,
                    functionType = config.functionTwoType,
                    index = 2,
                    onBubbleClick = { index ->
                        pendant.ioScope.launch {
                            traceRecord.onPendantDialogBubbleClick(config, index)
                        }
                    },
                )
                // A button with no handler, because its text is empty, gets a no-op click
                // callback.
                createDialogBubbleParam(
                    config,
                    onClickButtonOne = btnOneOnClickCb ?: {},
                    onClickButtonTwo = btnTwoOnClickCb ?: {}
                )
            }

            else -> {
                ModuleSharedComponents.logger.e(TAG, "createBubbleParam: Unknown bubble style: ${config.style}")
                null
            }
        }
    }

    /**
     * Returns null when the button text is null or empty. Otherwise the first match wins: a
     * non-empty functionType dispatches FUNCTION, a deeplink in btnFun dispatches JUMP, and a
     * numeric btnFun plays that bubble. Anything else is only logged.
     */
    fun createButtonHandler(
        btnText: String?,
        btnFun: String?,
        functionType: String?,
        index: Int,
        onBubbleClick: ((Int) -> Unit)? = null
    ): (() -> Unit)? {

        // 如果按钮文本为空，不创建按钮
        if (btnText.isNullOrEmpty()) {
            return null
        }

        return {
            try {
                if (!functionType.isNullOrEmpty()) {
                    pendantActionDispatcher.performAction("FUNCTION", functionType)
                } else if (PendantUtil.isDeeplink(btnFun)) {
                    pendantActionDispatcher.performAction("JUMP", btnFun)
                } else if (PendantUtil.isNumber(btnFun)) {
                    // For example, btnFun "12" plays bubble 12. The call is launched so that the
                    // click lambda returns at once.
                    pendant.ioScope.launch { playBubbleById(btnFun!!.toInt()) }
                } else {
                    ModuleSharedComponents.logger.w(TAG, "createButtonHandler: Button $index function is not recognized: $btnFun")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "createButtonHandler error, ${e.message}")
            } finally {
                // Runs from finally, so the click is reported even when the action throws or is
                // not recognized.
                onBubbleClick?.invoke(index)
            }
        }
    }

    fun createDialogBubbleParam(
        config: IniPushBoxBean,
        onClickButtonOne: () -> Unit = {},
        onClickButtonTwo: () -> Unit = {}
    ): BubbleType? {

        // Placeholders are replaced first. If the resulting message is empty, null is returned so
        // that no blank dialog is shown.
        val msgStr = placeholderReplacer.replaceAll(config.msgStr)
        if (msgStr.isEmpty()) return null
        return BubbleType.Dialog(
            text = msgStr,
            imageFilePath = pendantModel.configManager.publicResPath,
            resName = config.bgImg,
            buttonOneText = config.btnTxt1,
            buttonTwoText = config.btnTxt2,
            functionTwo = onClickButtonTwo,
            functionOne = onClickButtonOne
        )
    }

    /**
     * Builds an icon bubble straight from its arguments; createBubbleParam never produces this
     * type.
     */
    fun createIconBubbleParam(
        iconUrl: String,
        resIdName: String,
        onClickCb: () -> Unit = {}
    ): BubbleType {
        return BubbleType.Icon(
            iconUrl = iconUrl,
            resIdName = resIdName,
            onClick = onClickCb
        )
    }

    fun createTextBubbleParam(config: IniPushBoxBean): BubbleType? {
        val msgStr = placeholderReplacer.replaceAll(config.msgStr)
        if (msgStr.isEmpty()) return null
        return BubbleType.Text(
            text = msgStr,
            imageFilePath = pendantModel.configManager.publicResPath,
            resName = config.bgImg,
        )
    }

    suspend fun playActivateBubble() {
        // The activation bubble id is read from the cached pendant ini and played without any
        // activation checks.
        val cachedPendantIni = pendantModel.configManager.cachedPendantIni
        playBubbleById(cachedPendantIni.activatIngTxt)
    }

    suspend fun playBubbleByEvent(eventType: Int, ignoreActivate: Boolean = false) {
        ModuleSharedComponents.logger.i(TAG, "playBubbleByEvent: eventType = $eventType, ignoreActivate = $ignoreActivate")

        // 检查桌宠是否已激活
        if (!pendantModel.pendantPrefRepo.getIsActivate() && !ignoreActivate) {
            ModuleSharedComponents.logger.w(TAG, "playBubbleByEvent: Pendant is not activated, cannot show bubble")
            return
        }
        // 桌宠是否在激活过程中
        if (pendantModel.stateManager.hasState("ACTIVATING")) {
            ModuleSharedComponents.logger.w(TAG, "playBubbleByEvent: Pendant is activating, cannot show bubble")
            return
        }
        val bubbleData = bubbleSelector.selectBubbleByEvent(eventType)
        if (bubbleData == null) {
            ModuleSharedComponents.logger.e(TAG, "playBubbleByEvent: Failed to select bubble data by eventType=$eventType")
            return
        }

        val bubbleMsgParam = createBubbleParam(bubbleData)
        if (bubbleMsgParam == null) {
            ModuleSharedComponents.logger.w(TAG, "playBubbleByEvent: Failed to create bubble parameters")
            return
        }

        // 记录气泡显示
        bubbleSelector.recordBubbleDisplay(bubbleData.showId)
        showBubble(
            bubbleType = bubbleMsgParam,
            showTime = bubbleData.showTime,
        )
    }

    /**
     * Unlike playBubbleByEvent, this checks neither activation nor state and does not record the
     * display. An unknown id returns without logging.
     */
    suspend fun playBubbleById(bubbleId: Int) {
        val bubbleData = bubbleSelector.selectBubbleData(bubbleId)
        if (bubbleData == null) return

        val bubbleMsgParam = createBubbleParam(bubbleData)
        if (bubbleMsgParam == null) {
            ModuleSharedComponents.logger.w(TAG, "playBubbleById: Failed to create bubble parameters for bubbleId=$bubbleId")
            return
        }


        showBubble(
            bubbleType = bubbleMsgParam,
            showTime = bubbleData.showTime
        )
    }
}
