/*
 * Forwards to notifyPayResRemindDialogShow with no other work.
 */
package com.hihonor.android.thememanager.font

/**
 * 返回通知支付弹窗显示
 *
 */
internal fun OnlineFontPreviewActivity.onBackPressedPayRemind(){
    notifyPayResRemindDialogShow()
}
