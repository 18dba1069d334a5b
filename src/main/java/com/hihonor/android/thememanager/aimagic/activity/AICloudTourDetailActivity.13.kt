package com.hihonor.android.thememanager.aimagic.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hwbutton.widget.HwButton
import java.lang.ref.WeakReference
import unnamed.DownloadItemController
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil2

@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(), DownloadItemController.DownloadListener2, BaseQuickAdapter.OnItemClickListener, NetworkListener {

    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null

    private var downloadProgress = 0

    private var mPreviewAdapter: GalleryPreviewView.PreviewAdapter? = null
    private var closeDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    var currentInfo: TemplateInfo? = null
    private var mDownProgressManager: DownloadItemController? = null
    private var downloadInfo: DownloadInfo? = null
    private var unlockVideoDownloadInfo: DownloadInfo? = null
    private var unlockVideoInfo: ItemInfo? = null
    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    /**
     * Entry point for showing a template. A null template skips everything and falls through to
     * the no-network state.
     */
    fun showData(templateInfo: TemplateInfo?, isReLoad: Boolean) {
        if (templateInfo != null) {
            currentInfo = templateInfo
            setTemplateHitopId(templateInfo.templateHitopId)
            setTemplateResId(templateInfo.templateId)
            normalNetworkState()
            initDownloadInfo()
            initAiDownloadInfo(templateInfo.productId)

            // Subtype 2 has no wallpaper library. Its unlock video record is only set up when both
            // the name and the path are present.
            if (templateInfo.genResSubtype == 2) {
                mBinding.llPreviewTips.visibility = View.VISIBLE
                mBinding.llWallpaperLibraryTitle.visibility = View.GONE
                mBinding.wallpaperRecycler.visibility = View.GONE
                if (!TextUtils.isEmpty(templateInfo.unlockVideoName) && !TextUtils.isEmpty(templateInfo.unlockVideoPath)) {
                    initUnlockVideoDownloadInfo()
                }
            } else {
                mBinding.llPreviewTips.visibility = View.GONE
                mBinding.llWallpaperLibraryTitle.visibility = View.VISIBLE
                mBinding.wallpaperRecycler.visibility = View.VISIBLE
                updateContinueBtnState()
            }
            updateViewDetailText(templateInfo.title, templateInfo.briefInfo)
            LogUtil2.debug(
                TAG, "showData: " + templateInfo.productStatus + " cloudTourWallpaperEntityList: "
                        + templateInfo.cloudTourWallpaperEntityList
            )
            mWallpaperAdapter?.setNewData(templateInfo.cloudTourWallpaperEntityList)

            // Without a reload the previous adapter is kept. On the first call without a reload
            // the adapter is null, so the indicator shows 0 dots.
            if (isReLoad) {
                mBinding.vpPreview.load(templateInfo.preViewDataList)
                mPreviewAdapter = mBinding.vpPreview.previewAdapter
            }
            mBinding.animalIndicator.setDotCount(mPreviewAdapter?.data?.size ?: 0)

            // Position 0 is the default page, so only a later, in-range position is restored. It
            // is reset to 0 so the restore happens once.
            if (mViewModel.currentPreViewPosition > 0
                && mViewModel.currentPreViewPosition < templateInfo.preViewDataList.size
            ) {
                mBinding.vpPreview.viewPager?.setCurrentItem(
                    mViewModel.currentPreViewPosition, false
                )
                mViewModel.currentPreViewPosition = 0
            }

            exposurePage()
            // An empty id reports as 0. A hash code can be negative.
            val productId = if (!TextUtils.isEmpty(templateInfo.productId)) {
                templateInfo.productId.hashCode()
            } else {
                0
            }
            reportMarketingSpecificTask(
                productId,
                1, "600001"
            )
            LogHelper.logValue(templateInfo.productStatus, "showData productStatus:= ", TAG)

            // 2: downloading, 3: generation failed, 4: ready, anything else: still generating
            when (templateInfo.productStatus) {
                2 -> {
                    val unlockVideoDownloadInfo = unlockVideoDownloadInfo
                    if (unlockVideoDownloadInfo != null) {
                        unlockVideoInfo?.status = unlockVideoDownloadInfo.status
                        LogUtil2.info(TAG, "unlockDownloadInfo isDownloading " + unlockVideoDownloadInfo.isDownloading())
                        LogUtil2.info(TAG, "unlockDownloadInfo isPause " + unlockVideoDownloadInfo.isPause())
                        // The unlock video fills the first half of the shown progress, the resource the second half
                        val handled = if (!unlockVideoDownloadInfo.isDownloading() && !unlockVideoDownloadInfo.isPause()) {
                            if (unlockVideoDownloadInfo.isSuccess()) {
                                val downloadInfo = downloadInfo
                                if (downloadInfo != null) {
                                    mDownProgressManager?.cancelDownloadItem()
                                    initDownloadInfo()
                                    templateInfo.status = downloadInfo.status
                                    LogUtil2.info(
                                        TAG,
                                        "unlockDownloadInfo isSuccess downloadInfo isDownloading " + downloadInfo.isDownloading()
                                    )
                                    LogUtil2.info(
                                        TAG,
                                        "unlockDownloadInfo isSuccess downloadInfo isPause " + downloadInfo.isPause()
                                    )
                                    // This reads the status copied from the record on the line
                                    // above, so running means the record is downloading or paused.
                                    if (templateInfo.isRunning()) {
                                        // The resource download fills the second half of the bar,
                                        // so 40% of the resource shows as 40 / 2 + 50 = 70.
                                        downloadProgress = downloadInfo.progress / 2 + 50
                                        handleActiveDownload(downloadInfo.isDownloading(), downloadInfo.isPause())
                                    } else {
                                        updateDownloadState()
                                    }
                                    true
                                } else {
                                    false
                                }
                            } else {
                                // An unlock video download that stopped without success shows the
                                // download state instead of progress.
                                updateDownloadState()
                                true
                            }
                        } else {
                            // If the resource has already finished, the unlock video is the only
                            // part left and its progress is shown as is. Otherwise 60% of the
                            // video shows as 30.
                            downloadProgress = if (downloadInfo?.isSuccess() == true) {
                                unlockVideoDownloadInfo.progress
                            } else {
                                unlockVideoDownloadInfo.progress / 2
                            }
                            handleActiveDownload(
                                unlockVideoDownloadInfo.isDownloading(),
                                unlockVideoDownloadInfo.isPause()
                            )
                            true
                        }
                        // This is false only when the unlock video succeeded but there is no
                        // resource record. In that case the plain resource path below is tried.
                        if (handled) {
                            return
                        }
                    }
                    // If neither record exists, the when ends without returning and the no-network
                    // state is shown.
                    val downloadInfo = downloadInfo
                    if (downloadInfo != null) {
                        templateInfo.status = downloadInfo.status
                        LogUtil2.info(TAG, "isRunning : " + templateInfo.status)
                        if (templateInfo.isRunning()) {
                            downloadProgress = downloadInfo.progress
                            handleActiveDownload(downloadInfo.isDownloading(), downloadInfo.isPause())
                        } else {
                            updateDownloadState()
                        }
                        return
                    }
                }

                3 -> {
                    updateGenerateFailState()
                    initImageSdk()
                    return
                }

                4 -> {
                    val isNewCount = templateInfo.hasNewAIContent()
                    ExceptionLogger2.logFlag(
                        "isNewCount : ", TAG, isNewCount
                    )
                    if (templateInfo.genResSubtype != 2) {
                        if (isNewCount) updateUpdateState() else updateApplyState()
                    } else {
                        if (!isNewCount) {
                            updateApplyState()
                        } else {
                            val unlockVideoDownloadInfo = unlockVideoDownloadInfo
                            // The video counts as downloaded only if its record succeeded and the
                            // file check for this product and name also passes.
                            val isVideoDownloaded = unlockVideoDownloadInfo?.isSuccess() == true && TemplateConstants.aiWallpaperIsDownloaded(templateInfo.productId, templateInfo.unlockVideoName, 2)

                            val unlockVideoName = templateInfo.unlockVideoName

                            // With no unlock video there is nothing left to fetch, so new content
                            // goes straight to the update state.
                            if (unlockVideoName.isNullOrEmpty() || isVideoDownloaded) {
                                updateUpdateState()
                            } else {
                                updateDownloadState()
                            }
                        }
                    }
                    return
                }

                else -> {
                    updateGeneratingState()
                    if (templateInfo.genResSubtype == 2) {
                        mBinding.vpPreview.visibility = View.GONE
                        mBinding.animalIndicator.visibility = View.GONE
                        hideShareIcon()
                    } else {
                        // Until some AI content has succeeded, the placeholder background replaces
                        // the preview and its indicator.
                        mBinding.cstSuFaBgLat.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.GONE else View.VISIBLE
                        mBinding.vpPreview.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.VISIBLE else View.GONE
                        mBinding.animalIndicator.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.VISIBLE else View.GONE
                        if (!templateInfo.hasSuccessAIContent()) {
                            hideShareIcon()
                        }
                    }
                    return
                }
            }
        }
        updateNoNetworkState()
    }

    fun showProgressDialog(show: Boolean, dialogType: Int) {
        // Failures from the dialog manager are logged instead of thrown, so the dialogs below are
        // still dismissed.
        runCatching {
            if (show) {
                // This skips the call while a progress dialog is already up, so a second one is
                // not stacked.
                if (!MashupDialogManager.getInstance().progressShowing()) {
                    MashupDialogManager.getInstance().showProgressDialog(this, dialogType)
                }
            } else {
                MashupDialogManager.getInstance().hideProgressDialog()
            }
        }.onFailure {
            LogUtil2.error(TAG, "showProgressDialog show = $show exception = ${LogUtil2.printException(it)}")
        }
        // Any show or hide of the progress dialog dismisses and drops the delete dialog.
        if (deleteDialog != null) {
            if (deleteDialog!!.isShowing) {
                deleteDialog!!.dismiss()
            }
            deleteDialog = null
        }
        // A close dialog that is not showing keeps its reference.
        if (closeDialog != null && closeDialog!!.isShowing) {
            closeDialog?.dismiss()
            closeDialog = null
        }
    }

    fun updateButtonBackground(btn: HwButton) {
        if (btn.visibility == View.VISIBLE) {
            // The radius is read on each outline pass, and the button is clipped to those rounded
            // corners.
            btn.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius: Float = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            btn.clipToOutline = true
            // Enabled buttons draw the background fully opaque (255). Disabled ones draw it at 128
            // of 255, about half.
            if (btn.isEnabled) {
                val alphaDrawable = ContextCompat.getDrawable(
                    this, R.drawable.theme_ui4_button_bold_background
                )
                alphaDrawable?.alpha = 255
                btn.setBackground(alphaDrawable)
            } else {
                val alphaDrawable = ContextCompat.getDrawable(
                    this, R.drawable.theme_ui4_button_bold_background
                )
                alphaDrawable?.alpha = 128
                btn.setBackground(alphaDrawable)
            }
        }
    }

    override fun updateTaskImageLoading(show: Boolean) {
        showProgressDialog(show, 77)
    }

    override fun updateTaskImageGenerateAgain() {
        restoreBottomDialogState()
        taskGenerateAgain(false)
    }

    companion object {
        /**
         * Held weakly so this static field does not keep the drawable alive.
         */
        var loadingDrawable: WeakReference<Drawable>? = null
        /**
         * A null genResType or any value other than 1 opens AiWallpaperDetailActivity instead.
         */
        fun gotoDetailPage(
            context: Context,
            genResType: Int? = 1,
            aiTaskId: String?,
            needReportPushToken: Boolean,
            genImagesNum: Int,
            templateInstruction: String?
        ): Boolean {
            return runCatching {
                MyLog.debug(
                    "AICloudTourCreateActivity_TAG",
                    "gotoDetailPage aiTaskId: $aiTaskId, needReportPushToken: $needReportPushToken, genImagesNum: $genImagesNum"
                )
                val intent = Intent(
                    context, if (genResType != null && genResType == 1
                    ){
                        AICloudTourDetailActivity::class.java
                    } else{
                        AiWallpaperDetailActivity::class.java
                    }
                )
                intent.putExtra("key_is_ai_magic_task_id", aiTaskId)
                intent.putExtra("extra_need_report_push_token", needReportPushToken)
                intent.putExtra("extra_gen_image_num", genImagesNum)
                intent.putExtra("extra_template_instruction", templateInstruction)
                intent.putExtra("key_from_type", "0")
                // A failed start is only logged here. The method still returns true, and it
                // returns false only if building the intent throws.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "failed to start activity: " + LogUtil2.printException(e))
                }
                true
            }.onFailure {
                MyLog.error("AICloudTourCreateActivity_TAG", "failed to goto detail page: ${it.message}", it)
            }.getOrDefault(false)
        }

        private const val TAG = "AICloudTourDetailActivity_TAG"
    }
}
