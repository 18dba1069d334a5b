/*
 * Fragment extension that turns a theme-switch result code into a hidden layout plus a JS call, no
 * action, or a failure toast.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.view.View
import android.widget.Toast
import com.wx.desktop.core.util.ContextUtil
import unnamed.ToastUtil

// 根据主题开启结果隐藏主题布局，或提示开启失败
internal fun NativeBathMosFragment.showThemeSwitchResult(resultCode: Int) {
    when (resultCode) {
        // Code 1 hides the theme layout and passes "AndroidOpenTheme" with an empty argument to
        // callJS.
        1 -> {
            mThemeLayout?.visibility = View.GONE
            callJS("AndroidOpenTheme", "")
        }
        // Code 2 changes nothing.
        2 -> {
        }
        else -> {
            // Any other code, such as 0 or -1, shows this toast; a null label produces the text
            // "null" as the prefix.
            val text = "${themeSwitchText?.text}开启失败,请重试"
            ToastUtil.show(ContextUtil.getContext(), text, Toast.LENGTH_SHORT)
        }
    }
}
