package com.wx.desktop.common.appupdate

/**
 * 强制升级弹窗埋点的页面公参（page_id、sp_id、sprite_res_id、page_mode）。
 * A missing spId is reported as an empty string.
 */
class ForceUpdateTrackContext(
    val pageId: String,
    spId: String?,
    val spriteResId: String,
    val pageMode: String = "nativePage",
) {
    val spId: String = spId ?: ""
}
