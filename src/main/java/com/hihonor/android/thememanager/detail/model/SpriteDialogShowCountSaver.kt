/*
 * Stores the dialog show count in MMKV under the given key, then reports the notice dialog event
 * with the click source and service id.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper

/**
 * 保存精灵应用通知弹窗展示次数并上报埋点
 */
class SpriteDialogShowCountSaver(
    // 精灵应用通知弹窗展示次数的存储键
    private val spriteApplyNoticeHistory: String,

    // 展示次数
    private val count: Int,

    // 点击来源
    private val clickFrom: String,

    // 服务id
    private val serviceId: Int
) {

    /**
     * serviceId is reported as its decimal string.
     */
    fun save() {
        // 保存到本地
        MMKVManager.getInstance().encode(spriteApplyNoticeHistory, count)

        // 埋点上报
        ClickReportHelper.getInstance().spriteApplyNoticeDialogEvent(clickFrom, serviceId.toString())
    }
}
