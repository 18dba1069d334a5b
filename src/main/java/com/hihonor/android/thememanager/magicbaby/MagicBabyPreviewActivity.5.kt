package com.hihonor.android.thememanager.magicbaby

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressResp
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.theme.apply.model.ApplyModel
import com.hihonor.android.thememanager.vip.manager.ThirdPayManger
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AIMagicClickInfo
import unnamed.LogUtil
import unnamed.PreviewCallbacks

/**
 * Preview screen for magic baby (sprite) items.
 */
@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), PreviewCallbacks.Listener, MagicBabyView,
    DownloadController.DownloadProgressListener, AccountObserver {

    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes.
     */
    private val mMagicBabyViewModel: MagicBabyViewModel by lazy {
        ViewModelProvider(this)[MagicBabyViewModel::class.java]
    }

    private val applyModel: ApplyModel by lazy { ApplyModel() }

    private var mItemInfo: MagicBabyInfo? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    private var mRelatedThemeInfo: ThemeInfo? = null

    private var trialTaskResp: ObtainTrialTaskResp? = null

    private var spriteHomePageId: String? = null

    private var isFromApply = false

    private var isFromFreeReceive = false

    /**
     * The related theme takes precedence over the sprite item as the download target.
     */
    private val downloadItemInfo: ItemInfo?
        get() = mRelatedThemeInfo ?: getMItemInfo()

    /**
     * Every read calls RetrofitClient.create again.
     */
    private val mIncentiveApi: IncentiveApi
        get() = RetrofitClient.create(IncentiveApi::class.java)

    // string resource id of the shortcut apply text
    private val stringResShortcutApply: Int
        get() = 2132019268

    /**
     * Suspends until the pay callback fires. Success runs onPaymentFinished and then resumes with
     * true. Cancel resets the current status and resumes with false. If the coroutine is cancelled
     * first, the pay manager is destroyed.
     */
    private suspend fun doBuy(): Boolean = suspendCancellableCoroutine { impl ->
        ThirdPayManger(this).also { payManger ->
            payManger.startPay(getMItemInfo(), object : ThirdPayManger.PayCallback {
                override fun onSuccess(payStatus: PayResultState) {
                    onPaymentFinished(payStatus)
                    impl.safeResume(true)
                }

                override fun onCancel() {
                    initCurrentStatus()
                    impl.safeResume(false)
                }
            }).also {
                impl.invokeOnCancellation {
                    payManger.onDestroy()
                }
            }
        }
    }

    /**
     * True when the item has no themeHitopId or no related theme attached. A null item throws
     * inside runCatching, so the result falls back to false.
     */
    private fun hasSpriteWallpaper(
        magicBabyInfo: MagicBabyInfo? = getMItemInfo(),
    ): Boolean = kotlin.runCatching {
        checkNotNull(magicBabyInfo) { "magicBabyInfo is null" }
        (magicBabyInfo.themeHitopId.isNullOrEmpty() || magicBabyInfo.mRelatedThemeInfo == null).also {
            LogUtil.info(TAG, "hasSpriteWallpaper res:$it")
        }
    }.onFailure {
        LogUtil.error(TAG, "hasSpriteWallpaper error:${it.message}")
    }.getOrDefault(false).also {
        LogUtil.info(TAG, "hasSpriteWallpaper res:$it , themeHitopId:${magicBabyInfo?.themeHitopId}")
    }

    /**
     * A related theme counts only when hasSpriteWallpaper is false and mRelatedThemeInfo is set.
     * Downloads and event reporting branch on this.
     */
    private fun hasRelatedTheme(): Boolean {
        val hasRelatedTheme = !hasSpriteWallpaper() && mRelatedThemeInfo != null
        LogUtil.info(TAG, "hasRelatedTheme res:$hasRelatedTheme , themeHitopId:${getMItemInfo()?.themeHitopId}")
        return hasRelatedTheme
    }

    private fun doApply(isJustOnlyApplyRelatedTheme: Boolean = false, switchCheckedRelatedTheme: Boolean = false) {
        runCatching {
            // When only the related theme is applied and its switch is unchecked, the default
            // theme is applied instead of the related one.
            val themeInfo = if (isJustOnlyApplyRelatedTheme && !switchCheckedRelatedTheme) {
                ThemeHelper.getDefaultThemeInfo(this)
            } else {
                mRelatedThemeInfo
            }
            val isNullOfRelatedTheme = themeInfo == null
            // The apply is sprite-only when hasSpriteWallpaper holds or no theme was resolved
            // above.
            val isJustOnlyApplySprite = hasSpriteWallpaper() || isNullOfRelatedTheme
            // A missing or non-numeric hitopId (for example "abc") gives -1, and a missing roleId
            // also gives -1.
            val spriteTaskId = getMItemInfo()?.hitopId?.toIntOrNull() ?: -1
            val spriteRoleId = getMItemInfo()?.roleId ?: -1
            val spritePackagePath = getMItemInfo()?.packagePath
            LogUtil.info(
                TAG, "doApply isJustOnlyApplySprite:$isJustOnlyApplySprite,isNullOfRelatedTheme:$isNullOfRelatedTheme" +
                    ",serviceId:${getMItemInfo()?.serviceId},hitopId:$spriteTaskId,roleId:$spriteRoleId" +
                    ",spritePackagePath:$spritePackagePath,switchCheckedRelatedTheme:$switchCheckedRelatedTheme"
            )
            if (!hasSpriteWallpaper() && isNullOfRelatedTheme) {
                LogUtil.warn(TAG, "doApply. The related theme of themeHitopId = ${getMItemInfo()?.themeHitopId} is null.")
            }
            val myApplyInfo = ExternalApplyInfo(
                themeInfo = themeInfo,
                isSpriteApply = isJustOnlyApplySprite,
                spriteTaskId = spriteTaskId,
                spritePackagePath = spritePackagePath,
                spriteRoleId = spriteRoleId,
                spriteCrossApply = true,
                isClickRedDot = hasSpriteWallpaper(),
                privacySignatureKey = getMItemInfo()?.sct,
            )
            // The apply dialog needs overlay permission. Without it, the apply info is handed to
            // the permission dialog instead.
            if (canDrawOverlays()) {
                openApplyDialog(myApplyInfo)
            } else {
                showOpenOverlayPermissionDialog(myApplyInfo)
            }
        }.onFailure {
            LogUtil.error(TAG, "doApply error:${it.message}")
        }
    }

    /**
     * 登录成功后刷新界面
     */
    private fun doLoginSucceed() {
        // A poster entry with resources not yet fully downloaded starts the download and skips
        // both the apply and free-receive paths.
        if (fromPoster && !isAllDownloaded()) {
            hideLoadingDialog()
            startItemDownload()
            return
        }
        when {
            isFromApply -> {
                hideLoadingDialog()
                doApply()
            }
            isFromFreeReceive -> {
                hideLoadingDialog()
                // The flag is cleared before freeToReceive so a later login refresh does not
                // repeat the receive.
                isFromFreeReceive = false
                freeToReceive()
            }
            else -> {
                /* 根据mItemInfo更新当前页面 */
                displayThemeInfo(getMItemInfo(), true)
            }
        }
    }

    private fun downLoadEventReport(result: Boolean) {
        // No sprite event is reported when a related theme is present.
        if (hasRelatedTheme()) {
            return
        }
        // The resolution level and the report are built on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val resLevel = VideoResLevelUtils.getVideoResLevel(this@MagicBabyPreviewActivity)
            AIMagicClickInfo.buildFromItemInfo(getMItemInfo()).also {
                it.resLevel = resLevel.toString()
                it.themeResId = getMItemInfo()?.themeHitopId
                it.operationSource = "6"
                it.userType = IncentiveCommonManager.userType()
                it.magicBabyHomePageId = spriteHomePageId
            }.also {
                AnalyticsEventReporter.getInstance().spriteEventWithEventType(
                    it, "0", result
                )
            }
        }
    }

    private fun downloadSprite(downloadType: Int = 1) {
        getMMobileSpriteDownloadController().also { controller ->
            controller.downloadMd5 = getMItemInfo()?.resFileMd5
            getMItemInfo()?.also { item ->
                val downloadUrl = item.downloadUrl
                val serviceId = item.serviceId
                // A download starts only with a non-empty URL and a positive serviceId. Otherwise
                // nothing is started.
                if (!downloadUrl.isNullOrEmpty() && serviceId > 0) {
                    controller.startDownload(controller.buildMobileSpriteInfo(item.resId, serviceId, downloadUrl, false, item.title), true, downloadType)
                }
            }
        }
    }

    /* 根据完成进度接口返回的数据找到已完成的taskOrderId */
    private fun findCompletedTaskOrderId(
        downloadAdProgressResp: ApiResponse<ObtainTrialProgressResp>?,
        gameAdProgressResp: ApiResponse<ObtainTrialProgressResp>?,
    ): String? {
        // 先检查广告下载任务
        downloadAdProgressResp?.data?.let {
            val targetNum = it.targetNum
            val completedNum = it.periodCompletedNum
            val taskOrderId = it.taskOrderId
            LogUtil.info(
                TAG, "findCompletedTaskOrderId: downloadProgress targetNum=$targetNum, " + "completedNum=$completedNum, " + "taskOrderId=$taskOrderId"
            )
            // A task is complete only when both counts are present and equal (targetNum=3,
            // periodCompletedNum=3) and the order id is non-empty. The download task is checked
            // first, so its id wins when both tasks are complete.
            if (targetNum != null && completedNum != null && targetNum == completedNum && !taskOrderId.isNullOrEmpty()) {
                LogUtil.info(TAG, "findCompletedTaskOrderId: found completed download task")
                return taskOrderId
            }
        }

        // 再检查游戏任务
        gameAdProgressResp?.data?.let {
            val targetNum = it.targetNum
            val completedNum = it.periodCompletedNum
            val taskOrderId = it.taskOrderId
            LogUtil.info(
                TAG, "findCompletedTaskOrderId: gameProgress targetNum=$targetNum, " + "completedNum=$completedNum, " + "taskOrderId=$taskOrderId"
            )
            if (targetNum != null && completedNum != null && targetNum == completedNum && !taskOrderId.isNullOrEmpty()) {
                LogUtil.info(TAG, "findCompletedTaskOrderId: found completed game task")
                return taskOrderId
            }
        }

        LogUtil.info(TAG, "findCompletedTaskOrderId: no completed task found")
        return null
    }

    private fun findSpriteInfoEndObserver() {
        with(detailModel) {
            getCheckReadyForPendantEnd().observe(this@MagicBabyPreviewActivity) {
                LogUtil.debug(TAG, "findSpriteInfoEndObserver  checkReadyForPendantEnd $it")
                // A null value is treated the same as false, so the elf image is shown as not
                // ready.
                if (it == true) {
                    if (getMItemInfo() != null) {
                        detailHorizontalGallery?.setElfImageStatus(getMItemInfo(), true)
                    }
                } else {
                    if (getMItemInfo() != null) {
                        detailHorizontalGallery?.setElfImageStatus(getMItemInfo(), false)
                    }
                }
            }
        }
    }

    /**
     * 处理已完成任务的奖励发放
     * @param taskOrderId 获取到的完成任务的taskOrderId
     */
    private fun handleCompletedTaskReward(taskOrderId: String) {
        LogUtil.info(TAG, "handleCompletedTaskReward: taskOrderId=$taskOrderId")
        // Without a trial task response, the duration and its unit are passed as null.
        detailModel.grantTrialRoleByTaskOrderId(
            taskOrderId, getMItemInfo(), trialTaskResp?.trialDuration, trialTaskResp?.trialDurationUnit
        )
    }

    private fun hideLoadingDialog() {
        MashupDialogManager.getInstance().hideProgressDialog()
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
