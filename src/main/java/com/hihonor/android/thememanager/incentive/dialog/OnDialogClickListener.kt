package com.hihonor.android.thememanager.incentive.dialog

/**
 * 弹窗按钮回调统一监听
 */
interface OnDialogClickListener {
    /**
     * 正向按钮点击
     */
    fun positiveClick(dialogType: Int)

    /**
     * 负向按钮点击
     */
    fun negativeClick(dialogType: Int)
}
