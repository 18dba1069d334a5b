/*
 * Resolves a style string to its registered fragment class, then to the hosting activity named by
 * that fragment's Style annotation.
 */
package com.wx.webview.framework.utils

import androidx.fragment.app.FragmentActivity
import com.wx.webview.framework.annotation.Style
import com.wx.webview.framework.core.WebViewFwFragment

object FragmentUtil {

     fun findFragmentClass(style: String): Class<out WebViewFwFragment>? {
         return StyleRegister.getFragment(style)
    }

     fun getActivityClass(fragmentClass: Class<out WebViewFwFragment>): Class<out FragmentActivity>? {
        val styleAnn = fragmentClass.getAnnotation(Style::class.java)
        if (styleAnn != null) {
            val activityClassRpt = styleAnn.activity.java
            // Returns null when Style is absent or its activity is not a FragmentActivity.
            if (FragmentActivity::class.java.isAssignableFrom(activityClassRpt)) {
                return activityClassRpt as Class<out FragmentActivity>
            }
        }
        return null
    }
}
