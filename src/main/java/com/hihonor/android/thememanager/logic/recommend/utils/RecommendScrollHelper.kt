/*
 * Gives the recommend page's maximum scroll range, which is -1 when WindowManager.isAddTabSearch
 * is true for the context and otherwise the dp_48 dimension resolved against the application
 * context.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import android.content.Context

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.WindowManager

object RecommendScrollHelper {
    fun maxScrollRange(context: Context?): Int {
        return if (WindowManager.isAddTabSearch(context)) {
            -1
        } else {
            Box.dimen(ThemeManagerApp.getApp(), R.dimen.dp_48)
        }
    }
}
