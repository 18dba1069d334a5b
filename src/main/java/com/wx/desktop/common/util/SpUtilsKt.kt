/*
 * Exposes two preference-backed properties as static members, each delegated to a persisted key.
 */
package com.wx.desktop.common.util

object SpUtilsKt {
    /**
     * 强引导信息保存
     */
    @JvmStatic
    var ForceGuideData: String? by SpStringDelegate("force_guide_bean_data")

    /**
     * 记录剧情多击次数
     */
    @JvmStatic
    var StoryMultiClickTimes: Int by SpIntDelegate("story_multi_click_times")
}
