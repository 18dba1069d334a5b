package com.hihonor.android.thememanager.aimagic.activity

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadItemController
import unnamed.LogHelper

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity :
    BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener2, NetworkListener {
    private lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    private var currentInfo: TemplateInfo? = null

    /**
     * Failure state: preview and all download actions are hidden, leaving one enabled button whose
     * label depends on forceUpdateFile.
     */
    private fun updateGenerateFailState() {
        // 隐藏顶部元素
        mBinding.vpPreview.visibility = View.GONE
        mBinding.ivLoadingBg.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnUpdate.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownload.isEnabled = false
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false

        // With no current info, the tip and button text keep whatever they last held, yet the
        // button is still shown below.
        currentInfo?.let {
            LogHelper.logWithValue(
                "updateGenerateFailState forceUpdateFile:=",
                "AICloudTourDetailActivity_TAG",
                it.forceUpdateFile
            )
            if (it.forceUpdateFile) {
                mBinding.tvGenerateMessageTip.setText(R.string.update_appearance)
                val titleText = getString(R.string.au3d_update_appearance)
                // A null prompt becomes empty, so it takes the title-only branch below.
                val subText = it.userUploadImagePrompt ?: ""
                val buttonText = mBinding.btnAgainPreviewGenerate
                if (buttonText != null) {
                    if (!TextUtils.isEmpty(subText)) {
                        // 构建多层次字体效果
                        val spannableString = SpannableStringBuilder()
                        spannableString.append(titleText + "\n") // 添加标题文字

                        // 标题文字设置字号为16sp
                        spannableString.setSpan(
                            AbsoluteSizeSpan(16, true),
                            0,
                            titleText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spannableString.append(subText) // 添加副标题文字

                        // 副标题设置字号为10sp
                        spannableString.setSpan(
                            AbsoluteSizeSpan(10, true),
                            titleText.length + 1,
                            titleText.length + 1 + subText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        buttonText.text = SpannedString(spannableString)
                    } else {
                        // 没有副标题时，只显示主标题文字
                        buttonText.textSize = 16f
                        buttonText.text = titleText
                    }
                }
            } else {
                mBinding.tvGenerateMessageTip.setText(R.string.au3d_not_support_ai_magic)
                // The size is set explicitly so the text does not keep the 10sp subtitle styling
                // from an earlier state.
                mBinding.btnAgainPreviewGenerate.textSize = 16f
                mBinding.btnAgainPreviewGenerate.text = getString(R.string.au3d_apply_theme_did)

            }
        }

        mBinding.btnAgainPreviewGenerate.visibility = View.VISIBLE
        mBinding.btnAgainPreviewGenerate.isEnabled = true
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.VISIBLE
        // The failed icon replaces the loading animation inside the same loading container.
        mBinding.lotGenerateLoading.visibility = View.GONE
        mBinding.tvGenerateMessage.setText(R.string.generate_failed)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.overlayView.setBackgroundResource(R.drawable.progress_brightness_reduce)
        setButMargin()
        hideShareIcon()
    }

    /**
     * Generating state: the download button stays visible but disabled, and the loading animation
     * and tip are shown.
     */
    private fun updateGeneratingState() {
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = false
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.GONE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.tvGenerateMessage.setText(R.string.generating)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        // The tip text is set before the tip view is made visible.
        setGeneratingTip();
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.VISIBLE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.overlayView.setBackgroundResource(R.drawable.progress_brightness_reduce)
        mBinding.ivLoadingBg.visibility = View.GONE
        setButMargin()
    }

}
