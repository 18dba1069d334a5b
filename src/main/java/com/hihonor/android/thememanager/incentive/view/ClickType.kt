/*
 * Lists the incentive view's buttons that a click handler can tell apart, one constant for each
 * button.
 */
package com.hihonor.android.thememanager.incentive.view

enum class ClickType {
    /** 免费兑换按钮 */
    CLICK_TYPE_FREE_EXCHANGE,
    /** 赚币按钮 */
    CLICK_TYPE_GET_COINS,
    /** 观看视频按钮 */
    CLICK_TYPE_WATCH_VIDEO,
    /** 下载全部按钮 */
    CLICK_TYPE_DOWNLOAD_ALL,
    /** 稍后应用按钮 */
    CLICK_TYPE_LATER_APPLY,
    /** 限时应用按钮 */
    CLICK_TYPE_TIME_LIMITED_APPLY,
    /** 免费领取按钮 */
    CLICK_TYPE_FREE_CLAIM,
}
