package com.misadex.pendant.view.menu.base

import android.graphics.Point
import android.util.Size

/**
 * 作为数据契约，存储菜单布局所需的数据。
 * 它包含了决定“在哪里展示”所需的所有信息，但不包含“如何展示”的逻辑。
 */
data class MenuLayoutData(
    val containerSize: Size,
    val containerPosition: Point,
    val itemPositions: List<Point>,
    val anchorPoint: Point
)
