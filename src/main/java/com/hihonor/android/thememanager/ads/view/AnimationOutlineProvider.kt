/*
 * Supplies a rounded-rectangle outline matching the view's whole bounds; the clipping only takes
 * effect once the view enables clipToOutline.
 */
package com.hihonor.android.thememanager.ads.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 光效动画的 Outline Provider
 * 用于设置光效视图的圆角裁剪效果
 */
class AnimationOutlineProvider(private val cornerRadius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
    }
}
