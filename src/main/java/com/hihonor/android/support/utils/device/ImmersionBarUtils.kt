/*
 * Styles an activity's status and navigation bars through ImmersionBar. Both bars use the support
 * background color, and the icons and font are dark only when the activity is not in night mode.
 */
package com.hihonor.android.support.utils.device

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import com.hihonor.android.support.R
import com.hihonor.immersionbar.ImmersionBar

internal object ImmersionBarUtils {

    fun setStatusBar(activity: Activity) {
        var isFullScreen = false
        // Content fits system windows only above API 33.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            isFullScreen = true
        }

        ImmersionBar.with(activity)
            .fullScreen(false)
            .fitsSystemWindows(isFullScreen)
            .navigationBarColor(R.color.magic_support_color_support_bg)
            .statusBarColor(R.color.magic_support_color_support_bg)
            .statusBarDarkFont(!isDarkMode(activity))
            .navigationBarDarkIcon(!isDarkMode(activity))
            .init()
    }

    fun isDarkMode(activity: Activity): Boolean {
        // Tests the night bit of the current configuration's uiMode.
        return (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0
    }
}
