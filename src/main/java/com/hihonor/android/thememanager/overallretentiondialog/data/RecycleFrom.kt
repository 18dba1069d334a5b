package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 资源回收触发来源
 *
 */
enum class RecycleFrom {
    /**
     * Reordering these constants changes their ordinal values and compareTo results.
     */
    LAUNCHER,  // lancher主动上报
    APP,       // 应用自己上报
    BTN        // 点击设置按钮
}
