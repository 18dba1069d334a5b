/*
 * Extracts readable text from a view for analytics. A TextView gives its text. A ProgressBarButton
 * recurses into its content child. Any other view gives its content description, and null gives an
 * empty string.
 */
package com.hihonor.android.thememanager.analytics.utils

import android.view.View
import android.widget.TextView
import com.hihonor.android.thememanager.entity.ProgressBarButton
import com.networkbench.R

/**
 * view相关工具类
 *
 */
class ViewUtils {
  companion object {
    @JvmStatic
    fun getText(v: View?): String {
      if (v == null) return ""
      return if (v is TextView) {
        v.text.toString()
      } else if (v is ProgressBarButton) {
        getText(v.findViewById<View>(R.id.content))
      } else {
        v.contentDescription?.toString() ?: ""
      }
    }
  }
}
