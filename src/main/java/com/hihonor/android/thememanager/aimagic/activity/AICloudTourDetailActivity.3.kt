package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.entity.view.repeatInitEntry
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView
import com.hihonor.android.thememanager.entity.preview.PreviewData
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.DownloadNotifier
import unnamed.LogUtil
import unnamed.NetWorkUtil

@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadNotifier.DownloadListener2, NetworkListener {
    private val mViewModel: AICloudTourDetailViewModel by lazy {
        ViewModelProvider(this)[AICloudTourDetailViewModel::class.java]
    }
    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    private var mPreviewAdapter: GalleryPreviewView.PreviewAdapter? = null
    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null
    var currentInfo: TemplateInfo? = null
    lateinit var downloadAiViewModel: DownloadViewModel
    private var downloadProgress = 0
    private var mStatusAnalytics: String = ""

    private fun handleActiveDownload(isDownloading: Boolean, isPause: Boolean) {
        updateDownloadingState()
        LogUtil.info("AICloudTourDetailActivity_TAG", "handleActiveDownload isPause:=$isPause")
        if (isPause) {
            // If both flags are true, the setState(2) below runs last and is the state that stays.
            mBinding.progressButton.setState(3)
        }
        if (isDownloading) {
            mBinding.progressButton.setState(2)
        }
    }

    private fun exposurePage(isOnResume: Boolean = false) {
        val intent = SafeIntent(intent)
        val fromTabName = intent.getStringExtra("key_from_type") ?: ""
        this.currentInfo?.let { template ->
            val curStatus = template.themeStatus
            // A page view is sent only when the status differs from the last one reported; a
            // resume always sends it again.
            if (mStatusAnalytics != curStatus || isOnResume) {
                mStatusAnalytics = curStatus!!
                AnalyticsUtilAiMagic.pvDetailPage(
                    pageName = "ai_magic_detail_page",
                    fromTabName = fromTabName,
                    pageType = curStatus,
                    batchId = template.taskId ?: "",
                    id = template.productId ?: "",
                    combineCode = template.templateId ?: "",
                    combineType = template.templateType.toString(),
                    combineName = template.title ?: "",
                    typeId = template.templateHitopId ?: "",
                    needInputFile = template.needInputFile.toString(),
                    genResSubtype = template.genResSubtype.toString(),
                    genResType = template.genResType.toString()
                )
            }
        }
    }

    private fun gotoDownload() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(2132018738))
            return
        }
        mViewModel.setAiDownloadFinish(false)
        downloadProgress = 0
        updateDownloadingState()

        LogUtil.info("AICloudTourDetailActivity_TAG", "gotoDownload hasUpdateRes:=${currentInfo?.hasUpdateRes}")
        // The pending-update flag is cleared before the download starts, so a later check no
        // longer offers an update for this template.
        currentInfo?.hasUpdateRes = false

        // The package is marked as downloading before startDownload is called, so that call
        // already sees the flag set.
        mViewModel.setPackageDownloading(true)
        val isDownloading = downloadAiViewModel.startDownload(currentInfo, 0)
        // A false result means no download was started here; the task is marked finished and the
        // base-class startDownload() takes over.
        if (!isDownloading) {
            mViewModel.setAiDownloadFinish(true)
            LogUtil.info("AICloudTourDetailActivity_TAG", "gotoDownload startDownload")
            startDownload()
        } else {
            showProgressDialog(true)
        }
    }

    private fun gotoUpdate() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(2132018738))
            return
        }
        LogUtil.info("AICloudTourDetailActivity_TAG", "gotoUpdate: TYPE_UPDATE")
        downloadProgress = 0
        updateDownloadingState()
        val isDownloading = downloadAiViewModel.startDownload(currentInfo, 1)
        // When nothing is downloading, the preview list is rebuilt from the template and shown
        // again at once.
        if (!isDownloading) {
            currentInfo?.let {
                it.preViewDataList = buildPreViewDataList(it)
            }
            showData(currentInfo)
        }
        // Edit mode is cleared whether or not a download started.
        mViewModel.setWallpaperEdit(false)
    }

    private fun deletePreviewUpdateHomeData(removeIndex: Int) {
        val wallpaperAdapter: AICloudTourWallpaperAdapter = this.mWallpaperAdapter ?: return

        // 批量替换0-1，显示toast
        val oldSuccessCount =
            wallpaperAdapter.data.count { it.genType == GenType.TYPE_SUCCESS }
        // Deletion is refused when exactly two successful wallpapers remain. With three, the toast
        // is shown and the delete goes ahead, leaving two.
        if (oldSuccessCount == 2) {
            return
        } else if (oldSuccessCount == 3) {
            ThemeHelper.showToastNow(getString(2132017351))
        }
        //判断是否删除原首页壁纸
        val removedEntity = wallpaperAdapter.data.getOrNull(removeIndex)
        val removeHome = removedEntity?.defaultHome ?: false
        val imageName: String = removedEntity?.imageName ?: ""

        // 移除逻辑
        if (removeIndex in wallpaperAdapter.data.indices) {
            wallpaperAdapter.data.removeAt(removeIndex)
            wallpaperAdapter.notifyItemRemoved(removeIndex)
        }

        if(removeHome){
            // The new first item takes over the home, selected and unlock flags from the removed
            // home wallpaper.
            wallpaperAdapter.data.getOrNull(0)?.defaultHome = true
            wallpaperAdapter.data.getOrNull(0)?.isSelected = true
            wallpaperAdapter.data.getOrNull(0)?.defaultUnlock = true
            wallpaperAdapter.notifyItemChanged(0)
        }

        // 2) Sync preview items
        if (this.mPreviewAdapter == null) {
            // The preview adapter is created lazily from the template's preview list if the
            // gallery has not been loaded yet.
            val previewDataList = this.currentInfo?.preViewDataList
            previewDataList?.let {
                mBinding.galleryPreview.load(it)
                this.mPreviewAdapter = mBinding.galleryPreview.previewAdapter
            }
        }
        val previewAdapter = this.mPreviewAdapter
        if (previewAdapter != null) {
            if (removeIndex in previewAdapter.data.indices) {
                previewAdapter.data.removeAt(removeIndex)
                previewAdapter.notifyItemRemoved(removeIndex)
            }

            mBinding.dotIndicator.setDotCount(previewAdapter.data.size)

            // This is the number of previews beyond the successful entries. For example, 6
            // previews and 4 successes give 2, so the last two previews get the first preview's
            // path.
            val idleSize =
                previewAdapter.data.size - (this.currentInfo?.cloudTourWallpaperEntityList?.count { it.genType == GenType.TYPE_SUCCESS }
                    ?: 0)
            // Read after the removal, so this is the item that is now first.
            val firstPreview = previewAdapter.data.getOrNull(0)

            // 和内容区的第一张同步额外数据
            fun syncExtraDataFromFirst(
                previewAdapter: GalleryPreviewView.PreviewAdapter,
                firstPreview: PreviewData?,
                index: Int
            ) {
                previewAdapter.data.getOrNull(index)?.apply {
                    this.path = firstPreview?.path ?: ""
                    previewAdapter.notifyItemChanged(index)
                }
            }

            if (removeHome) {
                //删除首页
                if (idleSize == 1) {
                    val lastIndex: Int = previewAdapter.data.size - 1
                    if (lastIndex >= 0) {
                        syncExtraDataFromFirst(previewAdapter, firstPreview, lastIndex)

                        mBinding.galleryPreview.viewPager?.let { pager ->
                            pager.post { pager.setCurrentItem(lastIndex, false) }
                        }
                    }
                } else if (idleSize > 1) {
                    // With one preview left, secondLastIndex is -1; getOrNull skips it and the
                    // guard below skips the paging.
                    val secondLastIndex: Int = previewAdapter.data.size - 2;
                    val lastIndex: Int = previewAdapter.data.size - 1;
                    syncExtraDataFromFirst(previewAdapter, firstPreview, secondLastIndex)
                    syncExtraDataFromFirst(previewAdapter, firstPreview, lastIndex)
                    if (secondLastIndex >= 0) {
                        mBinding.galleryPreview.viewPager?.let { pager ->
                            pager.post { pager.setCurrentItem(secondLastIndex, false) }
                        }
                    }

                } else if (idleSize == 0) {
                    mBinding.galleryPreview.viewPager?.let { pager ->
                        pager.post { pager.setCurrentItem(0, false) }
                    }
                }
            }
        }

        // 3) Add new placeholder entry at end
        val oldCount =
            wallpaperAdapter.data.count { it.genType == GenType.TYPE_SUCCESS }
        if (oldCount <= 2) {
            wallpaperAdapter.notifyItemRangeChanged(0, 2)
        }
        // One placeholder is appended, so the list has the same length as before the single
        // removal.
        wallpaperAdapter.data.addAll(repeatInitEntry(1))
        wallpaperAdapter.notifyItemInserted(wallpaperAdapter.data.size - 1)

        updateContinueBtnState()
        // 4) Update selected if needed
        val selectedIndex = if (removeHome) 0 else -1 // if deleted the default one, reset to 0
        if (selectedIndex >= 0) {
            this.currentInfo?.let {
                mViewModel.selectWallpaper(
                    wallpaperAdapter.data.getOrNull(selectedIndex)?.imageName,
                    it.productId
                )
            }
        }
        // 5) Update currentInfo list snapshot
        this.currentInfo?.let { template ->
            template.cloudTourWallpaperEntityList = wallpaperAdapter.data

            // The apply state is refreshed only when the deleted item was the last new AI result
            // and productStatus is 4.
            if (
                !template.hasNewAIContent() &&
                removedEntity?.isNew == true &&
                template.productStatus == 4
            ) {
                updateApplyState()
            }
            // The cover follows the list head when the first item is deleted, and becomes null if
            // the list is empty.
            if (removeIndex == 0) {
                template.coverPic = wallpaperAdapter.data.firstOrNull()?.imagePath
            }

            // Uses the name captured before removal; it is empty when removeIndex pointed at no
            // item.
            mViewModel.deleteWallpaperItem(template,imageName)
        }
        mViewModel.setWallpaperEdit(true)

        AnalyticsUtilAiMagic.pcWithType("6", currentInfo)
    }
}
