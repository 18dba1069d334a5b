/*
 * Tracks time-limited incentive themes by storing the applied theme's incentive info as an
 * incentive_info element in the current theme's description.xml, and by reading it back to learn
 * which theme is under incentive. beginIncentiveExpirationDetection schedules an IO coroutine that
 * wakes at the expiry time and calls checkCurIncentiveThemeExpired. That check refreshes payment
 * state and clears the mark for VIP users. When the incentive has expired and the network is up,
 * it opens the online detail page. curThemeIncentiveInfo, incentiveExpiredDetectionJob and the
 * begin-check flag are shared state, reset together by cancelIncentiveExpiredDetection.
 * recoverAfterIncentiveExpired reapplies the cached previous theme, or the default theme.
 */
package com.hihonor.android.thememanager.incentive.utils

import android.content.Intent
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.ThemeManagerApp.Companion.app
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity
import com.hihonor.android.thememanager.theme.apply.FontResManager
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApplyMetricsHelper
import unnamed.DecryptFileHelper
import unnamed.CommonUtil2
import unnamed.LogUtil2
import unnamed.PurchaseUtils
import unnamed.XmlDomUtils
import unnamed.unionPath

/**
 * 限时激励应用助手
 */
object TimeLimitIncentiveApplyHelper {
    private const val TAG = "TimeLimitIncentiveApplyHelper"
    /**
     * The single file where the incentive mark is written, read and deleted; every method here
     * that touches the mark goes through this path.
     */
    private val PATH_THEME_DESCRIPTION = ThemeConstants.PATH_DATA_SKIN.unionPath("description.xml")

    // 当前正在激励的主题的激励信息
    private var curThemeIncentiveInfo: TimeLimitIncentiveInfo? = null

    // 用于检测激励是否过期的任务
    private var incentiveExpiredDetectionJob: Job? = null

    // 是否已经开始检查当前激励主题是否过期
    private var beginCheckCurIncentiveThemeExpired = AtomicBoolean(false)

    // 是否已经检查过所有本地主题
    private var checkAllThemeFinish = false

    /**
     * 检查时机
     */
    class CheckTimeExpiredScene {
        /**
         * Values passed as checkingScene to checkCurIncentiveThemeExpired. Scene 1, the delayed
         * job, is dropped while no activity is resumed. Scene 2 only proceeds when the cached info
         * is already expired.
         */
        companion object {
            /**
             * 计算延迟执行
             */
            const val CHECK_DELAY_FINISH = 1

            /**
             * 后退到前台
             */
            const val CHECK_BACK_TO_FOREGROUND = 2
        }
    }

    /**
     * 限时激励清理激励Mark时机
     */
    class ClearIncentiveMarkScene {
        /**
         * Values passed as checkScene to clearTimeLimitIncentiveMark. Scene 1 is ignored when no
         * detection job exists, while scene 2 always goes on to the purchase and mark checks.
         */
        companion object {
            /**
             * 详情页检查时
             */
            const val CLEAR_FROM_DETAIL_PAGE_CHECK = 1

            /**
             * 主界面检查
             */
            const val CLEAR_FROM_MAIN_PAGE_CHECK = 2
        }
    }

    /**
     * 如果为限时激励主题，将时限信息存入xml
     */
    @JvmStatic
    fun addTimeLimitIncentiveMark(themeInfo: ThemeInfo) {
        // Themes not currently during an incentive return here and leave any existing mark in
        // description.xml untouched.
        if (!themeInfo.duringIncentive()) {
            return
        }

        LogUtil2.info(TAG, "markTimeLimitIncentiveInfo")
        val descriptionXML = FileUtil2.newFile(PATH_THEME_DESCRIPTION)
        // The old element is deleted first so the file keeps one incentive_info element instead of
        // piling up copies.
        XmlDomUtils.deleteElement(descriptionXML, "incentive_info")
        // The stored JSON is what getCurIncentiveThemeHitopId and checkCurThemeIsIncentive parse
        // back later.
        XmlDomUtils.insertElement(
            descriptionXML,
            "incentive_info",
            GsonUtils.toJson(themeInfo.timeLimitIncentiveInfo)
        )
    }

    /**
     * 取消激励检测
     */
    private fun cancelIncentiveExpiredDetection() {
        // Resets every piece of detection state at once, so the next
        // beginIncentiveExpirationDetection or checkCurIncentiveThemeExpired call starts fresh.
        LogUtil2.info(TAG, "cancelIncentiveExpirationDetection")
        curThemeIncentiveInfo = null
        incentiveExpiredDetectionJob?.cancel()
        incentiveExpiredDetectionJob = null
        // Clearing the flag is what lets a later checkCurIncentiveThemeExpired call get past its
        // already-begun guard.
        beginCheckCurIncentiveThemeExpired.set(false)
    }

    /**
     * 检测当前应用主题是否为限时激励主题
     */
    private fun checkCurThemeIsIncentive(): Boolean {
        val descriptionXML = FileUtil2.newFile(PATH_THEME_DESCRIPTION)
        val incentiveInfoJson = XmlDomUtils.parseElement(descriptionXML, "incentive_info")
        val timeLimitIncentiveInfo: TimeLimitIncentiveInfo? = GsonUtils.fromJson(
            incentiveInfoJson,
            TimeLimitIncentiveInfo::class.java
        )
        // True only when the stored mark yields info whose resHitopId is non-empty.
        return !timeLimitIncentiveInfo?.resHitopId.isNullOrEmpty()
    }

    /**
     * 检测是否为在线主题
     */
    private fun checkIsOnlineTheme(themeInfo: ThemeInfo): Boolean {
        // A serviceId of -1 counts as not online, as does any preset item.
        if (themeInfo.serviceId == -1) {
            return false
        }

        return !themeInfo.isPresetItem
    }

    private fun jumpToOnlineThemeDetail(hitopId: Int) {
        LogUtil2.info(TAG, "jumpToOnlineThemeDetail $hitopId")
        val intent = Intent(
            ThemeManagerApp.app,
            OnlineThemePreviewActivity::class.java
        ).apply {
            // The activity is started from the application context rather than an activity, and
            // Android requires NEW_TASK in that case.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("service_id", hitopId)
        }

        ThemeManagerApp.app.startActivity(intent)
    }

    /**
     * Any earlier job is cancelled first, so each call replaces the previous detection. For
     * example, if expireTime is now + 60000, the job sleeps 60000 ms and then checks with scene 1.
     * A missing expireTime gives 0 - now, which is negative, so nothing is scheduled.
     */
    fun beginIncentiveExpirationDetection(incentiveInfo: TimeLimitIncentiveInfo?) {
        cancelIncentiveExpiredDetection()

        if (incentiveInfo?.resHitopId.isNullOrEmpty()) {
            LogUtil2.error(TAG, "beginIncentiveExpirationDetection empty resHitopId, return")
            return
        }

        val delayTime = (incentiveInfo?.incentiveExpireTime ?: 0L) - System.currentTimeMillis()
        if (delayTime <= 0) {
            LogUtil2.error(
                TAG,
                "beginIncentiveExpirationDetection invalid delayTime: $delayTime, return"
            )
            return
        }

        LogUtil2.info(TAG, "beginIncentiveExpirationDetection delayTime: $delayTime")

        // A copy is cached so that later assignments to the caller's incentiveExpireTime do not
        // change the snapshot the check reads.
        curThemeIncentiveInfo = incentiveInfo?.copy()
        // Cancelling this job in cancelIncentiveExpiredDetection interrupts the delay, so the
        // check never runs.
        incentiveExpiredDetectionJob = CoroutineScope(Dispatchers.IO).launch {
            delay(delayTime)

            checkCurIncentiveThemeExpired(CheckTimeExpiredScene.CHECK_DELAY_FINISH)
        }
    }

    // 仅执行一次，检测所有本地限时激励主题
    fun checkAllLocalThemeIncentiveState() {
        // The work runs on the IO dispatcher. checkAllThemeFinish makes it run once for the
        // process lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            if (checkAllThemeFinish) {
                LogUtil2.info(TAG, "checkAllLocalThemeIncentiveState already, return")
                return@launch
            }

            LogUtil2.info(TAG, "checkAllLocalThemeIncentiveState begin")
            // The flag is set before any work, so later calls return even if this run stops early
            // on an empty theme list.
            checkAllThemeFinish = true

            val localTheme = ThemeInfo.getThemeInstallInfo(app)
            if (localTheme.isNullOrEmpty()) {
                LogUtil2.info(TAG, "checkAllLocalThemeIncentiveState no local theme, return")
                return@launch
            }

            val curIncentiveThemeId = getCurIncentiveThemeHitopId()
            // The paid list is fetched once and matched against every local theme below.
            val payedList = NetHelper.getPayedIdList(PurchaseUtils.buildPayedListRequest(1), Const.Cache.NET)

            app.run {
                localTheme.forEach {
                    // 检查本地主题是否为在线主题
                    if (!checkIsOnlineTheme(it)) {
                        return@forEach
                    }

                    // Matches on hitopId equal to the theme's serviceId as a string. A non-"0"
                    // result code or an empty list gives null, which leaves the theme unchanged.
                    val hitopBean = if (payedList?.resultCode == "0" && !payedList.list.isNullOrEmpty())
                        payedList.list.firstOrNull { bean -> bean.hitopId == it.serviceId.toString() } else null
                    when (hitopBean?.orderStatus) {
                        // Status 1 removes the incentive info, saves it, and asks
                        // clearTimeLimitIncentiveMark to drop the mark.
                        1 -> {
                            it.timeLimitIncentiveInfo = null
                            it.saveThemeInfo(app)
                            clearTimeLimitIncentiveMark(
                                it.serviceId,
                                ClearIncentiveMarkScene.CLEAR_FROM_MAIN_PAGE_CHECK,
                                "theme"
                            )
                        }
                        // Status 4 refreshes the expiry from the server. If the theme had no info
                        // yet, the zero placeholder created here is overwritten right away by
                        // expireTime.
                        4 -> {
                            val timeLimitIncentiveInfo: TimeLimitIncentiveInfo = if (it.timeLimitIncentiveInfo != null) {
                                it.timeLimitIncentiveInfo!!
                            } else {
                                TimeLimitIncentiveInfo(it.serviceId.toString(), 0L)
                            }
                            timeLimitIncentiveInfo.incentiveExpireTime = hitopBean.expireTime
                            it.timeLimitIncentiveInfo = timeLimitIncentiveInfo
                            it.saveThemeInfo(app)
                        }
                        else -> { }
                    }
                    // 正在激励主题
                    if (curIncentiveThemeId == it.serviceId.toString()) {
                        // 激励时间已经到了，直接跳转到详情页
                        if (it.timeLimitIncentiveInfo?.isExpired() == true) {
                            // The currently marked theme opens its detail page at once when
                            // expired. Otherwise detection starts, and it does nothing if the info
                            // is null or the remaining delay is 0 or less.
                            jumpToOnlineThemeDetail(it.serviceId)
                        }
                        // 没到，启动检测
                        else {
                            beginIncentiveExpirationDetection(it.timeLimitIncentiveInfo)
                        }
                    }
                    // 其他限时激励主题处理
                    else {
                        // 若包含限时激励小组件
                        if (it.containWidget == 1) {
                            // 激励已到期
                            if (it.timeLimitIncentiveInfo?.isExpired() == true) {
                                // For other themes, containWidget == 1 drives the widget
                                // broadcasts. Expiry clears and saves the info before the release
                                // broadcast, while an active incentive sends the start broadcast.
                                LogUtil2.info(
                                    TAG,
                                    "checkAllLocalThemeIncentiveState containsWidget and incentive expired"
                                )
                                it.timeLimitIncentiveInfo = null
                                it.saveThemeInfo(this)

                                WidgetUtil.sendReleaseTrailWidgetBroadcast(this, it.serviceId)
                            }
                            // 激励未到期
                            else if (it.duringIncentive() == true) {
                                LogUtil2.info(
                                    TAG,
                                    "checkAllLocalThemeIncentiveState containsWidget and duringIncentive"
                                )
                                WidgetUtil.sendStartTrailWidgetBroadcast(this, it.serviceId)
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * @param checkingScene 用于区分检测时机
     */
    fun checkCurIncentiveThemeExpired(checkingScene: Int) {
        LogUtil2.info(TAG, "checkCurIncentiveThemeExpired checkingScene: $checkingScene")

        // A delayed check that fires while nothing is resumed returns without setting the flag, so
        // the scene-2 check on return to foreground can still run.
        if (!ActivityMgr.getStackResumeState() && checkingScene == CheckTimeExpiredScene.CHECK_DELAY_FINISH) {
            LogUtil2.info(TAG, "checkCurIncentiveThemeExpired notOnResume, waiting backToForeground")
            return
        }

        // On return to foreground, the check proceeds only if the cached snapshot has expired. A
        // null snapshot also returns here.
        if (checkingScene == CheckTimeExpiredScene.CHECK_BACK_TO_FOREGROUND &&
            curThemeIncentiveInfo?.isExpired() != true
        ) {
            LogUtil2.info(
                TAG,
                "checkCurIncentiveThemeExpired backToForeground notFoundExpired"
            )
            return
        }

        // The flag stays true until cancelIncentiveExpiredDetection resets it, so overlapping
        // scenes are ignored while one check is in progress.
        if (beginCheckCurIncentiveThemeExpired.get()) {
            LogUtil2.info(TAG, "checkCurIncentiveThemeExpired $checkingScene found already begin")
            return
        }

        beginCheckCurIncentiveThemeExpired.set(true)

        LogUtil2.info(TAG, "checkCurIncentiveThemeExpired $checkingScene begin")

        CoroutineScope(Dispatchers.IO).launch {
            // 检测当前主题是否为激励主题
            if (!checkCurThemeIsIncentive()) {
                cancelIncentiveExpiredDetection()
                LogUtil2.info(TAG, "checkCurIncentiveThemeExpired curNotIncentive")
                return@launch
            }

            LogUtil2.info(TAG, "checkCurIncentiveThemeExpired isIncentive")

            // 取到数据库中当前应用主题的信息
            val serviceId: Int = CommonUtil2.parseInt(curThemeIncentiveInfo?.resHitopId)
            // The database row is looked up by the serviceId parsed from the cached snapshot's
            // resHitopId.
            val curThemeInDb = ThemeInfo.getThemeInfoDB(
                null,
                null,
                0,
                serviceId
            )
            if (curThemeInDb == null) {
                LogUtil2.info(TAG, "checkCurIncentiveThemeExpired curThemeInDb is null")
                cancelIncentiveExpiredDetection()
                return@launch
            }

            // 先走一次支付信息更新逻辑
            val payedList = NetHelper.getPayedIdList(PurchaseUtils.buildPayedListRequest(1), Const.Cache.NET)
            val hitopBean = if (payedList?.resultCode == "0" && !payedList.list.isNullOrEmpty()) {
                payedList.list.firstOrNull { bean -> bean.hitopId == curThemeIncentiveInfo?.resHitopId }
            } else null
            // Same status handling as in checkAllLocalThemeIncentiveState, applied to the database
            // row before the expiry test. A status-4 refresh can therefore push the expiry later.
            when (hitopBean?.orderStatus) {
                1 -> {
                    curThemeInDb.timeLimitIncentiveInfo = null
                    curThemeInDb.saveThemeInfo(app)
                    clearTimeLimitIncentiveMark(
                        curThemeInDb.serviceId,
                        ClearIncentiveMarkScene.CLEAR_FROM_MAIN_PAGE_CHECK,
                        "theme"
                    )
                }
                4 -> {
                    val timeLimitIncentiveInfo: TimeLimitIncentiveInfo = if (curThemeInDb.timeLimitIncentiveInfo != null) {
                        curThemeInDb.timeLimitIncentiveInfo!!
                    } else {
                        TimeLimitIncentiveInfo(curThemeInDb.serviceId.toString(), 0L)
                    }
                    timeLimitIncentiveInfo.incentiveExpireTime = hitopBean.expireTime
                    curThemeInDb.timeLimitIncentiveInfo = timeLimitIncentiveInfo
                    curThemeInDb.saveThemeInfo(app)
                }
                else -> { }
            }

            // 判断是否为vip用户
            if (VipManager.isVipUser()) {
                LogUtil2.info(TAG, "checkCurIncentiveThemeExpired isVip, clearIncentiveMark")
                clearTimeLimitIncentiveMark(
                    curThemeInDb.serviceId,
                    ClearIncentiveMarkScene.CLEAR_FROM_MAIN_PAGE_CHECK,
                    "theme"
                )
                return@launch
            }

            // 检查激励是否过期
            if (curThemeInDb.timeLimitIncentiveInfo?.isExpired() != true) {
                LogUtil2.info(TAG, "checkCurIncentiveThemeExpired notExpired, cancelDetection")
                cancelIncentiveExpiredDetection()
                return@launch
            }

            // 没有网络时不跳转
            if (!NetworkManager.isNetworkAvailable(app)) {
                // With no network, this path returns without cancelling or resetting the state.
                return@launch
            }

            // State is reset before the jump, so the next detection can start cleanly.
            cancelIncentiveExpiredDetection()
            jumpToOnlineThemeDetail(serviceId)
        }
    }

    fun clearTimeLimitIncentiveMark(targetThemeServiceId: Int?, checkScene: Int, type: String) {
        // Runs asynchronously on IO, so callers get no result, and a null id does nothing.
        CoroutineScope(Dispatchers.IO).launch {
            if (targetThemeServiceId == null) {
                return@launch
            }
            // 如果是从详情页检查调用的，但当前没有正在监测的激励任务，直接返回
            if (checkScene == ClearIncentiveMarkScene.CLEAR_FROM_DETAIL_PAGE_CHECK &&
                incentiveExpiredDetectionJob == null
            ) {
                return@launch
            }

            // "theme" and "font" each trigger a purchase call only when their provider is enabled
            // and the applied resource is time-limited. Any other type skips to the mark check.
            if (type == "theme") {
                if (ThemeResManager.isThemeProviderEnabled && ThemeResManager.isTimeLimitTheme()) {
                    ThemeResManager.purchase(app, type, targetThemeServiceId.toString())
                }
            } else if (type == "font") {
                if (FontResManager.isThemeProviderEnabled && FontResManager.isTimeLimitFont()) {
                    FontResManager.purchase(app, type, targetThemeServiceId.toString())
                }
            }

            // The mark is removed only when it names the target. For example, target 123 with mark
            // "123" is cleared, but mark "456" is kept.
            val curThemeHitopId = getCurIncentiveThemeHitopId()
            // 当前没有正在监测的激励主题，直接返回
            if (curThemeHitopId.isEmpty()) {
                return@launch
            }

            // 当前检测的激励主题，与回调的主题，不是同一个，直接返回
            if (targetThemeServiceId.toString() != curThemeHitopId) {
                return@launch
            }

            LogUtil2.info(
                TAG, "clearTimeLimitIncentiveMark $checkScene"
            )

            cancelIncentiveExpiredDetection()
            XmlDomUtils.deleteElement(FileUtil2.newFile(PATH_THEME_DESCRIPTION), "incentive_info")
        }
    }

    /**
     * 获取当前激励主题的在线 ID
     */
    fun getCurIncentiveThemeHitopId(): String {
        val descriptionXML = FileUtil2.newFile(PATH_THEME_DESCRIPTION)
        val incentiveInfoJson = XmlDomUtils.parseElement(descriptionXML, "incentive_info")
        val timeLimitIncentiveInfo: TimeLimitIncentiveInfo? = GsonUtils.fromJson(
            incentiveInfoJson,
            TimeLimitIncentiveInfo::class.java
        )
        // Returns an empty string when there is no mark or it has no resHitopId.
        return timeLimitIncentiveInfo?.resHitopId ?: ""
    }

    /**
     * 恢复为非激励主题
     */
    fun recoverAfterIncentiveExpired(callback: ApplySource.FinishApplyCallback? = null) {
        // 检测当前主题是否为激励主题
        if (checkCurThemeIsIncentive()) {
            LogUtil2.info(TAG, "recoverAfterIncentiveExpired isIncentive")
            // Restores the theme cached at this path. If it is missing, or is itself an incentive
            // theme that has expired, the default theme is used, and in the expired case the cache
            // file is deleted.
            val path = TryOutHelper.CACHE_THEME_HNT
            var oldThemeInfo: ThemeInfo? = DecryptFileHelper.getDecryptTheme(null, null, path, false)
            if (oldThemeInfo == null) {
                LogUtil2.info(TAG, "recoverAfterIncentiveExpired old theme not exist, use default")
                oldThemeInfo = ThemeHelper.getDefaultThemeInfo(app)
            } else {
                LogUtil2.info(TAG, "recoverAfterIncentiveExpired old theme exist")
                if (oldThemeInfo.timeLimitIncentiveInfo != null && oldThemeInfo.timeLimitIncentiveInfo?.isExpired() == true) {
                    LogUtil2.info(
                        TAG,
                        "recoverAfterIncentiveExpired old incentive theme time expired, use default"
                    )
                    oldThemeInfo = ThemeHelper.getDefaultThemeInfo(app)
                    FileUtil2.deleteFile(path)
                }
            }

            // The source value is set before reporting, so the start-apply event carries it.
            ApplyMetricsHelper.sStartApplySource = "4"
            ApplyMetricsHelper.reportStartApplyEvent(oldThemeInfo)

            val applySource = ApplySource()
            // The callback is handed to the apply call, so the caller is notified through it.
            applySource.doApplyForBack(oldThemeInfo, false, true, true, false, callback)
        } else {
            LogUtil2.info(TAG, "recoverAfterIncentiveExpired curNotIncentive, finish")

            // When no incentive is active, the callback is finished immediately so the caller is
            // not left waiting.
            callback?.finishApply()
        }
    }
}
