/*
 * Caches four switch states (content, ad, interest, push), loading each lazily from
 * TaskRecordSource and setting it to true whenever a force is needed. The dialog tasks fill the
 * cache and then emit it on shared flows. The turn tasks overwrite cached values, and signTask
 * applies the cached values either to push handling or to stored switches, depending on region.
 * reportSwitchsState sends stored switch states to analytics at most once per 24 hours.
 */
package com.hihonor.android.thememanager.mvp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.PreferenceUtils

class SwitchModel : ViewModel() {

    companion object {
        private const val TAG = "SwitchModel"
    }

    /**
     * A null value means not loaded yet. The init methods only fill nulls, so a value already set
     * by a turn task is kept over the stored one.
     */
    private var isPushOpen: Boolean? = null
    private var isAdOpen: Boolean? = null
    private var isInterestOpen: Boolean? = null
    private var isContentOpen: Boolean? = null

    private val taskHelper by lazy {
        TaskRecordSource()
    }

    /**
     * Neither flow has replay, so a collector must be subscribed before the dialog task emits, or
     * the value is lost.
     */
    private val _pushSwitch = MutableSharedFlow<Boolean?>()
    val pushSwitch: SharedFlow<Boolean?> = _pushSwitch.asSharedFlow()

    private val _switchList = MutableSharedFlow<List<String>>()
    val switchList: SharedFlow<List<String>> = _switchList.asSharedFlow()

    /**
     * If isNeedForce is true, all three become true. Otherwise interest is the AND of push,
     * message and mail. For example, true, true, false gives false.
     */
    private suspend fun initPersonalDialog() {
        val isForce = taskHelper.isNeedForce()
        if (isContentOpen == null) {
            isContentOpen = if (isForce) true else taskHelper.isContentOpen()
        }
        if (isAdOpen == null) {
            isAdOpen = if (isForce) true else taskHelper.isAdOpen()
        }
        if (isInterestOpen == null) {
            if (isForce) {
                isInterestOpen = true
            } else {
                // all three states are queried before combining them
                val pushOpen = taskHelper.isPushOpen()
                val messageOpen = taskHelper.isMessageOpen()
                val mailOpen = taskHelper.isMailOpen()
                isInterestOpen = pushOpen && messageOpen && mailOpen
            }
        }
    }

    /**
     * Returns early once push is cached, so a value set by pushTurnTask or an earlier load is
     * never re-read.
     */
    private suspend fun initScreenDialog() {
        if (isPushOpen != null) {
            return
        }
        isPushOpen = if (taskHelper.isNeedForce()) true else taskHelper.isPushOpen()
    }

    /**
     * The single interest value is reported for three switches: push notification, short message
     * and email.
     */
    private fun reportSwitchesInitState() {
        LogUtil2.info(TAG, "reportSwitchesInitState")
        ClickReportHelper.getInstance().switchClickEvent(
            "personal_content_switch",
            isContentOpen == true,
            "wp_agreement"
        )
        ClickReportHelper.getInstance().switchClickEvent(
            "personal_ad_switch",
            isAdOpen == true,
            "wp_agreement"
        )
        ClickReportHelper.getInstance().switchClickEvent(
            "push_notification_switch",
            isInterestOpen == true,
            "wp_agreement"
        )
        ClickReportHelper.getInstance().switchClickEvent(
            "msg_short_message_switch",
            isInterestOpen == true,
            "wp_agreement"
        )
        ClickReportHelper.getInstance().switchClickEvent(
            "msg_email_switch",
            isInterestOpen == true,
            "wp_agreement"
        )
    }

    /**
     * The assignment runs inside a launched coroutine, so join the returned Job before relying on
     * the new value.
     */
    fun pushTurnTask(input: Boolean): Job = viewModelScope.launch {
        isPushOpen = input
    }

    fun adTurnTask(input: Boolean): Job = viewModelScope.launch {
        isAdOpen = input
    }

    fun interestTurnTask(input: Boolean): Job = viewModelScope.launch {
        isInterestOpen = input
    }

    fun contentTurnTask(input: Boolean): Job = viewModelScope.launch {
        isContentOpen = input
    }

    /**
     * The list order is content, ad, interest. After initPersonalDialog none of these is null, so
     * no "null" strings are emitted.
     */
    fun personalDialogTask() {
        viewModelScope.launch {
            initPersonalDialog()
            _switchList.emit(listOf(isContentOpen.toString(), isAdOpen.toString(), isInterestOpen.toString()))
        }
    }

    fun screenDialogTask() {
        viewModelScope.launch {
            initScreenDialog()
            _pushSwitch.emit(isPushOpen)
        }
    }

    /**
     * Runs in GlobalScope, so it is not cancelled when the ViewModel is cleared. When isChinaByAsk
     * is false, only push is resolved and passed to PushManager; otherwise the three personal
     * switches are written and reported.
     */
    fun signTask() {
        GlobalScope.launch {
            if (!GrsHelper.isChinaByAsk()) {
                initScreenDialog()
                if (isPushOpen == true) {
                    PushManager.onPushDialogYes()
                } else {
                    PushManager.onPushDialogNo(true)
                }
            } else {
                initPersonalDialog()

                // switchId is captured once and reused for the force check and for
                // saveNoNeedForce.
                val switchId = taskHelper.switchId
                // 同意协议，强制开启开关
                taskHelper.forceAllWithId(
                    isContentOpen == true,
                    isAdOpen == true,
                    isInterestOpen == true
                )
                // 需要强制开启时记录为不再强制，仅首次
                val isForce = taskHelper.isNeedForce(switchId, true)
                // saveNoNeedForce runs only when isNeedForce(switchId, true) reports that a force
                // is still needed.
                if (isForce) {
                    taskHelper.saveNoNeedForce(switchId)
                }

                reportSwitchesInitState()
            }
        }
    }

    /**
     * 每日上报开关设置状态，并记录最后一次上报的时间
     */
    fun reportSwitchsState() {
        // Reads and writes run on the IO dispatcher. The window is 24*3600*1000 = 86,400,000 ms.
        // With the default lastTime of 0, the first call always reports. If the clock moves
        // backwards, the difference is negative and the report is skipped.
        viewModelScope.launch(Dispatchers.IO) {
            val lastTime = PreferenceUtils.readLong("switch_report_last_time", 0L)
            val current = System.currentTimeMillis()
            if (current - lastTime < 24 * 3600 * 1000L) {
                return@launch
            }
            // Values come from taskHelper, not from the cached fields, so changes made only by the
            // turn tasks are not reflected here.
            AnalyticsEventReporter.getInstance().switchStateEvent(
                "personal_content_switch",
                taskHelper.isContentOpen()
            )
            AnalyticsEventReporter.getInstance().switchStateEvent(
                "personal_ad_switch",
                taskHelper.isAdOpen()
            )
            AnalyticsEventReporter.getInstance().switchStateEvent(
                "push_notification_switch",
                taskHelper.isPushOpen()
            )
            AnalyticsEventReporter.getInstance().switchStateEvent(
                "msg_short_message_switch",
                taskHelper.isMessageOpen()
            )
            AnalyticsEventReporter.getInstance().switchStateEvent(
                "msg_email_switch",
                taskHelper.isMailOpen()
            )
            // The timestamp is written only after all five events are sent, so a failure partway
            // through leaves the next call free to retry.
            PreferenceUtils.writeLong("switch_report_last_time", System.currentTimeMillis())
        }
    }
}
