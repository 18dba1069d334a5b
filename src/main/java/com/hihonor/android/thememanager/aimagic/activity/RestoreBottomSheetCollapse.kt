package com.hihonor.android.thememanager.aimagic.activity

/**
 * 文件: RestoreBottomSheetCollapse
 * 关键类:
 *   - RestoreBottomSheetCollapse / 强制折叠底部面板
 *
 * 接口:
 *   - run / 调 collapseByForce
 *
 * 变量:
 *   - activity / 宿主 Activity 引用
 */
internal class RestoreBottomSheetCollapse(
    private val activity: AICloudTourDetailActivity
) {
    fun run() {
        // The sheet is reached through the host's binding on each call, not held here.
        activity.mBinding.slidingLayout.collapseByForce()
    }
}
