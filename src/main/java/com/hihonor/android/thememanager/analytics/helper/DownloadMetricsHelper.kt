/*
 * Reports analytics events for each stage of a theme resource download. A Room row of
 * ResDownloadEventParams, keyed by serviceId, carries the state between events.
 * reportStartDownloadEvent creates the row, and every other method reads it back and returns
 * quietly when it is missing, so that call must come first for a download to be tracked. Task
 * start stamps startDownTime, and pause and resume add up the paused time. Cancel, failure and
 * success then work out total time and average rate, report, and delete the row. Every method
 * launches on Dispatchers.IO through GlobalScope and does its read-modify-save under one shared
 * Mutex.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.text.TextUtils
import com.hihonor.android.arch.room.dao.ResDownloadEventParamsDao
import com.hihonor.android.arch.room.mate.ResDownloadEventParams
import com.hihonor.android.thememanager.analytics.bean.ResourcesDlFailedOrCanceledBean
import com.hihonor.android.thememanager.analytics.bean.ResourcesDlSuccessBean
import com.hihonor.android.thememanager.analytics.bean.ResourcesPauseOrResumeDlBean
import com.hihonor.android.thememanager.analytics.bean.ResourcesStartDownloadBean
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AnalyticsUtils
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.TrackUtils

object DownloadMetricsHelper {
    private val TAG = "DownloadMetricsHelper"

    /**
     * Resolved on first use from the app's Room database, which in practice happens inside an IO
     * coroutine, since every DAO call below is launched there.
     */
    private val mEventParamsDao: ResDownloadEventParamsDao by lazy {
        ThemeManagerApp.app.room.onResDownloadEventParamsDao()
    }

    /**
     * Shared by all report methods, so the query, change and insertParams steps for a row never
     * interleave with another event's and overwrite its fields.
     */
    private val mutex = Mutex()

    /**
     * Read afresh on each call. The row keeps the value from the first start, while the pause,
     * resume and terminal beans set networkType from the network at the moment of that event.
     */
    private fun getNetType(): String {
        return if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
            if (NetWorkUtil.isMobileConnected(ThemeManagerApp.app)) {
                "1" //1 表示移动网络
            } else {
                "2" //2 表示 wifi
            }
        } else { //沒有网络时
            "0"// 0 表示无网络
        }
    }

    /**
     * 开始下载事件上报
     */
    @JvmStatic
    fun reportStartDownloadEvent(itemInfo: ItemInfo?, startDownSource: String?) {
        // With no item or no network nothing is reported and no row is created, so every later
        // event for this resource also finds no row and is dropped.
        if (itemInfo == null || !NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
            LogUtil2.info(TAG, "reportStartDownloadEvent -- net not connect")
            return
        }
        // serviceId becomes the row key, so the values 0 and -1 are rejected before any row is
        // written.
        if (itemInfo.serviceId == 0 || itemInfo.serviceId == -1) {
            LogUtil2.warn(TAG, "reportStartDownloadEvent -- serviceId abnormal")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // One row per serviceId; its string form is the key used by every method in this
                // object.
                val resDownloadEventParams = mEventParamsDao.queryParams(itemInfo.serviceId.toString())
                // An existing row means an earlier start was never closed by cancel, failure or
                // success, so a repeated start keeps the old row, its UUID and its counters.
                if (resDownloadEventParams == null) { // 第一次开始下载
                    LogUtil2.info(TAG, "reportStartDownloadEvent")
                    // The UUID is made only here and saved with the row, so it stays the same for
                    // the download's later events until the row is deleted.
                    val eventParams = ResDownloadEventParams(
                        startDownSource,
                        itemInfo.serviceId.toString(),
                        itemInfo.rescType.toString(),
                        itemInfo.version,
                        itemInfo.size.toLong(),
                        getNetType(),
                        itemInfo.downloadUrl,
                        UUID.randomUUID().toString(),
                        "",
                        "",
                        0.0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                    // The row is saved before the report is sent. The other methods save their
                    // changes by passing a row they have read back to this same insertParams.
                    mEventParamsDao.insertParams(eventParams)
                    val resourcesStartDownloadBean = ResourcesStartDownloadBean(eventParams)
                    val reportData = TrackUtils.transBean2Map(resourcesStartDownloadBean)
                    LogUtil2.debug(TAG, "reportStartDownloadEvent reportData:$reportData")
                    AnalyticsUtils.getInstance().onOmeEvent(
                        "6000012",
                        "6000012",
                        reportData,
                        false
                    )
                } else {
                    LogUtil2.info(TAG, "reportStartDownloadEvent -- current res already start.Return")
                }
            }
        }
    }

    /**
     * 任务真正开始下载
     */
    fun reportTaskStartEvent(downloadInfo: DownloadInfo?) {
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "reportTaskStartEvent -- downloadInfo is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val resDownloadEventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (resDownloadEventParams == null) {
                    LogUtil2.info(TAG, "reportTaskStartEvent -- resDownloadEventParams is null")
                    return@launch
                }
                // A startDownTime of 0 means the task has not really started yet, so only the
                // first real start is reported and later calls fall to the else branch.
                if (resDownloadEventParams.startDownTime == 0L) {
                    LogUtil2.info(TAG, "reportTaskStartEvent")
                    // A start whose item had no download URL gets it filled in here from
                    // downloadInfo.uri, so the saved row and the report carry one.
                    if (TextUtils.isEmpty(resDownloadEventParams.dlUrl) && !TextUtils.isEmpty(downloadInfo.uri)) {
                        LogUtil2.info(TAG, "reportTaskStartEvent dlUrl is null.Reassign")
                        resDownloadEventParams.dlUrl = downloadInfo.uri // dlUrl为空时补上
                    }
                    // The stamp is saved with insertParams before reporting. Terminal events
                    // measure total time from it, and cancel and failure treat a value of 0 as
                    // never started.
                    resDownloadEventParams.startDownTime = System.currentTimeMillis()
                    mEventParamsDao.insertParams(resDownloadEventParams)
                    val resourcesStartDownloadBean = ResourcesStartDownloadBean(resDownloadEventParams)
                    val reportData = TrackUtils.transBean2Map(resourcesStartDownloadBean)
                    LogUtil2.debug(TAG, "reportTaskStartEvent reportData:$reportData")
                    AnalyticsUtils.getInstance().onOmeEvent(
                        "6000013",
                        "6000013",
                        reportData,
                        false
                    )
                } else {
                    LogUtil2.info(TAG, "reportTaskStartEvent -- not first start")
                }
            }
        }
    }

    /**
     * 下载暂停事件上报
     */
    fun reportDownloadPauseEvent(downloadInfo: DownloadInfo?) {
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "reportDownloadPauseEvent -- downloadInfo is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val eventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (eventParams == null) {
                    LogUtil2.info(TAG, "reportDownloadPauseEvent -- resDownloadEventParams is null")
                    return@launch
                }
                LogUtil2.info(TAG, "reportDownloadPauseEvent")
                // A second pause without a resume overwrites this time, so waiting time is
                // measured from the latest pause.
                eventParams.lastPauseTime = System.currentTimeMillis()
                eventParams.dlPauseOrResume = "1"
                // The reason is judged from connectivity at pause time: with a network still
                // available, the pause counts as manual.
                eventParams.reason = if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
                    "user" // user 表示手动
                } else {
                    "network" //network 表示网络问题
                }
                // Cleared so that the next resume is paired with this pause.
                eventParams.lastResumeTime = 0
                mEventParamsDao.insertParams(eventParams)
                val resourcesPauseOrResumeDlBean = ResourcesPauseOrResumeDlBean(eventParams)
                resourcesPauseOrResumeDlBean.setNetworkType(getNetType())
                val reportData = TrackUtils.transBean2Map(resourcesPauseOrResumeDlBean)
                LogUtil2.debug(TAG, "reportDownloadPauseEvent reportData:$reportData")
                AnalyticsUtils.getInstance().onOmeEvent(
                    "6000014",
                    "6000014",
                    reportData,
                    false
                )
            }
        }
    }

    /**
     * 下载恢复事件上报
     */
    fun reportDownloadResumeEvent(downloadInfo: DownloadInfo?) {
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "reportDownloadResumeEvent -- downloadInfo is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val eventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (eventParams == null) {
                    LogUtil2.info(TAG, "reportDownloadResumeEvent -- resDownloadEventParams is null")
                    return@launch
                }
                LogUtil2.info(TAG, "reportDownloadResumeEvent")
                // "2" marks a resume, as "1" marks a pause.
                eventParams.dlPauseOrResume = "2"
                eventParams.lastResumeTime = System.currentTimeMillis()
                // No recorded pause (for example, a resume with no pause since the last one) or a
                // resume time before the pause drops the row with no report. Any later event for
                // this resource then finds no row.
                if (eventParams.lastPauseTime == 0L || eventParams.lastResumeTime < eventParams.lastPauseTime) { // 时间数据有误
                    LogUtil2.warn(TAG, "reportDownloadResumeEvent -- Data wrong." +
                        "lastPauseTime:${eventParams.lastPauseTime}    " +
                        "lastResumeTime:${eventParams.lastResumeTime}")
                    mEventParamsDao.deleteParams(eventParams)
                } else {
                    // Pause at 10_000 and resume at 13_500 add 3_500 ms to the running pause
                    // total, which the terminal events subtract from total time.
                    eventParams.dlPauseForWaitingTime = (eventParams.dlPauseForWaitingTime +
                        (eventParams.lastResumeTime - eventParams.lastPauseTime))
                    LogUtil2.info(TAG, "reportDownloadResumeEvent dlPauseForWaitingTime:" +
                        "${eventParams.dlPauseForWaitingTime}")
                    // Both are reset, so another resume without a new pause takes the deletion
                    // branch above.
                    eventParams.lastPauseTime = 0
                    eventParams.lastResumeTime = 0
                    mEventParamsDao.insertParams(eventParams)
                    val resourcesPauseOrResumeDlBean = ResourcesPauseOrResumeDlBean(eventParams)
                    resourcesPauseOrResumeDlBean.networkType = getNetType()
                    val reportData = TrackUtils.transBean2Map(resourcesPauseOrResumeDlBean)
                    LogUtil2.debug(TAG, "reportDownloadResumeEvent reportData:$reportData")
                    AnalyticsUtils.getInstance().onOmeEvent(
                        "6000015",
                        "6000015",
                        reportData,
                        false
                    )
                }
            }
        }
    }

    /**
     * 下载取消事件上报
     */
    @JvmStatic
    fun reportDownloadCancelEvent(downloadInfo: DownloadInfo?) {
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "reportDownloadCancelEvent -- itemInfo is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val eventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (eventParams == null) {
                    LogUtil2.info(TAG, "reportDownloadCancelEvent -- resDownloadEventParams is null")
                    return@launch
                }
                LogUtil2.info(TAG, "reportDownloadCancelEvent")
                // A freshly queried record is preferred for its current progress, with the
                // passed-in object as fallback.
                val tmpInfo = DownloadInfo.queryDownloadItem(downloadInfo.serviceId)
                val newInfo = tmpInfo ?: downloadInfo
                //下载总耗时
                val dlTotalTime = if (eventParams.startDownTime != 0L) {
                    System.currentTimeMillis() - eventParams.startDownTime - eventParams.dlPauseForWaitingTime
                } else 0L
                // Once the task has started, a non-positive time would give a zero or negative
                // divisor below, so the row is dropped without a report.
                if (eventParams.startDownTime != 0L && dlTotalTime <= 0) {
                    LogUtil2.error(TAG, "reportDownloadCancelEvent dlTotalTime error")
                    mEventParamsDao.deleteParams(eventParams)
                    return@launch
                }
                //下载平均速率
                val dlTotalSize = eventParams.dlTotalSize
                val progress = newInfo.progress
                // Progress is a percentage of dlTotalSize, divided by time in seconds. For
                // example, progress 50, size 2_000_000 and 4_000 ms give 0.5 * 2_000_000 / 4 =
                // 250_000.0 per second. When the task never started, the rate is 0.0.
                val rate = if (dlTotalTime != 0L) (progress / 100.0) * dlTotalSize / (dlTotalTime / 1000.0) else 0.0
                // The double is wrapped in BigDecimal and rounded half-up to two decimals, so
                // 12.345 becomes 12.35.
                val dlDownloadRate = BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).toDouble()

                val resourcesCancelBean = ResourcesDlFailedOrCanceledBean(eventParams)
                resourcesCancelBean.networkType = getNetType()
                // Cancel always reports the fixed code "401", while failure passes on the caller's
                // errorCode.
                resourcesCancelBean.errorCode = "401"
                resourcesCancelBean.dlDownloadSpeed = dlDownloadRate.toString()
                resourcesCancelBean.dlTotalTime = dlTotalTime.toString()
                resourcesCancelBean.dlPauseForWaitingTime = eventParams.dlPauseForWaitingTime.toString()
                resourcesCancelBean.dlProgress = newInfo.progress.toString()
                val reportData = TrackUtils.transBean2Map(resourcesCancelBean)
                LogUtil2.debug(TAG, "reportDownloadCancelEvent reportData:$reportData")
                AnalyticsUtils.getInstance().onOmeEvent(
                    "6000018",
                    "6000018",
                    reportData,
                    false
                )
                // Deleting ends the session, so the next start for this serviceId creates a fresh
                // row and UUID.
                mEventParamsDao.deleteParams(eventParams) //删除数据
            }
        }
    }

    /**
     * 下载失败事件上报
     */
    @JvmStatic
    fun reportDownloadFailedEvent(downloadInfo: DownloadInfo?, errorCode: String?) {
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "reportDownloadFailedEvent -- itemInfo is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val eventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (eventParams == null) {
                    LogUtil2.info(TAG, "reportDownloadFailedEvent -- resDownloadEventParams is null")
                    return@launch
                }
                LogUtil2.info(TAG, "reportDownloadFailedEvent")
                // As in cancel, current progress comes from a fresh query when one is found.
                val tmpInfo = DownloadInfo.queryDownloadItem(downloadInfo.serviceId)
                val newInfo = tmpInfo ?: downloadInfo
                //下载总耗时
                val dlTotalTime: Long
                // Total time is counted only after a real task start; a failure before it reports
                // time and rate as 0.
                if (eventParams.startDownTime != 0L) { //如果有开始下载时间
                    val now = System.currentTimeMillis()
                    dlTotalTime = now - eventParams.startDownTime - eventParams.dlPauseForWaitingTime
                    // A zero or negative time would make the rate's divisor invalid, so the row is
                    // dropped without a report.
                    if (dlTotalTime <= 0) {
                        LogUtil2.error(TAG, "reportDownloadFailedEvent dlTotalTime error")
                        mEventParamsDao.deleteParams(eventParams)
                        return@launch
                    }
                } else { //没有开始下载
                    dlTotalTime = 0
                }
                //下载平均速率
                val dlDownloadRate: Double
                if (dlTotalTime != 0L) {
                    val dlTotalSize = eventParams.dlTotalSize
                    val progress = newInfo.progress
                    // Same formula as cancel. For example, progress 25, size 4_000_000 and 2_000
                    // ms give 0.25 * 4_000_000 / 2 = 500_000.0, which is then rounded to two
                    // decimals.
                    val rate = (progress / 100.0) * dlTotalSize / (dlTotalTime / 1000.0)
                    dlDownloadRate = BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).toDouble()
                } else {
                    dlDownloadRate = 0.0
                }
                val resourcesFailedBean = ResourcesDlFailedOrCanceledBean(eventParams)
                resourcesFailedBean.networkType = getNetType()
                resourcesFailedBean.errorCode = errorCode
                resourcesFailedBean.dlDownloadSpeed = dlDownloadRate.toString()
                resourcesFailedBean.dlTotalTime = dlTotalTime.toString()
                resourcesFailedBean.dlPauseForWaitingTime = eventParams.dlPauseForWaitingTime.toString()
                resourcesFailedBean.dlProgress = newInfo.progress.toString()
                val reportData = TrackUtils.transBean2Map(resourcesFailedBean)
                LogUtil2.debug(TAG, "reportDownloadFailedEvent reportData:$reportData")
                AnalyticsUtils.getInstance().onOmeEvent(
                    "6000017",
                    "6000017",
                    reportData,
                    false
                )
                // The row is deleted only after the event is sent, ending this download's
                // tracking.
                mEventParamsDao.deleteParams(eventParams) //删除数据
            }
        }
    }

    /**
     * 下载成功事件上报
     */
    @JvmStatic
    fun reportDownloadSuccessEvent(downloadInfo: DownloadInfo?) {
        // Unlike cancel and failure, success is skipped when offline. The row is then left as it
        // is, so a later start for the same serviceId finds it and is not reported.
        if (downloadInfo == null || !NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
            LogUtil2.info(TAG, "reportDownloadSuccessEvent -- net not connect")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val eventParams = mEventParamsDao.queryParams(downloadInfo.serviceId.toString())
                if (eventParams == null) {
                    LogUtil2.info(TAG, "reportDownloadSuccessEvent -- resDownloadEventParams is null")
                    return@launch
                }
                LogUtil2.info(TAG, "reportDownloadSuccessEvent")
                // Time minus paused time, measured from startDownTime with no check for 0 here,
                // unlike cancel and failure.
                val dlTotalTime = System.currentTimeMillis() - eventParams.startDownTime - eventParams.dlPauseForWaitingTime
                // A non-positive time drops the row without a report, which also keeps the divisor
                // below above zero.
                if (dlTotalTime <= 0) {
                    LogUtil2.error(TAG, "reportDownloadSuccessEvent dlTotalTime error")
                    mEventParamsDao.deleteParams(eventParams)
                    return@launch
                }
                // Success uses the whole dlTotalSize with no progress factor. For example,
                // 3_000_000 over 6_000 ms gives 3_000_000 / 6 = 500_000.0 before rounding.
                val rate = eventParams.dlTotalSize / (dlTotalTime / 1000.0)
                val dlDownloadRate = BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).toDouble()

                val resourcesSuccessBean = ResourcesDlSuccessBean(eventParams)
                resourcesSuccessBean.networkType = getNetType()
                resourcesSuccessBean.dlDownloadSpeed = dlDownloadRate.toString()
                resourcesSuccessBean.dlTotalTime = dlTotalTime.toString()
                resourcesSuccessBean.dlPauseForWaitingTime = eventParams.dlPauseForWaitingTime.toString()
                val reportData = TrackUtils.transBean2Map(resourcesSuccessBean)
                LogUtil2.debug(TAG, "reportDownloadSuccessEvent reportData:$reportData")
                AnalyticsUtils.getInstance().onOmeEvent(
                    "6000016",
                    "6000016",
                    reportData,
                    false
                )
                // Removing the row after reporting means a later start of the same resource is
                // treated as a first start again.
                mEventParamsDao.deleteParams(eventParams) //删除数据
            }
        }
    }
}
