package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadItemController

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity(
) : BaseCloudTourActivity(),
BaseQuickAdapter.OnItemClickListener,
DownloadItemController.DownloadListener2,
NetworkListener {

    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    var currentInfo: TemplateInfo? = null

    private var downloadProgress = 0

    private fun updateContinueBtnState() {
        val tourInfo = currentInfo
        // Subtype 2 leaves the wallpaper count text and the again-create button as they are; in
        // the download state that subtype gets btnReGenerate instead.
        if (tourInfo?.genResSubtype == 2) {
            return
        }

        val wallpapers = tourInfo?.cloudTourWallpaperEntityList

        val (successNum, genNum, newNum) = if (tourInfo != null && wallpapers != null) {
            Triple(
                wallpapers.count { it.genType == GenType.TYPE_SUCCESS },
                wallpapers.count { it.genType == GenType.TYPE_ING },
                wallpapers.count { it.isNew })
        } else {
            // With no info or no wallpaper list every count is zero, so the text shows 0 and the
            // again-create button is hidden.
            Triple(0, 0, 0)
        }

        // Wallpapers still generating count toward the total. For example, 5 done plus 3
        // generating gives 8.
        val wallpaperNumAll = successNum + genNum

        updateWallpaperNumText(wallpaperNumAll)

        mBinding.btnWallpaperAgainCreate.visibility = if (successNum > 0) View.VISIBLE else View.GONE

        // 按钮状态
        val enable = tourInfo?.productStatus != 1 &&
                (tourInfo?.generateNum ?: 0) <= 0 &&
                genNum <= 0 && wallpaperNumAll < 8

        // Enabled only when productStatus is not 1, generateNum is 0 or less, nothing in the list
        // is generating, and the total is under 8. With 5 done and 3 generating it stays disabled.
        // A null info passes the status and generateNum checks.
        mBinding.btnWallpaperAgainCreate.isEnabled = enable
    }

    private fun updateDownloadState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = true
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.ai_cloudtour_texturedetail_overlay)
        // This only makes btnReGenerate visible and never hides it; updateDownloadingState hides
        // it.
        if (currentInfo?.genResSubtype == 2) {
            mBinding.btnReGenerate.visibility = View.VISIBLE
        }
        setButMargin()
    }

    private fun updateDownloadingState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnReGenerate.visibility = View.GONE
        // updateDownloadState does not re-enable this button; updateContinueBtnState recomputes
        // it.
        mBinding.btnWallpaperAgainCreate.isEnabled = false
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnUpdate.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownload.isEnabled = false
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.VISIBLE
        mBinding.themeCancelDownload.isEnabled = true
        mBinding.btnDownloadProgress.visibility = View.VISIBLE
        mBinding.btnDownloadProgress.setType(201)
        mBinding.btnDownloadProgress.setState(2)
        // Shows the last stored downloadProgress, which is 0 until it is set.
        mBinding.btnDownloadProgress.setProgress(downloadProgress)
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.ai_cloudtour_texturedetail_overlay)

        setButMargin()
    }
}
