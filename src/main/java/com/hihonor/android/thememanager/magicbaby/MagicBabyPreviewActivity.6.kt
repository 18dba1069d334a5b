package com.hihonor.android.thememanager.magicbaby

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.MobileSpriteDownloadController
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteManager
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.BooleanLogger
import unnamed.DownloadItemController
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.ValueLogHelper

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.DownloadListener2,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {
    private var mItemInfo: MagicBabyInfo? = null
    private var isLand: Boolean? = null
    private var isFromSystemSetting = false
    private var isFromSpriteHome = false
    var mRelatedThemeInfo: ThemeInfo? = null
    private var mThemeSwitch = false
    private var mWallpaperSwitch = false

    private var resChangeReceiver: ResChangeReceiver? = null

    private var trialTaskResp: ObtainTrialTaskResp? = null

    private fun onBackButtonClick(view: View) {
        // This enter call and the exit call below bracket the click handling for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(view)
        PayResRemindDialog.checkBeforeExitPage(
            detailModel.finishPayOrIncentive, getMItemInfo(),
            ::finish, { onExitPageConfirmed() }
        )
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onExitPageConfirmed() {
        clickReport("25")
        // When the page was opened from a poster, every tracked activity is finished instead of
        // just this one.
        if (fromPoster) {
            ActivityMgr.finishAll(false)
        } else {
            // This is true only when the page was opened with the "deepLink" extra and is the only
            // tracked activity.
            val local =
                SafeIntent(
                    intent
                ).getBooleanExtra("deepLink", false) && ActivityMgr.size == 1
            // The home activity is started in a cleared new task before finishing, so the exit
            // lands on the app's home screen. This is skipped when the page came from system
            // settings or the sprite home.
            if (local && !isFromSystemSetting && !isFromSpriteHome) {
                val intent = Intent(this, HwThemeManagerActivity::class.java)
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            finish()
        }
    }

    private fun refreshHeadCoverAndBlur() {
        setHeadCover()
        setBlur()
    }

    private fun refreshBottomHeight() {
        setBottomHeight()
    }

    override fun initButtonsAndTips() {
        initVipBtnsAndTips(getDownloadItemInfo())
    }

    private fun initDataObservers() {
        initDetailPageAdDataObserver()
        initDetailOverseaPageAdDataObserver()
        initDetailOverseaCpAdDataObserver()
        observeSpriteDownload()
        findSpriteInfoEndObserver()
    }

    private fun initListener() {
        AccountManager.initAccountInfo(this)
        // The receiver is created and bound only once, even if this method runs again.
        if (resChangeReceiver == null) {
            resChangeReceiver = ResChangeReceiver().also { it.bind(ResChangeCallback(this)) }
        }
        AccountManager.registerAccountObserver(this)
    }

    private fun initObservers() {
        val userLoginResult = getMMagicBabyViewModel().userLoginResult
        lifecycleScope.launch {
            // Collection starts once the lifecycle reaches CREATED and is cancelled when it is
            // destroyed. Every emitted login result reloads the detail.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                userLoginResult.collect {
                    detailModel.requestDetail()
                }
            }
        }
        detailModel.magicBabyTrailed.observe(this, Observer { info ->
            LogUtil2.info(TAG, "magicBabyTrailed: $info, ownType=${(info as? MagicBabyInfo)?.ownType}")
            lifecycleScope.launch {
                checkUserBuy(
                    this@MagicBabyPreviewActivity, info, isFirstDownloadClickSet, isTrial,
                    trialTaskResp, object : ObtainMagicBabyTrialCallback() {

                    }, true, true
                )
            }
        })
    }

    private fun isAllDownloaded(): Boolean {
        // 检查力动片主包路径有效性
        if (getMItemInfo()?.packagePath.isNullOrEmpty() && !getMItemInfo()?.downloadUrl.isNullOrEmpty()) {
            // This runs only when packagePath is empty but downloadUrl is set. A missing serviceId
            // gives -1 as the directory.
            val res = getMItemInfo()?.serviceId ?: -1
            // This is the last URL segment. For example, ".../x/pkg.zip" with serviceId 12 gives
            // packagePath mobileSpriteDir + "12/pkg.zip". A URL ending in '/' gives an empty name,
            // so nothing is rebuilt.
            val filePath = getMItemInfo()?.downloadUrl?.substringAfterLast('/') ?: ""
            if (filePath.isNotEmpty()) {
                getMItemInfo()?.packageName = filePath
                getMItemInfo()?.packagePath = "${MobileSpriteInfo.mobileSpriteDir}$res${File.separator}$filePath"
                LogHelper.logString(
                    "isAllDownloaded: rebuilt packagePath from downloadUrl, path=",
                    getMItemInfo()?.packagePath, TAG
                )
            }
        }

        // 检查力动片包文件是否存在
        val isEffectValid =
            !getMItemInfo()?.packagePath.isNullOrEmpty() && FileUtil2.isFileExists(getMItemInfo()?.packagePath!!)

        // 判断是否有关联主题
        return if (hasRelatedTheme()) {
            // When there is a related theme, both the effect and the theme must be flagged as
            // downloaded and have their files on disk.
            val isThemeValid = !mRelatedThemeInfo?.packagePath.isNullOrEmpty()
                    && FileUtil2.isFileExists(mRelatedThemeInfo?.packagePath!!)
            val isMagicBabyDownloaded = (getMItemInfo()?.isDownloaded ?: false) && isEffectValid // 力动片下载条件
            val isRelateThemeDownloaded = (mRelatedThemeInfo?.isDownloaded ?: false) && isThemeValid // 关联主题下载条件
            isMagicBabyDownloaded && isRelateThemeDownloaded
        } else {
            (getMItemInfo()?.isDownloaded ?: false) && isEffectValid // 力动片下载条件
        }
    }

    private fun isSettled(): Boolean {
        // A null item or settledState is not equal to 1, so either counts as not settled.
        val res: Boolean = getMItemInfo()?.settledState == 1
        BooleanLogger.logBoolean("isSettled res:", TAG, res)
        return res
    }

    private fun jumpToSpriteHome() {
        LogUtil2.info(TAG, "jumpToSpriteHome")
        runCatching {
            val homeDeepLink = getMItemInfo()?.homeDeepLink
            // error() throws inside runCatching. An empty or null link is therefore only logged,
            // and no navigation happens.
            if (TextUtils.isEmpty(homeDeepLink)) {
                error("homeDeepLink is invalid. homeDeepLink: $homeDeepLink")
            } else {
                AppDeeplinkHelper.startDeeplink(homeDeepLink!!)
            }
        }.onFailure { error ->
            ErrorLogger4.logMessage("jumpToSpriteHome error: ", error.message, TAG)
        }
    }

    /**加载游戏任务数据*/
    private fun loadGameAndShowContent(targetNum: Int) {
        LogHelper.logInt(
            targetNum, "loadAdAndShowContent: targetNum=",
            TAG
        )
        detailModel.requestGameTaskInfo(targetNum,trialTaskResp,getMItemInfo())
    }

    private fun loadAdAndShowContent(targetNum: Int,
                                     needGameFallback:Boolean = false) {
        ErrorLogger.logIntBoolean(
            "loadAdAndShowContent: targetNum=", targetNum,
            ", needGameFallback=", TAG, needGameFallback
        )
        detailModel.requestMagicBabyTrialTaskInfo(
            getMItemInfo(),
            trialTaskResp,
            targetNum,
            needGameFallback
        )
    }

    private fun createSpriteDownloadController(activity: MagicBabyPreviewActivity): MobileSpriteDownloadController {
        return MobileSpriteDownloadController(
            activity, activity.lifecycle
        )
    }

    private fun mashupDialogExposure() {
        getMItemInfo()?.let {
            ExposureReporter.getInstance().dialogWindowExposure("4", AIMagicClickInfo().apply {
                resId = it.serviceId.toString()
                themeResId = it.themeHitopId
            })
        }
    }

    private fun handleMashupItemResult(activity: MagicBabyPreviewActivity, result: Int) {
        ErrorLogger.logIntBoolean(
            "mashupItem result= ", result,
            "，hasRelatedTheme=", TAG, activity.hasRelatedTheme()
        )

        clickReport("23")
        MashupDialogManager.getInstance().dismissDialog()
        runCatching {
            // A missing roleId becomes -1. Any roleId of zero or below throws, so the sprite is
            // not shown and the two switch fields keep their old values.
            val roleId = activity.getMItemInfo()?.roleId ?: -1
            if (roleId <= 0) {
                error("roleId is invalid. roleId = $roleId")
            }
            activity.getApplyModel().showDesktopSprite(roleId, "260.24", "6")

            // The result is a bit mask. Bit 4 turns on the related theme switch and bit 2 turns on
            // the wallpaper switch. For example, 6 sets both, 4 sets only the theme, and 0 sets
            // neither.
            val switchCheckedRelatedTheme: Boolean = (result and 4) == 4
            val switchCheckedWallpaper: Boolean = (result and 2) == 2

            activity.mThemeSwitch = switchCheckedRelatedTheme
            activity.mWallpaperSwitch = switchCheckedWallpaper
            LogUtil2.info(
                TAG, "mashupItem switchCheckedWallpaper = "
                        + switchCheckedWallpaper + ", switchCheckedRelatedTheme = " + switchCheckedRelatedTheme
            )
            // With a sprite wallpaper, only the wallpaper flag is used and the apply is reported
            // here. Otherwise doApply receives only the related theme flag.
            if (activity.hasSpriteWallpaper()) {
                SpriteManager.switchSpriteWallpaper(switchCheckedWallpaper, roleId)
                ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.apply_success)
                activity.applyEventReport(true, switchCheckedWallpaper)
            } else {
                activity.doApply(true, switchCheckedRelatedTheme)
            }
        }.onFailure {
            ErrorLogger4.logMessage("mashupItem onFailure: ", it.message, TAG)
        }
    }

    /**力动片下载完成结果*/
    private fun observeSpriteDownload() {
        detailModel.spriteDownloadEvent.observe(this, Observer { result ->
            ValueLogHelper.logValue(
                "observeSpriteDownload sprite Download Finish. result = ",
                TAG, result
            )
            // The sprite type is re-derived against the related theme after every download result,
            // whatever the result value is.
            detailModel.initSpriteTypeAfterDownload(mRelatedThemeInfo)
        })
    }

    private fun onDownloadCancelDone() {
    }

    private fun checkOrientationOnResume(activity: MagicBabyPreviewActivity) {
        // The activity is recreated whenever the recorded orientation no longer matches the
        // current screen mode.
        if (activity.isLand != ScreenUtils2.isLandMode()) {
            activity.recreate()
        }
    }

    private fun onStatusChangeDone() {
    }

    private fun openApplyDialog(myApplyInfo: ExternalApplyInfo) {
        LogUtil2.info(
            TAG,
            "openApplyDialog myApplyInfo:" + myApplyInfo + "   from1111=" + fromPoster
        )
        // These fields must be filled in before the dialog is started, because the dialog receives
        // this same object.
        myApplyInfo.activity = this
        myApplyInfo.operationSource = "6"
        myApplyInfo.from = fromPoster
        SelfApplyThemeDialogActivity.safeStartApplyDialog(myApplyInfo)
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
