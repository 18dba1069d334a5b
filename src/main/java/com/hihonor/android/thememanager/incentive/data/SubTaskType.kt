/*
 * Holds the sub-task type codes as string constants, one per ad kind.
 */
package com.hihonor.android.thememanager.incentive.data

object SubTaskType {
    const val NO_AD = "000000"  // 无广告
    const val DOWNLOAD_AD = "200003"    // 下载广告
    const val GAME_AD = "200004"    // 游戏广告
}
