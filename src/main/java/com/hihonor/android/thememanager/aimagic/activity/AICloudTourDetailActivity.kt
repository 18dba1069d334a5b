package com.hihonor.android.thememanager.aimagic.activity

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import unnamed.DownloadItemController
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ValueLogger

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(),
    BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener2,
    NetworkListener {

    companion object {
        const val TAG = "AICloudTourDetailActivity_TAG"

        /**
         * Held weakly so that this static field on its own never keeps the drawable reachable.
         */
        private var loadingDrawable: WeakReference<Drawable>? = null
    }

    private var aiIndex0ne = 0

    internal var bottomSheet: ShareBottomSheetDialogFragment? = null

    private var closeDialog: AlertDialog? = null

    internal var currentInfo: TemplateInfo? = null

    private var deleteDialog: AlertDialog? = null

    private var downloadProgress = 0

    private var mDownProgressManager: DownloadItemController? = null

    /**
     * Volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile
    private var mEnableCreate = false

    private var mPopupWindow: HnBubblePop? = null

    private var mPreviewAdapter: GalleryPreviewView.PreviewAdapter? = null

    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null

    private var shareView: View? = null

    private var themeToolBar: ThemeToolBar? = null

    private var unlockPosition: Int = 0

    private var unlockVideoInfo: ItemInfo? = null

    private var downloadInfo: DownloadInfo? = null

    private var unlockVideoDownloadInfo: DownloadInfo? = null

    private val mViewModel: AICloudTourDetailViewModel by lazy {
        (ViewModelProvider(this).get(AICloudTourDetailViewModel::class.java));
    }

    private val pushShareViewModel: AICYberPushDataSharedViewModel =
        AICYberPushDataSharedViewModel.get()

    private var selectPosition: Int = 1

    private val aiIndexTwo = 1

    internal lateinit var downloadAiViewModel: DownloadViewModel

    private var mStatusAnalytics = ""

    internal lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    /**
     * 下载、应用状态改变
     */
    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
        // A null item is ignored entirely.
        if (itemInfo != null) {
            LogHelper.logValue("onStatusChange it.resId:", itemInfo.resId, TAG)
            LogHelper.logValue("onStatusChange currentInfo.resId:", currentInfo?.resId, TAG)
            //AI解锁视频
            LogHelper.logValue("onStatusChange unlockVideoName.resId:", currentInfo?.unlockVideoName, TAG)
            LogHelper.logIntValue(itemInfo.status, "onStatusChange: itemInfo status ", TAG)
            ValueLogger.logValue("onStatusChange: unlockVideoDownloadInfo status ", unlockVideoDownloadInfo?.status, TAG)
            ValueLogger.logValue("onStatusChange: downloadInfo status ", downloadInfo?.status, TAG)
            // Only templates with genResSubtype 2 and a non-empty unlockVideoName treat an item as
            // their unlock video, and only when its resId equals that name.
            val isUnlockVideo: Boolean =
                if (currentInfo?.genResSubtype == 2 && !TextUtils.isEmpty(currentInfo?.unlockVideoName)) {
                    val unlockMatched = itemInfo.resId == currentInfo?.unlockVideoName
                    ExceptionLogger2.logFlag(" isUnlockVideo ", TAG, unlockMatched)
                    unlockMatched
                } else {
                    false
                }
            if (isUnlockVideo) {
                unlockVideoInfo?.status = itemInfo.status
                unlockVideoDownloadInfo?.status = itemInfo.status
                if (itemInfo.isSuccess) {
                    LogHelper.logValue(" UnlockVideo onStatusChange:", itemInfo.packagePath, TAG)
                    // 将模板信息刷新到UI上，
                    currentInfo?.run {
                        // The unlock video is matched to its wallpaper entry by imageName. If no
                        // entry matches, no entry is updated, though the status still changes.
                        val unlock = cloudTourWallpaperEntityList.firstOrNull { unlockVideoName == it.imageName }
                        unlock?.let {
                            it.isNew = false
                            it.genType = GenType.TYPE_SUCCESS
                            it.imagePath = TemplateConstants.getLocalTemplatePreview(unlockVideoName, productId, it.fileType)
                            it.loadFileType = it.fileType
                        }
                    }
                    // After the unlock video succeeds, the theme package download is chained if it
                    // exists and has not succeeded. A null downloadInfo fails this check and falls
                    // through to showing the template.
                    if (downloadInfo?.isSuccess != null && !(downloadInfo?.isSuccess!!)) {
                        LogUtil2.info(TAG, " onStatusChange: startDownload")
                        startDownload()
                    } else {
                        currentInfo?.let {
                            it.productStatus = 4
                        }
                        mViewModel.packageDownloading = false
                        val newCount = currentInfo?.refreshAIWallpaper()
                        val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                        LogUtil2.info(TAG, "onStatusChange: unlockVideoDownloadInfo newCount = $newCount aiWorkRunning = $aiWorkRunning")
                        // The template is shown only when the AI wallpaper work cannot add more:
                        // it has finished, no new wallpapers were counted, or the worker is not
                        // running. Otherwise the progress dialog stays up until the wallpapers
                        // arrive.
                        if (mViewModel.aiDownloadFinish || newCount == 0 || !aiWorkRunning) {
                            currentInfo?.let { it.preViewDataList = it.buildPreViewDataList() }
                            showData(currentInfo, false)
                        } else {
                            LogUtil2.info(TAG, "onStatusChange unlockVideoDownloadInfo wallpaperDownloading")
                            showProgressDialog(true)
                        }
                    }
                } else {
                    downloadProgress = progress
                    if (downloadInfo != null) {
                        downloadProgress = if (downloadInfo!!.isSuccess) {
                            // With both the theme package and the unlock video to download, each
                            // file fills half of the progress bar. Once the package is done, the
                            // video's progress takes the upper half: 40 becomes 70. Otherwise it
                            // takes the lower half: 40 becomes 20.
                            progress / 2 + 50
                        } else {
                            progress / 2
                        }
                    }
                    mBinding.progressButton.setProgress(downloadProgress)
                    // 判断下载失败的情况
                    if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        cancelDownload()
                    }
                }
            }
            //主题下载
            if (itemInfo.resId == currentInfo?.resId) {
                currentInfo?.run {
                    status = itemInfo.status
                }
                downloadInfo?.status = itemInfo.status
                if (itemInfo.isSuccess) {
                    LogHelper.logValue("onStatusChange:", itemInfo.packagePath, TAG)
                    // A success status alone is not trusted. If the package file is missing, the
                    // failure toast is shown and the template is redisplayed with its default
                    // arguments.
                    if (FileUtil2.isFileExists(itemInfo.packagePath)) {
                        currentInfo?.packagePath = itemInfo.packagePath
                        currentInfo?.productStatus = 4
                        // After the theme package succeeds, a recorded unlock video file path
                        // starts the next download. The preview is refreshed only when there is
                        // nothing more to download.
                        if (unlockVideoDownloadInfo != null && !FileUtil2.isFilePathEmpty(
                            unlockVideoDownloadInfo?.filePath
                        )
                        ) {
                            startDownload()
                        } else {
                            mViewModel.packageDownloading = false
                            val newCount = currentInfo?.refreshAIWallpaper()
                            val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                            LogUtil2.info(TAG, "onStatusChange downloadInfo newCount = $newCount aiWorkRunning = $aiWorkRunning")
                            if (mViewModel.aiDownloadFinish || (newCount == 0) || !aiWorkRunning) {
                                currentInfo?.let { it.preViewDataList = it.buildPreViewDataList() }
                                showData(currentInfo, false)
                                mViewModel.wallpaperEdit = true
                            } else {
                                LogUtil2.info(TAG, "onStatusChange downloadInfo wallpaperDownloading")
                                showProgressDialog(true)
                            }
                        }
                    } else {
                        // 主题包文件不存在
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        showData(currentInfo)
                    }
                } else {
                    downloadProgress = progress
                    if (!TextUtils.isEmpty(currentInfo?.unlockVideoName) && unlockVideoDownloadInfo != null) {
                        // This mirrors the unlock video branch. The package fills the upper half
                        // only after the video has finished: 60 becomes 80, or 30 while the video
                        // is still pending.
                        downloadProgress =
                            if (unlockVideoDownloadInfo != null && unlockVideoDownloadInfo!!.isSuccess) {
                                progress / 2 + 50
                            } else {
                                progress / 2
                            }
                    }
                    mBinding.progressButton.setProgress(downloadProgress)
                    // 判断下载失败的情况
                    if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        cancelDownload()
                    }
                }
            }
        }
    }

    /**
     * Resumes the AI wallpaper download worker of the current template if it is enqueued.
     */
    private fun aiWallpapersDownload() {
        // Nothing happens without a productId. The worker is resumed only while it is enqueued, so
        // a running or finished worker is left alone.
        currentInfo?.productId?.let {
            if (downloadAiViewModel.isWorkerEnqueued(it)) {
                LogUtil2.info(TAG, "resumeWork")
                AIDownloadWorker.resumeWorker(it)
            }
        }
    }

}
