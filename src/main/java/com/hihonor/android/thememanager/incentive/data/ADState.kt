package com.hihonor.android.thememanager.incentive.data

/**
 * Every IncentiveAdInfo starts in AD_STATE_INIT.
 */
enum class ADState {
    //初始状态
    AD_STATE_INIT,
    //待展示下载按钮
    AD_STATE_NEED_SHOW_DOWNLOAD,
    //待模拟点击（下载）状态
    AD_STATE_NEED_IMITATE_DOWNLOAD,
    //已开始
    AD_STATE_STARTED,
    //已完成
    AD_STATE_DONE
}
