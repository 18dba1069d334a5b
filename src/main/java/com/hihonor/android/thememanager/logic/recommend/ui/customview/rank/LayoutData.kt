package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

import android.graphics.RectF

/**
 * Design sizes and positions of the ranking card, in design units of a card 360 wide (the views
 * scale them by their measured size over layoutParams). Params are [width, height]; in a rect,
 * left/top/right/bottom are offsets.
 */
object LayoutData {
    val layoutParams = floatArrayOf(360f, 312f)
    val margin = RectF(12f, 0f, 12f, 0f)
    val firstTitleRect = RectF(-120f, 16f, 120f, 16f)
    val firstTitlePaddingParams = floatArrayOf(240f, 20f)
    val secondTitlePaddingParams = floatArrayOf(240f, 14f)
    val titleArrowParams = floatArrayOf(16f, 16f)
    val titleArrowPaddingParams = floatArrayOf(24f, 24f)
    val leftTitleArrowRect = RectF(0f, 18f, 0f, 34f)
    val rightTitleArrowRect = RectF(0f, 18f, 0f, 34f)
    val displayItemRect = RectF(12f, 8f, 12f, 0f)
    val displayItemParams = floatArrayOf(336f, 80f)

    /** One rank row: background, cover image, rank badge, title and price. */
    object ItemData {
        val backgroundImageParams = floatArrayOf(336f, 72f)
        val backgroundImageRect = RectF(0f, 8f, 0f, 0f)
        val imageParams = floatArrayOf(56f, 56f)
        val imageRect = RectF(0f, 16f, 36f, 0f)
        val labelParams = floatArrayOf(24f, 28f)
        val labelRect = RectF(8f, 0f, 0f, 0f)
        val titleParams = floatArrayOf(200f, 20f)
        val titleRect = RectF(104f, 26f, 0f, 0f)
        val secondTitleRect = RectF(0f, 4f, 0f, 0f)
    }
}
