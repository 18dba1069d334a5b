/*
 * Logs LiveBgUtil's current background type and sets it on backgroundImgLiveData with setValue,
 * which must run on the main thread.
 */
package com.wx.desktop.bathmos.vm

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.cachedata.LiveBgUtil

/**
 * 将当前背景类型发布到 backgroundImgLiveData
 */
internal fun SessionViewModel.loadBathmosBackgroundImg() {
    ModuleSharedComponents.logger.i(
        "SessionViewModel",
        "loadBathmosBackgroundImg backgroundImgLiveData ${LiveBgUtil.curBgType}"
    )
    backgroundImgLiveData.value = LiveBgUtil.curBgType
}
