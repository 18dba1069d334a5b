package com.hihonor.hm.msgcenterview.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 主题工具类
 */
object ThemeUtils {
    /**
     * 判断是否是平板：大屏布局，或屏幕对角线不小于7寸
     */
    fun isPad(context: Context): Boolean {
        val largeLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthInches = outMetrics.widthPixels / outMetrics.xdpi
        val heightInches = outMetrics.heightPixels / outMetrics.ydpi
        val diagonalInches = sqrt(widthInches.toDouble().pow(2.0).toFloat() + heightInches.toDouble().pow(2.0).toFloat())
        return largeLayout || diagonalInches >= 7
    }
}
