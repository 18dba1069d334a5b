package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.DownloadItemController
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(),
    BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener,
    NetworkListener {

    companion object {
        private const val TAG: String = "AICloudTourDetailActivity_TAG"

        /**
         * Shared across instances, but held weakly so it never keeps the drawable from being
         * collected.
         */
        private var loadingDrawable: WeakReference<Drawable?>? = null
    }

    private lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    private var bottomSheet: ShareBottomSheetDialogFragment? = null

    private var currentInfo: TemplateInfo? = null

    private fun setButMargin() {
        // On an unfolded screen outside multi-window mode the bottom buttons get
        // margin + 1.5 column widths + gutter on each side.
        val defaultPadding = resources.getDimensionPixelSize(R.dimen.theme_dimens_24dp)
        val defaultMargin48dp = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)
        if (ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(this)) {
            val hwColumnSystem = HwColumnSystem(this).apply {
                LogUtil.info(TAG, "hwColumnSystem.singleColumnWidth$singleColumnWidth")
                LogUtil.info(TAG, "hwColumnSystem.margin$margin")
                LogUtil.info(TAG, "hwColumnSystem.gutter$gutter")
            }
            // For example, a column width of 100 px, a margin of 24 px and a gutter of 12 px give
            // 150 + 24 + 12 = 186 px on each side.
            val marginFoldDp = hwColumnSystem.singleColumnWidth.times(1.5f)
                .plus(hwColumnSystem.margin).plus(hwColumnSystem.gutter)
            LogUtil.info(TAG, "marginFoldDp:= $marginFoldDp")
            mBinding.bottomButView.setMarginStart(marginFoldDp.toInt())
            mBinding.bottomButView.setMarginEnd(marginFoldDp.toInt())
        } else {
            val reGenerateVisible = mBinding.btnReGenerate.visibility == View.VISIBLE
            val cancelDownloadVisible = mBinding.themeCancelDownload.visibility == View.VISIBLE
            // On other screens the bar uses 24dp margins when either extra button is visible, and
            // 48dp margins otherwise.
            if (reGenerateVisible || cancelDownloadVisible) {
                mBinding.bottomButView.setMarginStart(defaultPadding)
                mBinding.bottomButView.setMarginEnd(defaultPadding)
            } else {
                mBinding.bottomButView.setMarginStart(defaultMargin48dp)
                mBinding.bottomButView.setMarginEnd(defaultMargin48dp)
            }
        }

        updateButtonBackground(mBinding.btnUpdate)
        updateButtonBackground(mBinding.btnDownload)
        updateButtonBackground(mBinding.btnApply)
        updateButtonBackground(mBinding.btnAgainPreviewGenerate)
    }

    private fun setGeneratingTip() {
        val estimatedGenerationTime = this.currentInfo?.let {
            it.estimatedGenerationTime
        }
        // This is null when there is no current template or no estimate, and the generic
        // generating title is shown instead.
        if (estimatedGenerationTime == null) {
            mBinding.priceText.text = getString(com.hihonor.android.thememanager.R.string.ai_template_renovation_generating_title)
        } else {
            try {
                // Every '|' is removed, not just the first one.
                mBinding.priceText.text = if (estimatedGenerationTime.contains("|")) {
                    estimatedGenerationTime.replace("|", "")
                } else {
                    estimatedGenerationTime
                }
            } catch (e: Exception) {
                ErrorLogger.logError("setGeneratingTip exception: ", e.message, TAG)
                mBinding.priceText.text = estimatedGenerationTime
            }
        }
    }

    private fun showGenFailToast(errCode: String) {
        // Any unlisted error code falls back to the system-busy toast.
        when (errCode) {
            "E00020003" -> ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.cloud_effct_circulation_generate_failed_content))

            "E00030004" -> ThemeHelper.showToastNow(getString(2132017386))

            "E00040007" -> ThemeHelper.showToastNow(getString(2132017359))

            "E00050004" -> ThemeHelper.showToastNow(getString(2132017360))

            else -> ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.ai_system_busy_toast))
        }
    }

    private fun showLoadingView() {
        mBinding.rlNetFail.visibility = View.GONE
        mBinding.vpPreview.visibility = View.GONE
        // INVISIBLE keeps these views' space in the layout, while GONE releases it.
        mBinding.relativeLayout.visibility = View.INVISIBLE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.bannerLayout.visibility = View.INVISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.backgroundImage.visibility = View.INVISIBLE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.nameText.visibility = View.INVISIBLE
        mBinding.priceText.visibility = View.INVISIBLE
        mBinding.ratingText.visibility = View.INVISIBLE
        mBinding.topBgMask.visibility = View.GONE
        loadingDrawable?.let {
            // A cleared reference returns null and fails this check, so the background is left
            // unchanged.
            if (it.get() is BitmapDrawable) {
                mBinding.ivLoadingBg.setImageDrawable(it.get())
                // The loading background is shown only while a network connection is available.
                mBinding.ivLoadingBg.visibility =
                    if (NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) View.VISIBLE else View.GONE
            }
        }
        mBinding.overlayView.setBackgroundResource(R.drawable.icon_aicloudtour_top_bg)
        hideShareIcon()
    }

    private fun showShareDialog() {
        // A dialog fragment must not be shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }

        val list: List<ShareableItem> = this.currentInfo?.let {
            val preViewDataList = it.preViewDataList

            if (preViewDataList == null) {
                emptyList<ShareableItem>()
            } else {
                val mappedList = preViewDataList.map { data ->
                    val path = if (data.type == PreviewResType.video && data.loadingBitmap == null) {
                        it.coverPic ?: ""
                    } else {
                        data.path
                    }
                    val isVideo = data.type == PreviewResType.video
                    val loadingBitmap = data.loadingBitmap
                    val videoPath = if (data.type == PreviewResType.video) {
                        // Only video items carry the mark file path; image items get null.
                        currentInfo?.markFilePath
                    } else {
                        null
                    }

                    ShareableItem(path, isVideo, loadingBitmap, videoPath)
                }

                // 去重
                val set = HashSet<String?>()
                // HashSet.add returns false for a path already seen, so only the first item per
                // path is kept and list order is preserved.
                mappedList.filter { set.add(it.getPath()) }
            }
        } ?: emptyList()


        // The list is empty when there is no current template, no preview data, or no preview
        // items.
        if (list.isEmpty()) {
            ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.preview_share_file_error_text))
            return
        }

        if (bottomSheet?.isShowing == true) {
            return
        }

        // A dialog that is still added but not showing is shown again rather than rebuilt.
        if (bottomSheet != null && bottomSheet!!.isAdded) {
            bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
            return
        }

        val filteredVideoList: List<ShareableItem> = list.filter { it.isVideo() }

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            showShareDialogTask(filteredVideoList, this@AICloudTourDetailActivity, list)
        }
    }
}
