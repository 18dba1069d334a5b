package com.misadex.pendant.utils

import android.content.Context

object ScaleUtils {

    private const val TARGET_DENSITY = 3.0f // 设计稿对应的屏幕密度

    /**
     * 等比例缩放尺寸：原始像素尺寸 × (当前设备密度 / 原始原型图密度)
     *
     * @param context     上下文，用于获取 DisplayMetrics
     * @param originalSize 原始尺寸（像素）
     * @return 缩放后的目标尺寸（像素）
     */
    @JvmStatic
    fun calculateScaledSize(context: Context, originalSize: Int): Int {
        val currentDensity = context.resources.displayMetrics.density
        val scale = currentDensity / TARGET_DENSITY
        // For example, density 2.75 and 300px give 275. toInt() truncates toward zero.
        return (originalSize * scale).toInt()
    }
}
