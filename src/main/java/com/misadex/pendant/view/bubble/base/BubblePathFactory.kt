/*
 * Keeps the arrow settings of a speech-bubble outline, along with Bézier offsets read once from
 * resources, and passes them all to a reused BubblePathBuilder whenever build runs. It copies the
 * builder's result into the public path. The setters for direction, offset and skew only store
 * state, so path shows their effect only after build is called again. The tip getters work out the
 * arrow tip from the same fields and the width and height they are given, without reading path.
 * All sizes are pixels.
 */
package com.misadex.pendant.view.bubble.base

import android.content.Context
import android.graphics.Path
import com.misadex.pendant.engine.R
import kotlin.math.abs

class BubblePathFactory(context: Context) {

    /**
     * One builder serves every build call, and each call pushes every setting into it again, so no
     * earlier setting is left in place.
     */
    private val pathBuilder = BubblePathBuilder()
    /**
     * The same Path instance is kept for the object's lifetime, and build replaces its contents in
     * place, so any holder of this reference sees the new outline.
     */
    val path: Path = Path()

    var cornerRadius: Int
    var arrowHeight: Int
    var arrowWidth: Int
    var arrowDirection: ArrowDirection = ArrowDirection.RIGHT
        private set
    /**
     * This is a signed shift of the arrow away from the centre of its edge. It is stored and
     * passed to the builder raw, and is clamped only inside computeRefPos for the tip getters.
     */
    private var arrowOffset: Int = 0
    var limitOffset: Int
        private set
    /**
     * Three control and five target offsets are kept for TOP and BOTTOM arrows, the horizontal set
     * for LEFT and RIGHT, and the skew set for skewed vertical arrows. The tip getters read target
     * indices 1 and 2.
     */
    private val verticalCtrlX = IntArray(3)
    private val verticalCtrlY = IntArray(3)
    private val verticalTarX = IntArray(5)
    private val verticalTarY = IntArray(5)

    private val horizontalCtrlX = IntArray(3)
    private val horizontalCtrlY = IntArray(3)
    private val horizontalTarX = IntArray(5)
    private val horizontalTarY = IntArray(5)

    private val skewCtrlX = IntArray(3)
    private val skewCtrlY = IntArray(3)
    private val skewTarX = IntArray(5)
    private val skewTarY = IntArray(5)
    /**
     * When this is set, the tip getters place the tip at the exact centre of its edge and ignore
     * arrowOffset.
     */
    var isSkewArrow: Boolean = false
        private set

    var isLeftSkewArrow: Boolean = false
        private set

    init {
        // Each value is the dp figure times the display density, truncated. At density 2.0 this
        // gives radius 16, arrow height 24, arrow width 40 and limit 8 pixels.
        cornerRadius = dp(context, 8f)
        arrowHeight = dp(context, 12f)
        arrowWidth = dp(context, 20f)
        limitOffset = dp(context, 4f)

        // The offsets are read only here, so later resource or configuration changes do not reach
        // an existing instance.
        val res = context.resources
        verticalCtrlX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x1)
        verticalCtrlX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x2)
        verticalCtrlX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x3)

        verticalCtrlY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y1)
        verticalCtrlY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y2)
        verticalCtrlY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y3)

        verticalTarX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x1)
        verticalTarX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x2)
        verticalTarX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x3)
        verticalTarX[3] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x4)
        verticalTarX[4] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x5)

        verticalTarY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y1)
        verticalTarY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y2)
        verticalTarY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y3)
        verticalTarY[3] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y4)
        verticalTarY[4] = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y5)

        horizontalCtrlX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x1)
        horizontalCtrlX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x2)
        horizontalCtrlX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x3)
        horizontalCtrlY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y1)
        horizontalCtrlY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y2)
        horizontalCtrlY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y3)
        horizontalTarX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x1)
        horizontalTarX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x2)
        horizontalTarX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x3)
        horizontalTarX[3] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x4)
        horizontalTarX[4] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x5)
        horizontalTarY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y1)
        horizontalTarY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y2)
        horizontalTarY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y3)
        horizontalTarY[3] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y4)
        horizontalTarY[4] = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y5)

        skewCtrlX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x1)
        skewCtrlX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x2)
        skewCtrlX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x3)
        skewCtrlY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y1)
        skewCtrlY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y2)
        skewCtrlY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y3)
        skewTarX[0] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x1)
        skewTarX[1] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x2)
        skewTarX[2] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x3)
        skewTarX[3] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x4)
        skewTarX[4] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x5)
        skewTarY[0] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y1)
        skewTarY[1] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y2)
        skewTarY[2] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y3)
        skewTarY[3] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y4)
        skewTarY[4] = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y5)
    }

    // Start position of the arrow along the cross axis, with the offset clamped so the arrow stays off the corners
    private fun computeRefPos(isTopOrBottom: Boolean, crossAxisSize: Int): Int {
        // Free room on one side of the arrow after removing the corner radius and the margin,
        // floored at 0. Example: crossAxisSize 200, arrowWidth 40, cornerRadius 16, limitOffset 8
        // gives (200-40)/2 - 16 - 8 = 56.
        val maxMove = ((crossAxisSize - arrowWidth) / 2 - cornerRadius - limitOffset)
            .coerceAtLeast(0)

        val finalOffset = when {
            // Offsets beyond maxMove are cut to maxMove and keep their sign. In the example, 100
            // becomes 56 and -100 becomes -56. When the bubble is too narrow, maxMove is 0 and the
            // arrow stays centred.
            arrowOffset == 0 -> 0
            abs(arrowOffset) > maxMove -> if (arrowOffset > 0) {
                maxMove
            } else {
                -maxMove
            }

            else -> arrowOffset
        }

        // This is the start of the arrow base: 200/2 - 40/2 + 56 = 136. Integer division drops odd
        // halves.
        return crossAxisSize / 2 - arrowWidth / 2 + finalOffset
    }

    private fun dp(context: Context, v: Float): Int {
        return (v * context.resources.displayMetrics.density).toInt()
    }

    fun build(width: Int, height: Int) {
        // If either size is zero or negative, nothing is done and path keeps its previous outline.
        if (width > 0 && height > 0) {
            pathBuilder
                .setWidth(width)
                .setHeight(height)
                .setBubbleRadius(cornerRadius)
                .setArrowDirection(arrowDirection)
                .setArrowHeight(arrowHeight)
                .setVerticalArrowWidth(arrowWidth)
                .setHorizontalArrowWidth(arrowWidth)
                .setArrowOffset(arrowOffset)
                .setArrowLimitOffset(limitOffset)
                .setSkewArrow(isSkewArrow, isLeftSkewArrow)
                .setVerticalBezierParams(verticalCtrlX, verticalCtrlY, verticalTarX, verticalTarY)
                .setHorizontalBezierParams(
                    horizontalCtrlX,
                    horizontalCtrlY,
                    horizontalTarX,
                    horizontalTarY
                )
                .setSkewVerticalBezierParams(skewCtrlX, skewCtrlY, skewTarX, skewTarY)

            path.reset()
            path.set(pathBuilder.build())
        }
    }

    fun getArrowOffset() = arrowOffset

    /**
     * For an unskewed TOP or BOTTOM arrow, the tip X is the clamped base start plus the mean of
     * two vertical target offsets. With a base start of 136 and targets 16 and 24, that is 136 +
     * 20 = 156. For LEFT, the tip is measured in from the left edge by arrowHeight less a target
     * offset, and RIGHT mirrors this from width. Any other direction gives the centre.
     */
    fun getArrowTipLocalX(width: Int, height: Int): Int = when (arrowDirection) {
        ArrowDirection.TOP, ArrowDirection.BOTTOM -> {
            if (isSkewArrow) {
                width / 2
            } else {
                val ref = computeRefPos(true, width)
                val localMidOffset = (verticalTarX[1] + verticalTarX[2]) / 2
                ref + localMidOffset
            }
        }

        ArrowDirection.LEFT, ArrowDirection.RIGHT -> {
            val bubbleWidth = width
            if (arrowDirection == ArrowDirection.LEFT) {
                arrowHeight - horizontalTarX[2]
            } else {
                bubbleWidth - arrowHeight + horizontalTarX[2]
            }
        }

        else -> width / 2
    }

    /**
     * For TOP, the tip Y is arrowHeight less a vertical target offset, and BOTTOM mirrors this
     * from height. For unskewed LEFT or RIGHT, the clamp uses height as the cross axis, and the
     * horizontal targets take the place of the vertical ones.
     */
    fun getArrowTipLocalY(width: Int, height: Int): Int = when (arrowDirection) {
        ArrowDirection.TOP -> {
            arrowHeight - verticalTarY[2]
        }

        ArrowDirection.BOTTOM -> {
            height - arrowHeight + verticalTarY[2]
        }

        ArrowDirection.LEFT, ArrowDirection.RIGHT -> {
            if (isSkewArrow) {
                height / 2
            } else {
                val ref = computeRefPos(false, height)
                val localMidOffset = (horizontalTarY[1] + horizontalTarY[2]) / 2
                ref + localMidOffset
            }
        }

        else -> height / 2
    }

    /**
     * Any signed value is accepted, and the clamp is applied only when the tip position is
     * computed. Call build afterwards to update path.
     */
    fun setArrowOffset(offset: Int) {
        arrowOffset = offset
    }

    /**
     * This does not rebuild, so path keeps the old direction until build is called.
     */
    fun setDirection(dir: ArrowDirection) {
        arrowDirection = dir
    }

    /**
     * Both flags are always set together. The getters read only isSkew, while build passes both
     * flags to the builder.
     */
    fun setSkewArrow(isSkew: Boolean, isLeftSkew: Boolean) {
        this.isSkewArrow = isSkew
        this.isLeftSkewArrow = isLeftSkew
    }
}
