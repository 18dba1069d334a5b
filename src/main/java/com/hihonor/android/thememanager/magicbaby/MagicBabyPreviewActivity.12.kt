package com.hihonor.android.thememanager.magicbaby

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AccountSourceInitializer
import unnamed.ActivityTransition
import unnamed.DownloadItemController
import unnamed.LogUtil2
import unnamed.MagicBabyRunnable
import unnamed.MainThreadPoster
import unnamed.NetWorkUtil

@Route(path = "/theme/MagicBabyPreviewActivity")
@NBSInstrumented
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(),
    DownloadItemController.DownloadListener2, MagicBabyView, DownloadController.DownloadProgressListener,
    AccountObserver {
    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }

    var mRelatedThemeInfo: ThemeInfo? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    private var resChangeReceiver: ResChangeReceiver? = null

    private var mIsResumed = false

    private var currentId: String? = null

    //定时下载后是否触发 apply 操作（true：下载完成后立即 apply；false：仅下载）
    private var isNeedApplyAfterTimeLimitDownload = false

    /**
     * Create options menu
     *
     * @param menu The option menu
     * @return true for display the menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning false keeps the options menu from being shown.
        return false
    }

    /**
     * On destroy
     */
    override fun onDestroy() {
        LogUtil2.info(TAG, "onDestroy")
        MashupDialogManager.getInstance().dismissDialog()
        // The download listener is cleared first, so progress callbacks stop before the view state
        // below is torn down.
        val manager = mDownProgressManager
        manager?.setDownloadListener(null)
        OrderManager.getInstance().unRegisterPayedResultListener(this)
        closeFullScreen(false)
        dismissDeleteDialog()

        // This runs before super.onDestroy(), together with the other unregistrations. Account and
        // payment callbacks can then no longer reach a destroyed activity.
        ActivityTransition(this).overrideTransition(2)
        MainThreadPoster.removeAllTaskFromMainWorker()
        if (resChangeReceiver != null) {
            (resChangeReceiver as ResChangeReceiver).unBind()
        }
        resChangeReceiver = null
        SpriteOnTipBottomDialog.releaseDialog()

        AccountManager.unRegisterAccountObserver(this)
        super.onDestroy()
    }

    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        // A cancel event that refresh() rejects is ignored, so the current status is left
        // unchanged.
        if (!refresh(itemInfo)) {
            return
        }
        mItemInfo?.let { mCurrentStatus?.onItemDownloadCancel(it, AccountSourceInitializer(14)) }
    }

    /**
     * onKeyDown
     *
     * @param keyCode the key code
     * @param event the Key event
     * @return true for do it
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        LogUtil2.info(TAG, "onKeyDown $keyCode")
        // Back is handled in a fixed order: an expanded bottom sheet first, then full-screen
        // gallery, then finishing the page. Only when none of these apply does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBottomSheet?.sheetState == HwBottomSheet.SheetState.EXPANDED) {
                LogUtil2.info(TAG, "onKeyDown: bottomSheet is expanded, collapse it first")
                // While a download is still running, the sheet is not collapsed; a dialog is shown
                // instead.
                val hasUnfinishedTask = detailModel.hasUnfinishedDownloadTask()
                if (hasUnfinishedTask) {
                    detailModel.showDialog(2)
                } else {
                    collapseBottomSheet()
                }
                return true
            }

            if (detailHorizontalGallery != null && detailHorizontalGallery!!.isEnterFullScreen) {
                closeFullScreen(true)
                return true
            }
            if (detailHorizontalGallery != null && detailHorizontalGallery!!.canShowDetail) {
                clickReport("25")
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLoginError(error: Int) {
    }

    override fun onLoginOut(accountName: String?) {
        LogUtil2.debug(TAG, " AccountObserver onLoginOut usrId")
        dealAccountChange()
    }

    override fun onLoginRetry() {
    }

    override fun onLoginSuccess(
        accountName: String?, userId: String?, token: String?, deviceType: String?,
        siteId: Int
    ) {
        LogUtil2.debug(TAG, " AccountObserver onLoginSuccess ")
        dealAccountChange()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil2.info(TAG, "from=" + intent.getStringExtra("from") + " ")
        // The page shows over the lock screen only when the "from" extra equals "Pictorial". A new
        // intent without it turns this off again.
        setShowWhenLocked("Pictorial" == intent.getStringExtra("from"))
        LogUtil2.info(TAG, "onNewIntent")
        // safeIntent is replaced before loadData() runs, and the top link is hidden until then.
        safeIntent = SafeIntent(intent)
        mtLinkTop?.visibility = View.GONE
        loadData()
    }

    /**
     * On pause
     */
    override fun onPause() {
        super.onPause()
        LogUtil2.info(TAG, "onPause")
        mIsResumed = false
        // Records the account id at pause time.
        currentId = AccountManager.getUserId()
    }

    override fun onRankingListClick() {
        LogUtil2.info(TAG, "onRankingListClick")
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * On resume
     */
    override fun onResume() {
        // The NBS begin and end calls bracket the whole resume, including super.onResume().
        NBSAppInstrumentation.activityResumeBeginIns(this)
        LogUtil2.info(TAG, "onResume")
        super.onResume()
        checkGamePlayTimeOnResume()
        mIsResumed = true

        detailHorizontalGallery?.post(MagicBabyRunnable(this, 1))
        if (mItemInfo != null) {
            LogUtil2.info(TAG, "fragmentList isEmpty initSubTabLayout")
            displayThemeDetailInfo()
            refreshMagicBabyInfoBeforeUpdateButtons()
        }
        detailHorizontalGallery?.fullScreenPlayVideo()
        // The toast is shown once; the flag is cleared right after.
        if (detailModel.isNeedShowToast()) {
            ThemeHelper.showToastNow(getString(detailModel.getToastResId()))
            detailModel.setNeedShowToast(false)
        }

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        LogUtil2.info(TAG, "onStop")
    }

    //处理限时下载点击操作（核心：判断网络→拉验证信息→校验权限→处理下载/应用）
    override fun onTimeLimitDownloadClick() {
        LogUtil2.info(TAG, "onTimeLimitDownloadClick: isDownloaded=${mItemInfo?.isDownloaded}, packagePath=${mItemInfo?.packagePath}")

        //无网络可用：提示并返回
        if (!NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
            ThemeHelper.showToastNow(getString(R.string.explorer_page_status_no_network))
            return
        }

        lifecycleScope.launch {
            //有 serviceId 时先拉取资源信息，刷新下载链接等
            val serviceId = mItemInfo?.serviceId ?: -1
            if (serviceId > 0) {
                val rsp = detailModel.getSpriteResInfo(
                    serviceId,
                    hasSpriteWallpaper(),
                    false
                )
                if (rsp != null) {
                    //更新下载链接、资源文件MD5和拥有类型
                    mItemInfo?.downloadUrl = rsp.resFileUrl
                    mItemInfo?.resFileMd5 = rsp.resFileMd5
                    mItemInfo?.ownType = rsp.ownType
                    mRelatedThemeInfo?.spriteDownloadUrl = rsp.resFileUrl
                    mRelatedThemeInfo?.resFileMd5 = rsp.resFileMd5
                    LogUtil2.info(TAG, "onTimeLimitDownloadClick: refresh sprite info, ownType=${rsp.ownType}")
                }
            }

            val ownType = mItemInfo?.ownType ?: 0
            //是否为免费资源
            val isFreeItem = mItemInfo?.actualPrice == 0.0

            // Not owned and not free: show toast
            if (ownType == 0 && !isFreeItem) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: ownType is UNOWNED and not free, show toast")
                val wallpaperText = getString(R.string.wallpaper_video_text)
                ThemeHelper.showToastNow(getString(R.string.update_sdcard_tip7, wallpaperText))
                return@launch
            }

            //检查本地资源文件是否存在
            val packagePath = mItemInfo?.packagePath
            val isFileExists = !packagePath.isNullOrEmpty() && FileUtil2.isFileExists(packagePath)
            LogUtil2.info(TAG, "onTimeLimitDownloadClick: isFileExists=$isFileExists")
            // Re-check network connectivity before starting the download.
            if (!NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: network lost after getSpriteResInfo, abort download")
                isNeedApplyAfterTimeLimitDownload = false
                ThemeHelper.showToastNow(getString(R.string.explorer_page_status_no_network))
                return@launch
            }
            //已下载且资源文件存在时直接应用
            if (mItemInfo?.isDownloaded == true && isFileExists) {
                applyItem()
                return@launch
            }
            //需要下载，下载完成后自动应用
            isNeedApplyAfterTimeLimitDownload = true
            //下载链接为空则无法下载
            val downloadUrl = mItemInfo?.downloadUrl
            if (downloadUrl.isNullOrEmpty()) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: downloadUrl is empty, cannot download")
                isNeedApplyAfterTimeLimitDownload = false
                return@launch
            }

            // Generate packageName & packagePath from downloadUrl
            val portion = mItemInfo?.downloadUrl?.substringAfterLast('/') ?: ""
            if (portion.isNotEmpty()) {
                mItemInfo?.packageName = portion
                mItemInfo?.packagePath =
                    MobileSpriteInfo.mobileSpriteDir + serviceId + File.separator + portion
            }
            // The file may already be on disk under the derived path. In that case the item is
            // marked downloaded and applied without downloading, and the flag is cleared because
            // no download will finish.
            if (!mItemInfo?.packagePath.isNullOrEmpty() && FileUtil2.isFileExists(mItemInfo!!.packagePath)) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: file already exists, apply directly")
                mItemInfo?.setDownloaded()
                isNeedApplyAfterTimeLimitDownload = false
                applyItem()
                return@launch
            }

            startItemDownload(6)
        }
    }

    override fun onVipBtnClick() {
        LogUtil2.info(TAG, "onVipBtnClick")
    }

}
