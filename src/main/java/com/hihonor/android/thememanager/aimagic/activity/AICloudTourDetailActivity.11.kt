package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadHelper
import unnamed.LogUtil
import unnamed.NetWorkUtil

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(),
    BaseQuickAdapter.OnItemClickListener, DownloadHelper.DownloadListener2, NetworkListener {

    /**
     * Starts at 1 until an item is selected. It is used as the pager page when no preview entries
     * lead the successful ones.
     */
    private var selectPosition = 1
    private var mPreviewAdapter: GalleryPreviewView.PreviewAdapter? = null
    var currentInfo: TemplateInfo? = null
    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null

    /**
     * Moves the single selection to position and keeps the preview pager in step. Selecting the
     * item that is already selected does nothing. If no item was selected, currentPosition is -1
     * and the clearing step is skipped.
     */
    private fun updateHomePreviewData(position: Int) {
        val homeAdapter = mWallpaperAdapter ?: return
        val currentPosition = homeAdapter.data.indexOfFirst { it.isSelected }
        if (currentPosition == position) { // 如果点击的内容是当前选中的，不进行任何操作
            return
        }
        homeAdapter.data.getOrNull(currentPosition)?.let {
            it.isSelected = false
            it.isDefaultHome = false
            it.isDefaultUnlock = false
        }
        val currentItem = homeAdapter.data.getOrNull(position)?.also {
            it.isDefaultUnlock = true
            it.isDefaultHome = true
            it.isSelected = true
        }
        selectPosition = position
        homeAdapter.notifyItemChanged(position)
        homeAdapter.notifyItemChanged(currentPosition)
        currentInfo?.let { currentInfo ->
            currentInfo.cloudTourWallpaperEntityList = homeAdapter.data
            getMViewModel().selectWallpaper(
                currentItem?.imageName,
                currentInfo.productId
            )
        }
        if (currentItem != null) {
            // The preview adapter is created lazily on the first real selection, and only if
            // preViewDataList is present.
            if (mPreviewAdapter == null) {
                currentInfo?.preViewDataList?.let {
                    mBinding.vpPreview.load(it)
                    mPreviewAdapter = mBinding.vpPreview.previewAdapter
                }
            }
            mPreviewAdapter?.let { previewAdapter ->
                val successCount = currentInfo?.cloudTourWallpaperEntityList?.count { it.genType == GenType.TYPE_SUCCESS } ?: 0
                val previewSize = previewAdapter.data.size
                // leaderSize is the number of preview entries beyond the successful wallpapers.
                // For example, 5 previews and 4 successes give 1, so only index 4 is replaced. 6
                // previews and 4 successes give 2, so indices 4 and 5 are replaced and the pager
                // shows 4. A negative value changes nothing.
                val leaderSize = previewSize - successCount
                if (leaderSize == 1) {
                    previewAdapter.data.lastIndex.takeIf { it >= 0 }?.let { lastIndex ->
                        updatePreviewData(previewAdapter, currentItem, lastIndex)
                        val viewPager = mBinding.vpPreview.viewPager
                        // The page jump is posted so it runs after the current notifyItemChanged
                        // calls instead of in the middle of them.
                        viewPager?.post { viewPager.setCurrentItem(lastIndex, false) }
                    }
                } else if (leaderSize > 1) {
                    val preSelectedIndex = previewSize - 1 - 1
                    val currentIndex = previewSize - 1
                    updatePreviewData(previewAdapter, currentItem, preSelectedIndex)
                    updatePreviewData(previewAdapter, currentItem, currentIndex)
                    val viewPager = mBinding.vpPreview.viewPager
                    viewPager?.post { viewPager.setCurrentItem(preSelectedIndex, false) }
                } else if (leaderSize == 0) {
                    val viewPager = mBinding.vpPreview.viewPager
                    viewPager?.post { viewPager.setCurrentItem(selectPosition, false) }
                }
            }
        }
        getMViewModel().setWallpaperEdit(true)

// 打点
AnalyticsUtilAiMagic.pcWithType("5", currentInfo)
    }


    /**
     * The checks run in order: network first, then account. The picker opens, and its event is
     * logged, only when both pass.
     */
    private fun updateTaskImage() {
        when {
            !NetWorkUtil.checkNetwork(ThemeManagerApp.app) -> {
                // toast tip
                ThemeHelper.showToastNow(getString(R.string.ai_cloud_no_network))
            }
            !AccountManager.hasLoginAccount(this) -> {
                LogUtil.info("AICloudTourDetailActivity_TAG", "loginAccount")
                // Starts the account flow instead of opening the picker. The user has to trigger
                // this again after logging in.
                AccountManager.getAccountsByType(this, true, true, true)
            }
            else -> {
                openImagePicker()
                currentInfo?.let {
                    AnalyticsUtilAiMagic.pcWithType("13", it)
                }
            }
        }
    }

    /**
     * Hides all content and both masks, so only the network-failure views remain visible.
     */
    private fun updateNoNetworkState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.bottomLayout.visibility = View.GONE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.ivLoadingBg.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.viewBackground.visibility = View.GONE
        mBinding.rlNetFail.visibility = View.VISIBLE
        mBinding.llNetFail.visibility = View.VISIBLE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.visibility = View.GONE
    }

    /**
     * Update state shows only the enabled update button, hiding every other action and disabling
     * cancel.
     */
    private fun updateUpdateState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnUpdate.visibility = View.VISIBLE
        mBinding.btnUpdate.isEnabled = true
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.product_detail_model_background)
        setButMargin()
    }

    /**
     * A null title or desc keeps the text already shown, but the description container is always
     * made visible.
     */
    private fun updateViewDetailText(title: String?, desc: String?) {
        title?.let {
            mBinding.countText.text = it
        }
        mBinding.expandableContainer.visibility = View.VISIBLE
        desc?.let {
            // trimIndent removes the common leading indentation from multi-line descriptions.
            mBinding.expandableContainer.setText(it.trimIndent())
        }
    }

    private fun updateWallpaperNumText(loadNum: Int) {
        mBinding.tvWallpaperLibraryTitle.visibility = View.VISIBLE
        mBinding.tvWallpaperLibraryTitle.text = getString(R.string.magic_version_describe_v2, loadNum, 8)
    }

    /**
     * Positions outside the preview list are ignored. A null imagePath is stored as an empty path.
     */
    private fun updatePreviewData(
        previewAdapter: GalleryPreviewView.PreviewAdapter,
        wallpaper: CloudTourWallpaperEntity,
        position: Int
    ) {
        previewAdapter.data.getOrNull(position)?.let {
            it.path = wallpaper.imagePath ?: ""
            previewAdapter.notifyItemChanged(position)
        }
    }

}
