/*
 * Shows short text toasts through one shared Toast whose custom TextView is reused between calls.
 * The view is rebuilt only when the system font scale has changed since it was made. lastFontScale
 * records the scale the current view was built under.
 */
package com.hihonor.android.thememanager.utils

import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.LogUtil2

object ThemeToastUtils {

    var TAG: String = "ThemeToastUtils_TAG"
    var toast: Toast? = null
    private var lastFontScale: Float = 1.0f

    private fun createTextView(): TextView {
        val textView = TextView(ThemeManagerApp.app).apply {
            setBackgroundResource(R.drawable.shape_toast_bg)
            setTextColor(ThemeManagerApp.app.getColor(com.hihonor.dataupdate.R.color.magic_color_primary))
            // An sp size is turned into pixels when set, so a view built under an old font scale
            // keeps its old text size, which is why show rebuilds it.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        return textView
    }

    private fun getCurrentFontScale(): Float {
        return ThemeManagerApp.app.resources.configuration.fontScale
    }

    fun show(message: String) {
        val currentFontScale = getCurrentFontScale()
        if (toast == null) {
            toast = Toast(ThemeManagerApp.app)
            val contentView = createTextView()
            toast?.view = contentView
            toast?.duration = Toast.LENGTH_SHORT
            lastFontScale = currentFontScale
        } else if (lastFontScale != currentFontScale) {
            LogUtil2.info(TAG, "Font scale changed from $lastFontScale to $currentFontScale, recreating view")
            val newContentView = createTextView()
            toast?.view = newContentView
            lastFontScale = currentFontScale
        }

        (toast?.view as? TextView)?.text = message
        toast?.show()
        LogUtil2.info(TAG, "toast show")
    }
}
