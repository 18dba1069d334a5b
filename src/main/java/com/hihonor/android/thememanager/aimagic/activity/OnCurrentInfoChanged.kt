/*
 * Applies a new template to the screen (preview pages, a matching indicator dot count and the
 * detail content), then marks the template data ready and records page exposure; a null template
 * is only logged.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.common.TemplateInfo
import unnamed.LogUtil

internal fun AiProductDetailActivity.onCurrentInfoChanged(currentInfo: TemplateInfo?) {
    LogUtil.info("AiProductDetailActivity_TAG", "currentInfo: $currentInfo")
    currentInfo?.let {
        mBinding.vpPreview.setOnResLoaded {
            viewModel.onVideoBitmapLoaded()
        }
        mBinding.vpPreview.load(it.preViewDataList)
        mBinding.animalIndicator.setDotCount(it.preViewDataList.size)
        fillProductDetailContent(it)
        isTemplateDataReady = true
        exposurePage()
    }
}
