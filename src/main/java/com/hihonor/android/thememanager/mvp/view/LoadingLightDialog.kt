/*
 * Builds a full-screen loading dialog. onCreate removes the title, inflates the loading layout,
 * applies full-screen window attributes, then fills the window with a solid background. If the
 * dialog has no window, it logs an error and returns before any content is set.
 */
package com.hihonor.android.thememanager.mvp.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.LogUtil2

class LoadingLightDialog(context: Context) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // 请求无标题特性
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Runs after requestFeature because Android only accepts window feature requests before
        // content is added.
        super.onCreate(savedInstanceState)
        val currentWindow: Window = window ?: run {
            LogUtil2.error(TAG, "Dialog window is null, cannot initialize LoadingLightDialog")
            return // 如果 Window 为 null，直接返回，不执行后续操作
        }

        // The layout is inflated with no parent, so the dialog window sizes it.
        val contextAndroid = context
        // 获取布局视图
        val view: View = LayoutInflater.from(contextAndroid).inflate(R.layout.dialog_loading_light, null, false)
        // 设置内容布局
        setContentView(view)
        // 设置全屏布局参数
        currentWindow.attributes = ThemeHelper.getFullScreenParams()

        // 设置背景颜色并铺满屏幕
        val backColor = "#F2F3F6"
        val parsedColor = Color.parseColor(backColor)
        val bgColor = parsedColor
        currentWindow.setBackgroundDrawable(ColorDrawable(bgColor))
        // Called after the attributes are replaced so that MATCH_PARENT wins over any width and
        // height the full-screen params carried.
        currentWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val TAG = "LoadingLightDialog_TAG"
    }
}
