/*
 * Turns the window's FLAG_SECURE on or off for an activity, which blocks or allows screenshots and
 * screen recording of its content.
 */
package com.hihonor.android.thememanager.common

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import unnamed.ScreenUtils

/**
 * @Desc: 屏蔽截屏工具类
 */
object ScreenSecureUtil {
    private const val TAG = "ScreenSecureUtil_TAG"

    /**
     * 禁止录屏和截屏
     */
    fun disableScreenCaptureAndRecording(context: Activity?, intent: Intent?) {
        // 分屏模式和小窗模式不允许禁止截屏
        if (!ScreenUtils.isSpecialScreen(context) && context != null) {
            // This is skipped when ScreenUtils reports a special screen mode, so the window stays
            // capturable there.
            context.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * 开启录屏和截屏
     */
    fun enableScreenCaptureAndRecording(context: Activity?) {
        if (context != null) {
            context.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
}
