/*
 * Callbacks a network dialog reports to, with dialogType telling which dialog answered.
 */
package com.hihonor.android.thememanager

import android.content.DialogInterface

interface NetDialogListener {
    /**
     * 取消
     * @param dialog 对话框
     */
    fun onCancel(dialogType: Int, dialog: DialogInterface?)

    /**
     * 对话框返回结果
     */
    fun onResult(dialogType: Int, bool: Boolean)
}
