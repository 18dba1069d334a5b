/*
 * Restores the user's earlier theme or font when a trial, time-limited, VIP or sprite period ends,
 * and shows a loading screen while this runs. releaseTryOutThemeMain opens the loading activity
 * and gets the theme to restore from doRecycleThemeInfo. It then either reverts through
 * ThemeResManager or applies that theme through ApplySource. When either path finishes, it posts
 * finishProgressActivity to the main thread. Font release does its file work on a single
 * background thread. The shared mainHandler carries every finish step back to the main looper.
 */
package com.hihonor.android.thememanager.mvp.model.helper.tryout

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager.PushType
import com.hihonor.android.thememanager.overallretentiondialog.ui.ArrivedLoadingActivity
import com.hihonor.android.thememanager.overallretentiondialog.util.ArrivedThemeFileUtils
import com.hihonor.android.thememanager.theme.apply.ThemeApplyState
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.wx.desktop.support.actor.api.PlatformApi
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import unnamed.ApplyMetricsHelper
import unnamed.DecryptFileHelper
import unnamed.ElfSupportChecker
import unnamed.FlagLogger
import unnamed.CommonUtil2
import unnamed.LogUtil
import unnamed.LogHelper
import unnamed.MobileInfo
import unnamed.ThemeSizeChecker

/**
 * 体验结束后释放主题
 */
object RecycleTrialTheme {

    private val TAG = RecycleTrialTheme::class.java.simpleName

    /**
     * A single thread runs font release tasks one at a time, in the order they were submitted, off
     * the caller's thread.
     */
    private val mExecutor = Executors.newSingleThreadExecutor()

    /**
     * Bound to the main looper. finishProgressActivity clears all pending callbacks on it, so any
     * post still queued when a finish runs is dropped.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 释放试用主题
     *
     * @param context context
     * @param pushType 推送类型
     */
    fun releaseTryOutThemeMain(context: Context, pushType: PushType) {
        // 恢复换肤场景
        ApplyMetricsHelper.sStartApplySource = "3"
        // The loading screen starts before the theme is resolved, because resolving it decrypts or
        // zips files on the calling thread.
        startProgressActivity(pushType.code)
        val themeInfo: ThemeInfo? = doRecycleThemeInfo(pushType)
        ApplyMetricsHelper.reportStartApplyEvent(themeInfo)
        // Only trial pushes can take this shortcut, and only when the provider is enabled. If the
        // current apply state is not TRIAL, control falls through to the normal apply below.
        if (ThemeResManager.isThemeProviderEnabled && pushType == PushType.TRIAL_ARRIVED) {
            LogUtil.info(TAG, "isValidTheme: ThemeProvider enabled")
            // 判断当前主题是不是试用状态
            if (ThemeResManager.getThemeApplyState() == ThemeApplyState.TRIAL) {
                ThemeResManager.revertTheme()
                mainHandler.post { finishProgressActivity() }
                return
            }
        }
        val applySource = ApplySource()
        // The trial flag fills the second and fourth arguments. For LIMIT, VIP and SPRITE pushes,
        // all four flags are false.
        applySource.doApplyForBack(
            themeInfo,
            pushType == PushType.TRIAL_ARRIVED,
            false,
            pushType == PushType.TRIAL_ARRIVED,
            false,
            object : ApplySource.FinishApplyCallback {
                override fun finishApply() {
                    LogUtil.info(TAG, "releaseTryOutThemeMain -> applyFinish")
                    // Trial elements are deleted only when checkCurrentTheme reports true. The
                    // loading screen is finished either way.
                    if (TryOutHelper.getInstance().checkCurrentTheme()) {
                        TryOutHelper.deleteTrialElement()
                    }
                    mainHandler.post { finishProgressActivity() }
                }
            })
    }

    /**
     * 体验结束后处理字体
     * 将旧字体删除
     */
    fun releaseTryOutFontMain() {
        // Font release always passes the TRIAL_ARRIVED code to the loading screen.
        startProgressActivity(PushType.TRIAL_ARRIVED.code)
        mExecutor.execute {
            LogUtil.info(TAG, "releaseTryOutFontMain start")
            // The fonts directory under the skin data path is removed before the last font is
            // recovered.
            FileUtil2.deleteDir(ThemeConstants.PATH_DATA_SKIN + "fonts")
            TryOutHelper.getInstance().recoverLastFont()
            // Nothing in this method counts the latch down. So await returns false after the
            // one-second timeout, which puts a fixed pause before the finish is posted.
            val latch = CountDownLatch(1)
            try {
                val isSuccess = latch.await(1L, TimeUnit.SECONDS)
                LogUtil.info(TAG, "releaseTryOutFontMain result: $isSuccess")
            } catch (e: InterruptedException) {
                LogUtil.error(TAG, "releaseTryOutFontMain interrupted", e)
            }
            mainHandler.post {
                LogUtil.info(TAG, "releaseTryOutFontMain finish")
                finishProgressActivity()
            }
        }
    }

    /**
     * 获取归还的主题
     *
     * @param pushType 推送类型
     * @return 归还的Themeinfo
     */
    fun doRecycleThemeInfo(pushType: PushType): ThemeInfo? {
        // Chooses the file that holds the earlier theme. Trial pushes read the cached trial file,
        // and the three arrived types zip a backup for their own type. Any other type falls to the
        // else branch.
        val decryptFilePath: String = when (pushType) {
            PushType.TRIAL_ARRIVED -> TryOutHelper.CACHE_THEME_HNT
            PushType.LIMIT_ARRIVED -> ArrivedThemeFileUtils.zipArrivedBackTheme(PushType.LIMIT_ARRIVED)
            PushType.VIP_ARRIVED -> ArrivedThemeFileUtils.zipArrivedBackTheme(PushType.VIP_ARRIVED)
            PushType.SPRITE_ARRIVED -> ArrivedThemeFileUtils.zipArrivedBackTheme(PushType.SPRITE_ARRIVED)
            else -> ""
        }
        LogUtil.info(TAG, "Release TryOut Theme")
        // 获取一下原始主题
        val decryptTheme = DecryptFileHelper.getDecryptTheme(
            null,
            null,
            decryptFilePath,
            false
        )
        var oldTheme: ThemeInfo? = decryptTheme
        // The decrypted theme is kept only if it is non-null and its package passes the size
        // check. Otherwise the default theme is returned.
        if (decryptTheme != null && ThemeSizeChecker.validThemeSize(decryptTheme.packagePath)) {
            LogUtil.info(TAG, "The old theme is exist")
            val timerLimitedInfo: TimeLimitIncentiveInfo? = decryptTheme.timeLimitIncentiveInfo
            if (timerLimitedInfo != null) {
                val resHitopId = timerLimitedInfo.resHitopId
                // 查询主题数据库查找存在的主题
                val themeActUsingInfoDB = ThemeInfo.getThemeInfoDB(
                    decryptTheme.title,
                    decryptTheme.designer,
                    0,
                    CommonUtil2.parseInt(resHitopId)
                )
                // 如果主题数据库存在该主题，则用主题数据库的timerLimitedInfo，如果主题数据库不存在，则使用本身主题的timerLimitedInfo
                val judgeTimerLimitedInfo = if (themeActUsingInfoDB != null &&
                    themeActUsingInfoDB.timeLimitIncentiveInfo != null
                ) {
                    themeActUsingInfoDB.timeLimitIncentiveInfo!!
                } else {
                    timerLimitedInfo
                }
                // An expired incentive swaps in the default theme and deletes the trial cache
                // file, whatever the push type. For example, a LIMIT_ARRIVED restore whose
                // incentive has expired still deletes CACHE_THEME_HNT.
                if (judgeTimerLimitedInfo.isExpired()) {
                    LogUtil.info(
                        TAG,
                        "The old theme is incentive expired, use default theme!"
                    )
                    oldTheme = ThemeHelper.getDefaultThemeInfo(ThemeManagerApp.app)
                    FileUtil2.deleteFile(TryOutHelper.CACHE_THEME_HNT)
                } else {
                    LogUtil.info(TAG, "The old theme is incentive and exist, use it!")
                }
            } else {
                LogUtil.info(TAG, "The old theme is exist, use it!")
            }
        } else {
            FlagLogger.logFlag(
                "The oldTheme is useless, use default theme, oldTheme is null = ",
                TAG,
                decryptTheme == null
            )
            oldTheme = ThemeHelper.getDefaultThemeInfo(ThemeManagerApp.app)
        }
        return oldTheme
    }

    /**
     * 是否支持挽留弹窗，默认只针对中国地区
     *
     * @return 挽留弹窗是否支持
     */
    fun supportDetainDialog(): Boolean {
        // Both the region check and the MMS check must pass.
        return isChinaArea() && ElfSupportChecker.checkMMSExist()
    }

    /**
     * 是否在大陆地区
     *
     * @return true 在大陆地区
     */
    fun isChinaArea(): Boolean {
        // The result is logged through also before it is returned.
        return (MobileInfo.isChinaDevice() && GrsHelper.isChina()).also {
            FlagLogger.logFlag("isChinaArea = ", TAG, it)
        }
    }

    /**
     * The completion action goes through LocalBroadcastManager, so only receivers in this process
     * get it. It always returns true.
     */
    fun finishProgressActivity(): Boolean {
        LogUtil.info(TAG, "taskOver finishLoadingProgress")
        val finishLoadingProgressIntent = Intent("com.hihonor.android.thememanager.ACTION_TASK_COMPLETED")
        LocalBroadcastManager.getInstance(ThemeManagerApp.app).sendBroadcast(finishLoadingProgressIntent)
        // Drops every pending post on mainHandler, including any other queued finish.
        mainHandler.removeCallbacksAndMessages(null)
        return true
    }

    /**
     * 释放角色服务
     */
    suspend fun releaseArrivedSprite(spriteIdList: List<Int>?): Boolean {
        // A null list returns false without calling PlatformApi. Because it suspends, callers must
        // run it inside a coroutine.
        return spriteIdList?.let { PlatformApi.roleTrialEnd(it) } ?: false
    }

    fun startProgressActivity(pushTypeCode: Int) {
        val intent = Intent(ThemeManagerApp.app, ArrivedLoadingActivity::class.java)
        intent.putExtra("pushType", pushTypeCode)
        // NEW_TASK is needed because the start uses the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A launch failure is only logged. The release work goes on without a loading screen.
        try {
            ThemeManagerApp.app.startActivity(intent)
        } catch (e: Exception) {
            LogHelper.logMessage(
                "ReleaseTryOutThemeProgressActivity not found:",
                e.message,
                TAG
            )
        }
    }
}
