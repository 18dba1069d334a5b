/*
 * Supplies the shared AppWidgetProvider behavior for the theme widgets. On update, each widget id
 * that has no stored slot id gets an added time, a slot binding from WidgetCardManager and an
 * add-event report. On delete, it may broadcast the subclass's delete action, then reads each id's
 * slot id and added time, removes the bindings, and reports delete events with a live time in
 * days. A locale-change broadcast is handled only in this class: it starts a SlotData query on a
 * coroutine scope owned by the provider, and afterwards always broadcasts
 * ACTION_LOCALE_DATA_REFRESHED with widgetType attached.
 */
package com.hihonor.android.thememanager.themeWidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log

import com.hihonor.android.thememanager.support.server.SlotDataManager
import com.hihonor.android.thememanager.support.server.SlotDataParams
import com.hihonor.android.thememanager.support.server.isSuccess
import com.hihonor.android.thememanager.themeWidget.manager.AddCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import unnamed.CommonUtils2
import unnamed.LogHelper

/**
 * 桌面小部件基类
 *
 * 封装了桌面小部件的通用逻辑，包括：
 * - 小部件生命周期回调（onUpdate、onReceive、onDeleted、onEnabled、onDisabled）
 * - 小部件添加、删除事件上报
 * - 语言变更时异步刷新 SlotData 并发送广播
 *
 * 子类需覆写：
 * - [widgetType] — 小部件类型标识
 * - [widgetNameResId] — 小部件显示名称的字符串资源 ID
 *
 * 子类可选覆写：
 * - [tag] — 日志标签
 * - [actionWidgetDeleted] — 小部件删除广播 Action
 *
 * @see SlotDataManager 接口调用门面
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * All action strings share one prefix, and DEFAULT_TP_ID is the first argument of every
     * SlotDataManager call in this class: the query and both reports.
     */
    companion object {
        // ── 常量 ──

        private const val ACTION_PREFIX = "com.hihonor.android.thememanager.themeWidget"

        /** Intent 携带的小部件类型键 */
        const val EXTRA_WIDGET_TYPE = "widgetType"

        /** 语言变更后数据刷新完毕的广播 Action */
        const val ACTION_LOCALE_DATA_REFRESHED = ACTION_PREFIX +
            ".ACTION_LOCALE_DATA_REFRESHED"

        /** 刷新小部件的广播 Action */
        const val ACTION_REFRESH_WIDGET = ACTION_PREFIX + ".ACTION_REFRESH"

        /** 小部件删除广播 Action（子类可通过 [actionWidgetDeleted] 差异化覆盖） */
        const val ACTION_WIDGET_DELETED = ACTION_PREFIX + ".ACTION_WIDGET_DELETED"

        /** 默认投放策略 ID */
        private const val DEFAULT_TP_ID = "2500"
    }

    // ── 自维护协程作用域 ──

    /**
     * Provider 专用协程作用域，用于执行 SlotData 异步数据请求。
     * 使用 [SupervisorJob] 保证单个子协程失败不影响其他请求。
     */
    private val providerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ── 抽象属性（子类必须覆写） ──

    /** 小部件类型标识 */
    abstract val widgetType: String

    /** 小部件显示名称的字符串资源 ID */
    abstract val widgetNameResId: Int

    /**
     * 日志 TAG，用于区分各子类的日志来源。
     * 默认值：`"BaseWidgetProvider"`
     */
    protected open val tag: String = "BaseWidgetProvider"

    /**
     * 小部件删除广播 Action。
     * 为 null 时不发送删除广播。默认为 null，子类按需覆写。
     */
    protected open val actionWidgetDeleted: String? = null

    // ── AppWidgetProvider 生命周期回调 ──

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // A widget id that already has a non-empty slot id is skipped, so repeated update
        // broadcasts for the same id do not overwrite its added time or report it again.
        Log.i(tag, "onUpdate: widgetType=$widgetType, appWidgetIds=${appWidgetIds.contentToString()}")
        // 为这个widgetid绑定slotid、添加时间
        try {
            // The outer try only guards getting the manager. The inner try is per id, so one
            // failing widget is logged and the loop goes on to the next.
            val addCardManager = AddCardManager.getInstance()
            for (widgetId in appWidgetIds) {
                try {
                    // 保存添加时间和 slotId：先判断有没有保存
                    val existingSlotId = addCardManager.getSlotIdByWidgetId(widgetId)
                    if (existingSlotId.isNullOrEmpty()) {
                        // The added time is saved before binding. If binding throws, the time
                        // stays stored but the slot id stays empty, so a later update saves the
                        // time again.
                        addCardManager.saveWidgetAddedTime(widgetId)
                        // 绑定 widgetId 到 slotId
                        val slotId = WidgetCardManager.bindSingleWidgetSlotId(widgetId, widgetType)
                        Log.i(tag, "onUpdate: bindSingleWidgetSlotId widgetId=$widgetId, slotId=$slotId")

                        // 上报投放的widgetid投放的slotid
                        reportAddWidgetCardEvent(context, widgetId, slotId, "2", "0")
                    }
                } catch (e: Exception) {
                    Log.e(tag, "onUpdate reportAddWidgetCardEvent exception: ${e.message}")
                }
            }
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("onUpdate bindWidgetSlotId exception: ", e.message, tag)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.i(
            tag,
            "onReceive: widgetType=$widgetType, " +
                "action=${intent.action}, " +
                "widgetId=${intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)}"
        )
        // Returning early means super.onReceive never dispatches this action. Every other action
        // goes through the normal AppWidgetProvider callbacks.
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            LogHelper.infoConcat("onReceive: locale changed, trigger async data refresh for widgetType=", widgetType, tag)
            onLocaleChanged(context)
            return
        }
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        LogHelper.infoConcat("onEnabled: widgetType=", widgetType, tag)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LogHelper.infoConcat("onDisabled: widgetType=", widgetType, tag)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.i(tag, "onDeleted: widgetType=$widgetType, appWidgetIds=${appWidgetIds.contentToString()}")

        // 发送删除广播（子类覆盖 actionWidgetDeleted 时才发送）
        actionWidgetDeleted?.let { action ->
            val intent = Intent(action)
            // The whole id array goes into one broadcast. Only subclasses that set
            // actionWidgetDeleted reach this line.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context.sendBroadcast(intent)
        }

        // 先同步采集所有 widgetId 对应的 slotId 和添加时间（必须在 removeWidgetSlotId 之前）
        val addCardManager = AddCardManager.getInstance()
        // The lookups run outside any try. If one throws, the exception leaves onDeleted before
        // the bindings are removed or any event is reported.
        val collectedInfos = appWidgetIds.map { widgetId ->
            WidgetDeleteInfo(
                widgetId = widgetId,
                slotId = addCardManager.getSlotIdByWidgetId(widgetId),
                addedTime = addCardManager.getAddedTimeByWidgetId(widgetId)
            )
        }

        // 删除widgetId与slotId的绑定
        try {
            // If removal fails, the error is only logged, and the delete events below are still
            // reported from the data read earlier.
            WidgetCardManager.removeWidgetSlotId(appWidgetIds)
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("onDeleted removeWidgetSlotId exception: ", e.message, tag)
        }

        // 上报卡片删除事件（使用采集的数据，不依赖 removeWidgetSlotId 之后的查询结果）
        for (info in collectedInfos) {
            // Each report has its own try, so one bad entry does not stop the reports for the
            // other deleted ids.
            try {
                // 计算 widgetid 的存活时长
                val liveTime = calculateLiveTime(info.addedTime)
                // slotId or liveTime may be null when nothing was recorded for this id. Both are
                // passed on as null.
                reportDeleteWidgetCardEvent(context, info.widgetId, info.slotId, liveTime)
            } catch (e: Exception) {
                CommonUtils2.logErrorLine("onDeleted reportDeleteWidgetCardEvent exception: ", e.message, tag)
            }
        }
    }

    // ── 内部方法 ──

    /**
     * 语言变更时异步刷新 SlotData，更新桌面小部件数据。
     * 该回调在主线程执行，不能直接进行网络 I/O，需要放入协程异步请求。
     */
    private fun onLocaleChanged(context: Context) {
        // 在 IO 线程异步请求最新 SlotData
        providerScope.launch {
            try {
                // The query runs on Dispatchers.IO. Its result data is not used here; only
                // callCode is checked, and only for logging.
                val result = SlotDataManager.querySlotData(
                    SlotDataParams(DEFAULT_TP_ID, true, false, null),
                    context
                )
                if (result.callCode.isSuccess()) {
                    Log.i(tag, "onLocaleChanged: data refresh success, sending broadcast to update UI")
                } else {
                    Log.w(tag, "onLocaleChanged: data refresh failed, code=${result.callCode}")
                }
            } catch (e: Exception) {
                Log.e(tag, "onLocaleChanged error: ${e.message}")
            } finally {
                // Because this is in finally, the broadcast goes out on success, on a failed code
                // and on an exception, so listeners refresh either way.
                sendLocaleDataRefreshedBroadcast(context)
            }
        }
    }

    /**
     * 发送数据刷新完毕广播，通知更新桌面小部件
     */
    private fun sendLocaleDataRefreshedBroadcast(context: Context) {
        // The widgetType extra lets each listener ignore refreshes meant for other widget types.
        val intent = Intent(ACTION_LOCALE_DATA_REFRESHED).apply {
            putExtra(EXTRA_WIDGET_TYPE, widgetType)
        }
        context.sendBroadcast(intent)
        LogHelper.infoConcat("sendLocaleDataRefreshedBroadcast: widgetType=", widgetType, tag)
    }

    /**
     * 计算 widgetid 的存活时长（以天为单位，保留两位小数）。
     * @param addedTime 添加时间戳（毫秒），null 表示未记录
     * @return 存活时长字符串，如 "2.50"；若添加时间未记录或不大于 0 则返回 null
     */
    protected fun calculateLiveTime(addedTime: Long?): String? {
        // Null, zero or a negative value counts as "not recorded" and produces a null live time.
        if (addedTime == null || addedTime <= 0) {
            return null
        }
        val durationMillis = System.currentTimeMillis() - addedTime
        // The time is cut down to whole hours first. For example, 61 h 59 min becomes 61 h, then
        // 61 / 24.0 = 2.5417, which formats as "2.54". A clock set earlier than addedTime gives a
        // negative result. The format uses the default locale, so the decimal separator follows
        // it.
        val durationHours = TimeUnit.MILLISECONDS.toHours(durationMillis)
        val durationDays = durationHours / 24.0
        // 保留两位小数
        return "%.2f".format(durationDays)
    }

    /**
     * 上报添加小部件卡片 stat 事件
     *
     * @param context       应用上下文
     * @param widgetId      小部件 ID
     * @param slotId        绑定的 slotId，可为 null
     * @param addWidgetType 投放的小部件类型（如 "2"）
     * @param addWidgetResult 投放的小部件结果（如 "0"）
     */
    protected fun reportAddWidgetCardEvent(
        context: Context,
        widgetId: Int,
        slotId: String? = null,
        addWidgetType: String?,
        addWidgetResult: String?,
    ) {
        try {
            // Arguments are the default id, widgetType, the id as text, the localized widget name,
            // the type and result values, then slotId. A missing name resource throws inside the
            // try and is only logged.
            SlotDataManager.reportAddWidgetCardEvent(
                DEFAULT_TP_ID,
                widgetType,
                widgetId.toString(),
                context.getString(widgetNameResId),
                addWidgetType,
                addWidgetResult,
                slotId,
            )
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("reportAddWidgetCardEvent exception: ", e.message, tag)
        }
    }

    /**
     * 上报删除小部件卡片 stat 事件
     */
    protected fun reportDeleteWidgetCardEvent(
        context: Context,
        widgetId: Int,
        slotId: String?,
        liveTime: String?,
    ) {
        try {
            // Same order as the add report, but liveTime replaces the type and result values. A
            // failure here is logged and not rethrown.
            SlotDataManager.reportDeleteWidgetCardEvent(
                DEFAULT_TP_ID,
                widgetType,
                widgetId.toString(),
                context.getString(widgetNameResId),
                liveTime,
                slotId,
            )
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("reportDeleteWidgetCardEvent exception: ", e.message, tag)
        }
    }

    /** 删除时采集的小部件信息 */
    private data class WidgetDeleteInfo(
        val widgetId: Int,
        val slotId: String?,
        val addedTime: Long?
    )
}
