/*
 * Clips a view to a rounded rectangle covering its full current width and height, using the pixel
 * corner radius given at construction.
 */
package com.hihonor.android.thememanager.ads.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 广告根布局的 Outline Provider
 * 用于设置圆角裁剪效果
 */
class AdRootOutlineProvider(private val cornerRadius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
    }
}
