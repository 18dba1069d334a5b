package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils

/**
 * 文件: ShareImageAction
 * 关键类:
 *   - ShareImageAction / 通过 AICloudShareUtils 把选中的文件分享到指定平台
 *
 * 接口:
 *   - run / 调用 shareImage
 *
 * 变量:
 *   - activity / 宿主 Activity
 *   - selectedPaths / 选中的文件路径
 *   - sharePlatform / 目标分享平台
 */
internal class ShareImageAction(
    private val activity: AICloudTourDetailActivity,
    private val selectedPaths: List<String>,
    private val sharePlatform: AICloudShareUtils.SharePlatform
) {
    fun run() {
        // The paths and platform are passed as given; an empty list is handled by shareImage.
        AICloudShareUtils.shareImage(activity, selectedPaths, sharePlatform)
    }
}
