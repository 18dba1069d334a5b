/*
 * Declares public click type codes for OK and cancel, plus private integer dialog identifiers.
 */
@file:JvmName("DialogManagerKt")

package com.hihonor.android.thememanager.dialog

const val CLICK_TYPE_OK = 0
// 点击取消按钮事件类型
const val CLICK_TYPE_CANCEL = 1

private const val DIALOG_ID_CHILD_MODE = 1
private const val DIALOG_ID_CHILD_ACCOUNT = 2
// 主页广告dialog
private const val DIALOG_ID_HOME_AD = 3
