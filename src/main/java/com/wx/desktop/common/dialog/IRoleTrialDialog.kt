/*
 * Dialog operations the controller calls to destroy it and toggle buttons.
 */
package com.wx.desktop.common.dialog

/**
 * 角色试用信息弹窗
 */
interface IRoleTrialDialog {
    fun hideViews()
    fun destroy()
    fun disableButtonClick(
        disable: Boolean
    )
}
