package com.hihonor.android.thememanager.logic.HotStartPage

/**
 * 热启动处理结果
 * - ShowAd: 需要显示广告（启动 HotPageActivity）
 * - JumpOffline: 需要跳转离线弹框
 */
sealed class HotStartResult {
    object ShowAd : HotStartResult()

    object JumpOffline : HotStartResult()

    /**
     * Third outcome beside ShowAd and JumpOffline; carries no data.
     */
    object Finish : HotStartResult()
}
