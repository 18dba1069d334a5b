/*
 * Computes item centres spaced evenly along a circular arc, then the box that encloses those items
 * once each is scaled up by 1.2. calculateBoundingBox pairs each position with the size at the
 * same index, so the two lists must be the same length.
 */
package com.misadex.pendant.view.menu.base

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size

import com.misadex.modulecomponent.ModuleSharedComponents

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

private const val TAG = "MenuLayoutCalculator"

object MenuLayoutCalculator {

    /**
     * 计算每个菜单项在圆弧上的位置。这是纯粹的视图位置计算，不包含任何业务状态。
     */
    fun calculateArcPositions(
        startAngle: Int,
        sweepAngle: Int,
        itemCount: Int,
        radius: Int
    ): List<PointF> {
        var actualStartAngle = startAngle
        var actualSweepAngle = sweepAngle
        // With two items the arc shrinks to its middle half: start 0 and sweep 180 become start 45
        // and sweep 90, so the pair sits closer together.
        if (itemCount == 2) {
            actualStartAngle += actualSweepAngle / 4
            actualSweepAngle /= 2
        }

        val radiusF = radius.toFloat()
        // The arc's circle is inscribed in this square, so positions are relative to its top-left
        // corner and the centre is at (radius, radius).
        val pivotRect = RectF(0f, 0f, radiusF * 2, radiusF * 2)
        val path = Path().apply {
            addArc(
                pivotRect,
                actualStartAngle.toFloat(),
                actualSweepAngle.toFloat()
            )
        }
        val pathMeasure = PathMeasure(path, false)
        // An open arc puts items at both ends, so 3 items over 180 degrees divide by 2; a full
        // circle divides by the count so that the last item doesn't land on the first.
        val denominator =
            if (abs(actualSweepAngle) < 360 && itemCount > 1) itemCount - 1 else itemCount
        val positions = ArrayList<PointF>()
        val coordinates = FloatArray(2)
        for (i in 0 until itemCount) {
            pathMeasure.getPosTan(
                pathMeasure.length * i / denominator,
                coordinates,
                null
            )
            positions.add(PointF(coordinates[0], coordinates[1]))
        }
        return positions
    }

    /**
     * 计算一组矩形视图缩放后的视图的边界框。
     */
    fun calculateBoundingBox(positions: List<PointF>, viewSizeList: List<Size>): RectF {
        if (positions.size != viewSizeList.size) {
            ModuleSharedComponents.logger.w(TAG, "positions.size != viewSize.size")
            return RectF()
        }
        var minX = Float.MAX_VALUE
        var maxX = Float.MIN_VALUE
        var minY = Float.MAX_VALUE
        var maxY = Float.MIN_VALUE

        for (i in positions.indices) {
            val pos = positions[i]
            val viewSize = viewSizeList[i]
            // The half extents include the 1.2 scale, so a view 100 wide reaches 60 on each side.
            val halfWidth = viewSize.width * 1.2f / 2f
            val halfHeight = viewSize.height * 1.2f / 2f

            minX = min(minX, pos.x - halfWidth)
            minY = min(minY, pos.y - halfHeight)
            maxX = max(maxX, pos.x + halfWidth)
            maxY = max(maxY, pos.y + halfHeight)
        }
        return RectF(minX, minY, maxX, maxY)
    }
}
