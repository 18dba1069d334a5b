package com.hihonor.android.thememanager

import android.view.View
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.entity.ProgressBarButton
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadUtils
import unnamed.LogUtils
import unnamed.Logger
import unnamed.NetworkUtils

/**
 * Base for online preview screens of items of type T. It keeps one state object per download phase
 * and moves between them with changeCurrentStatus. Every state field stays null until initStatus
 * runs.
 */
@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(),
    View.OnClickListener,
    OnDialogClickListener {
    protected var mDownloadBtn: ProgressButton? = null
    var mDownloadCompletedState: OnlinePreviewStatus? = null
    var mDownloadPausedState: OnlinePreviewStatus? = null
    var mDownloadResumeState: OnlinePreviewStatus? = null
    var mDownloadStartState: OnlinePreviewStatus? = null
    var mFreeResDownloadBtn: ProgressButton? = null
    open var mItemInfo: T? = null
    var mNoneDownloadState: OnlinePreviewStatus? = null
    var mTrialDownloadStartState: OnlinePreviewStatus? = null

    // Builds the download state objects, wires their callbacks to the activity
    // and then selects the initial state.
    fun initStatus() {
        mDownloadStartState = object :
            OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadStartState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                // Pay type "1" is the default and becomes "2" when the item needs payment. The
                // trial path reports "4" instead.
                var payType = "1"
                if (mItemInfo != null && (mItemInfo as T).isNeedPayItem()) payType = "2"
                // The start event is not reported in audit mode, but the download still starts.
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(
                        mItemInfo,
                        payType
                    )
                }
                startItemDownload(1)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                mFreeResDownloadBtn?.setState(2)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(0)
                // The start state lasts only long enough to launch the download. Once the buttons
                // are reset to 0, control passes to the resume state, which handles progress,
                // pause and cancel.
                changeCurrentStatus(mDownloadResumeState)
            }
        }
        mTrialDownloadStartState = object :
            OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadStartState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(
                        mItemInfo,
                        "4"
                    )
                }
                // Trial downloads pass 2 to startItemDownload, where a normal download passes 1.
                // Only the main button is reset here.
                startItemDownload(2)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                changeCurrentStatus(mDownloadResumeState)
            }
        }
        mDownloadResumeState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadResumeState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                mFreeResDownloadBtn?.setState(2)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                changeVipBtnsVisibility(false, false, true, false, false, false, true, false)
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                // If pause or resume is not allowed, the click is dropped and the state stays the
                // same.
                if (!DownloadUtils.canPauseOrResume()) return
                super.onDownloadClick(progress) { }
                pauseItemDownload()
                changeCurrentStatus(mDownloadPausedState)
            }

            override fun onItemDownloadCancel(itemInfo: ItemInfo, onDownloadCancel: () -> Unit) {
                super.onItemDownloadCancel(itemInfo, onDownloadCancel)
                Logger.info(tag, "onDownloadCancel item =$itemInfo")
                // The progress is cleared so a later download starts its bar at 0.
                mDownloadModel.progess = 0
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                // An item that can be updated is already installed, so cancelling goes back to the
                // completed state. Otherwise the item returns to the not-downloaded state.
                changeCurrentStatus(if (itemInfo.isUpdateable()) mDownloadCompletedState else mNoneDownloadState)
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                cancelItemDownload()
                Logger.info(tag, "onCancelClick item =$mItemInfo")
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo,
                progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                Logger.info(tag, "onProgressUpdate item =$mItemInfo")
                // A paused item moves to the paused state, and this update's progress is not
                // stored or shown.
                if (itemInfo.isPause()) {
                    LogUtils.logWithProgress(
                        "onProgressUpdate item isPause change to mDownloadPausedState.Progress:",
                        progress, tag
                    )
                    changeCurrentStatus(mDownloadPausedState)
                } else {
                    // The progress is stored so that a later start of the paused or resume state
                    // can restore the bar.
                    mDownloadModel.progess = progress
                    (mDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    updateProgress(itemInfo)
                }
            }
        }
        mDownloadPausedState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadPausedState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                mDownloadBtn?.setState(3)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                mFreeResDownloadBtn?.setState(3)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                changeVipBtnsVisibility(
                    false, false, true, false,
                    false, false, true, false, false
                )
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                if (!DownloadUtils.canPauseOrResume()) return
                super.onDownloadClick(progress) { }
                resumeItemDownload()
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onItemDownloadCancel(itemInfo: ItemInfo, onDownloadCancel: () -> Unit) {
                super.onItemDownloadCancel(itemInfo, onDownloadCancel)
                Logger.info(tag, "onDownloadCancel item =$itemInfo")
                mDownloadModel.progess = 0
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(0)
                changeCurrentStatus(if (itemInfo.isUpdateable()) mDownloadCompletedState else mNoneDownloadState)
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                Logger.info(tag, "onCancelClick item =$mItemInfo")
                cancelItemDownload()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo,
                progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                // This is the mirror of the resume state: if progress shows the item downloading
                // again, control moves back to the resume state.
                if (itemInfo.isDownloading()) {
                    LogUtils.logWithProgress(
                        "onProgressUpdate item isDownloading change to mDownloadResumeState.Progress:",
                        progress, tag
                    )
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    mDownloadModel.progess = progress
                    (mDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    updateProgress(itemInfo)
                }
            }
        }
        mNoneDownloadState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity ,NoneDownloadState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                LogUtils.logWithValue("start item = ", mItemInfo?.title, tag)
                // Entering this state does not assume nothing is downloaded. An item that is
                // already paused or downloading is sent to the matching state, and only otherwise
                // are the normal buttons shown.
                if (mItemInfo != null && (mItemInfo?.isPause() == true)) {
                    changeCurrentStatus(mDownloadPausedState)
                } else if (mItemInfo != null && (mItemInfo?.isDownloading() == true)) {
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    initVipBtnsNormalState()
                }
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                super.onDownloadClick(progress, onDownloadStart)
                // Without a network connection the click does nothing beyond the base handling.
                if (!NetworkUtils.checkNetwork(ThemeManagerApp.app)) return
                changeCurrentStatus(mDownloadStartState)
            }

            override fun onTimeLimitDownloadClick(timeLimitDownloadClick: () -> Unit) {
                super.onTimeLimitDownloadClick(timeLimitDownloadClick)
                this@OnlinePreviewBaseActivity.onTimeLimitDownloadClick()
            }

            override fun onTrialClick(onTrialClick: () -> Unit) {
                super.onTrialClick(onTrialClick)
                tryoutItem()
            }

            override fun onBuyClick(onBuyClick: () -> Unit) {
                super.onBuyClick(onBuyClick)
                buyItem()
            }

            override fun onFreeToReceiveClick(onFreeToReceiveClick: () -> Unit) {
                super.onFreeToReceiveClick(onFreeToReceiveClick)
                freeToReceive()
            }

            override fun onFreeAccessClick(onFreeAccessClick: () -> Unit) {
                super.onFreeAccessClick(onFreeAccessClick)
                changeCurrentStatus(mDownloadStartState)
            }

            override fun onVipClick(onTrialThemeApply: () -> Unit) {
                super.onVipClick(onTrialThemeApply)
                onVipBtnClick()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo, progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                // Progress arriving here means a download is running. The value is saved first
                // because the resume state's start reads it to set the buttons.
                mDownloadModel.progess = progress
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onDeleteClick(onThemeDelete: () -> Unit) {
                super.onDeleteClick(onThemeDelete)
                deleteItem()
            }
        }
        mDownloadCompletedState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,DownloadCompletedState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                Logger.info(tag, "start item =$mItemInfo")
                // Like the not-downloaded state, this one checks the item's real state on entry.
                // An item that is not downloaded, or is paused or downloading, is sent on, so only
                // finished items reach updateBtns.
                if (mItemInfo != null && !(mItemInfo?.isDownloaded() == true)) {
                    changeCurrentStatus(mNoneDownloadState)
                } else if (mItemInfo != null && mItemInfo?.isPause() == true) {
                    changeCurrentStatus(mDownloadPausedState)
                } else if (mItemInfo != null && mItemInfo?.isDownloading() == true) {
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    updateBtns()
                }
            }

            fun updateBtns() {
                Logger.info(tag, "updateBtns")
                // When mItemInfo is null, neither the buttons nor the menu are changed.
                if (mItemInfo != null) {
                    val isCheck = mItemInfo?.isCurrent()
                    // The eighth flag is true only when isCurrent() returns false; a null result
                    // counts as not false. The ninth flag follows isUpdateable().
                    changeVipBtnsVisibility(
                        isBuyBtnShow((mItemInfo as? T)!!),
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        isCheck == false,
                        mItemInfo?.isUpdateable() == true,
                        isShowMashup((mItemInfo as? T)!!)
                    )
                    updateFunctionButtonMenuItemDisplay()
                }
            }

            override fun onApplyClick(onThemeApply: () -> Unit) {
                super.onApplyClick(onThemeApply)
                applyItem()
            }

            override fun onDeleteClick(onThemeDelete: () -> Unit) {
                super.onDeleteClick(onThemeDelete)
                deleteItem()
            }

            override fun onBuyClick(onBuyClick: () -> Unit) {
                super.onBuyClick(onBuyClick)
                buyItem()
            }

            override fun onFreeToReceiveClick(onFreeToReceiveClick: () -> Unit) {
                super.onFreeToReceiveClick(onFreeToReceiveClick)
                freeToReceive()
            }

            override fun onUpdateClick(updateClick: () -> Unit) {
                super.onUpdateClick(updateClick)
                updateItem()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo, progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                mDownloadModel.progess = progress
                // A progress update while completed, for example during an update download,
                // switches to the resume state with the saved progress.
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onMashupClick(onMashupClick: () -> Unit) {
                super.onMashupClick(onMashupClick)
                mashupItem()
            }

            override fun onIconCustom(onMashupClick: () -> Unit) {
                super.onIconCustom(onMashupClick)
                iconCustom()
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                cancelItemDownload()
                Logger.info(tag, "onCancelClick item =$mItemInfo")
            }
        }
        // This must run last. The states point at each other through these fields, so every field
        // has to be assigned before an initial state is chosen.
        initCurrentStatus()
    }
}
