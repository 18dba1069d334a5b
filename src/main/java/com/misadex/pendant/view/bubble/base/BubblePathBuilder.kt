/*
 * Builds an Android Path for a speech bubble: a rounded-rectangle body, or a caller-supplied body
 * path, plus an optional arrow contour on one side. Callers chain setters to store size, radius,
 * arrow geometry and Bezier offset tables, then call build, which derives the body bounds, picks a
 * straight or skewed arrow drawer and appends that closed contour to the body. Each arrow drawer
 * reads the same offset tables: per-point offsets from an arrow root point, mirrored by side. All
 * state lives in the builder and stays set between build calls.
 */
package com.misadex.pendant.view.bubble.base

import android.graphics.Path
import android.graphics.RectF
import androidx.annotation.Keep
import kotlin.math.abs
import kotlin.math.sign

/**
 * A mutable, reusable builder; every setter returns the same instance, and fields left unset stay
 * 0, NONE or null, so build without setWidth/setHeight yields an empty body.
 */
@Keep
class BubblePathBuilder {
    private var mWidth = 0
    private var mHeight = 0
    private var mBubbleRadius = 0
    /**
     * How much of the bubble's extent is reserved for the arrow on the side it points to; the body
     * is shrunk by this amount only on that side.
     */
    private var mArrowHeight = 0
    private var mArrowDirection: ArrowDirection = ArrowDirection.NONE
    
    // 偏移限制与箭头偏移
    private var mArrowLimitOffset = 0 
    /**
     * Requested shift of the arrow from the centre of its edge; getReferencePosition clamps it,
     * and the skewed arrow ignores it.
     */
    private var mArrowOffset = 0 

    /**
     * Root width for TOP/BOTTOM arrows; used only to centre and clamp the root, while the drawn
     * shape comes from the offset tables.
     */
    private var mVerticalArrowWidth = 0
    private var mHorizontalArrowWidth = 0
    /**
     * When set, build adds this path as-is instead of the rounded rectangle, so the arrow-side
     * inset is not applied to it.
     */
    private var mBodyPath: Path? = null

    // 贝塞尔控制点数组
    private val mCtrlOffsetVerticalX = IntArray(CTRL_OFFSET_LENGTH)
    /**
     * In the straight top and bottom drawers only index 1 is read; entries 0 and 2 set just the x
     * of the first and last curve, whose y stays on the edge.
     */
    private val mCtrlOffsetVerticalY = IntArray(CTRL_OFFSET_LENGTH)
    /**
     * Index 4 is the arrow's closing x, so it should match the root width for the contour to end
     * where the arrow is centred.
     */
    private val mTarOffsetVerticalX = IntArray(TAR_OFFSET_LENGTH)
    /**
     * Only indices 0 to 3 are read; the closing point always lies on the edge, so entry 4 has no
     * effect.
     */
    private val mTarOffsetVerticalY = IntArray(TAR_OFFSET_LENGTH)

    private val mCtrlOffsetHorizontalX = IntArray(CTRL_OFFSET_LENGTH)
    /**
     * Horizontal tables mirror the vertical ones with the axes swapped: Y entries run along the
     * left or right edge from refY, X entries push outward.
     */
    private val mCtrlOffsetHorizontalY = IntArray(CTRL_OFFSET_LENGTH)
    private val mTarOffsetHorizontalX = IntArray(TAR_OFFSET_LENGTH)
    private val mTarOffsetHorizontalY = IntArray(TAR_OFFSET_LENGTH)

    // 斜切箭头控制点
    private var mIsSkewArrow = false
    /**
     * True starts the skewed arrow at the left rounded corner and extends it rightward; false
     * starts at the right corner and mirrors every x offset leftward.
     */
    private var mIsLeftSkewArrow = false
    /**
     * Separate tables used only by the skewed TOP/BOTTOM arrows, so a skewed and a straight shape
     * can be configured independently.
     */
    private val mSkewCtrlOffsetVerticalX = IntArray(CTRL_OFFSET_LENGTH)
    private val mSkewCtrlOffsetVerticalY = IntArray(CTRL_OFFSET_LENGTH)
    private val mSkewTarOffsetVerticalX = IntArray(TAR_OFFSET_LENGTH)
    private val mSkewTarOffsetVerticalY = IntArray(TAR_OFFSET_LENGTH)

    /**
     * 设置是否启用斜切箭头
     */
    fun setSkewArrow(isSkew: Boolean, isLeftSkew: Boolean): BubblePathBuilder {
        // Skew only affects TOP and BOTTOM; with LEFT or RIGHT the straight horizontal drawer is
        // still used.
        this.mIsSkewArrow = isSkew
        this.mIsLeftSkewArrow = isLeftSkew
        return this
    }

    /**
     * 设置斜切箭头的垂直贝塞尔控制点
     */
    fun setSkewVerticalBezierParams(
        ctrlX: IntArray, ctrlY: IntArray,
        tarX: IntArray, tarY: IntArray
    ): BubblePathBuilder {
        // All four lengths are checked before anything is copied, so a wrong-sized array throws
        // IllegalArgumentException and leaves the previous table intact.
        checkLength(ctrlX, CTRL_OFFSET_LENGTH, "ctrlX")
        checkLength(ctrlY, CTRL_OFFSET_LENGTH, "ctrlY")
        checkLength(tarX, TAR_OFFSET_LENGTH, "tarX")
        checkLength(tarY, TAR_OFFSET_LENGTH, "tarY")
        
        // Values are copied into the builder's own arrays, so later changes to the caller's arrays
        // do not affect built paths.
        ctrlX.copyInto(mSkewCtrlOffsetVerticalX)
        ctrlY.copyInto(mSkewCtrlOffsetVerticalY)
        tarX.copyInto(mSkewTarOffsetVerticalX)
        tarY.copyInto(mSkewTarOffsetVerticalY)
        return this
    }

    /**
     * 设置水平方向贝塞尔控制点
     */
    fun setHorizontalBezierParams(
        ctrlX: IntArray, ctrlY: IntArray,
        tarX: IntArray, tarY: IntArray
    ): BubblePathBuilder {
        // Same validation and copy pattern as the skew setter, writing into the tables used by
        // drawLeftArrow and drawRightArrow.
        checkLength(ctrlX, CTRL_OFFSET_LENGTH, "ctrlX")
        checkLength(ctrlY, CTRL_OFFSET_LENGTH, "ctrlY")
        checkLength(tarX, TAR_OFFSET_LENGTH, "tarX")
        checkLength(tarY, TAR_OFFSET_LENGTH, "tarY")
        
        ctrlX.copyInto(mCtrlOffsetHorizontalX)
        ctrlY.copyInto(mCtrlOffsetHorizontalY)
        tarX.copyInto(mTarOffsetHorizontalX)
        tarY.copyInto(mTarOffsetHorizontalY)
        return this
    }

    /**
     * 设置垂直方向贝塞尔控制点
     */
    fun setVerticalBezierParams(
        ctrlX: IntArray, ctrlY: IntArray,
        tarX: IntArray, tarY: IntArray
    ): BubblePathBuilder {
        // Feeds drawTopArrow and drawBottomArrow; only takes effect on the next build.
        checkLength(ctrlX, CTRL_OFFSET_LENGTH, "ctrlX")
        checkLength(ctrlY, CTRL_OFFSET_LENGTH, "ctrlY")
        checkLength(tarX, TAR_OFFSET_LENGTH, "tarX")
        checkLength(tarY, TAR_OFFSET_LENGTH, "tarY")
        
        ctrlX.copyInto(mCtrlOffsetVerticalX)
        ctrlY.copyInto(mCtrlOffsetVerticalY)
        tarX.copyInto(mTarOffsetVerticalX)
        tarY.copyInto(mTarOffsetVerticalY)
        return this
    }

    /**
     * Requires an exact match, so longer arrays are rejected as well as shorter ones.
     */
    private fun checkLength(array: IntArray, expected: Int, name: String) {
        if (array.size != expected) {
            throw IllegalArgumentException("$name length must be $expected, got ${array.size}")
        }
    }

    /**
     * 获取箭头可用偏移范围
     * @param isTopOrBottom 当前箭头方向是否为垂直方向（顶部或底部）
     */
    private fun getArrowAvailableOffset(isTopOrBottom: Boolean): Int {
        // Half the free space beside a centred arrow, minus the corner radius and the extra limit,
        // so the arrow cannot slide into the rounded corner. Example: width 200, arrow width 20,
        // radius 10, limit 5 gives 90 − 10 − 5 = 75. Integer division truncates odd remainders.
        return if (isTopOrBottom) {
            // 箭头在顶部或底部，计算水平可用偏移
            (mWidth - mVerticalArrowWidth) / 2 - mBubbleRadius - mArrowLimitOffset
        } else {
            // 箭头在左侧或右侧，计算垂直可用偏移
            (mHeight - mHorizontalArrowWidth) / 2 - mBubbleRadius - mArrowLimitOffset
        }
    }

    /**
     * 计算箭头中心相对于某个边起点的坐标
     * @param isTopOrBottom 当前箭头方向是否为垂直方向（顶部或底部）
     * @param arrowWidth 箭头宽度
     * @param refX 箭头所在边的起始X坐标 (绝对坐标)
     * @param refY 箭头所在边的起始Y坐标 (绝对坐标)
     */
    private fun getReferencePosition(isTopOrBottom: Boolean, arrowWidth: Int, refX: Int, refY: Int): Int {
        // Adds the clamped offset to the top-left of a centred arrow root. With build's arguments
        // refX and refY are always 0: x1 is nonzero only for LEFT and y1 only for TOP, which are
        // the opposite axis.
        val availableOffset = getArrowAvailableOffset(isTopOrBottom)
        // 实际应用的偏移量，限制在 [-availableOffset, availableOffset] 范围内
        val safeOffset = when {
            // A negative range means the edge is too short for any shift, so the arrow is simply
            // centred.
            availableOffset < 0 -> 0 // 空间不足，居中
            mArrowOffset == 0 -> 0
            // Clamps to the range edge while keeping direction: with range 75, offset 100 gives 75
            // and offset −100 gives −75; a range of 0 gives 0.
            abs(mArrowOffset) > availableOffset -> availableOffset * mArrowOffset.toFloat().sign.toInt()
            else -> mArrowOffset
        }

        return if (isTopOrBottom) {
            // refX 是左侧起点
            val centerX = mWidth / 2
            // Example: width 200, arrow 20, offset clamped to 75 gives 100 − 10 + 75 = 165 as the
            // root's left x.
            centerX - arrowWidth / 2 + safeOffset + refX
        } else {
            // refY 是顶部起点
            val centerY = mHeight / 2
            centerY - arrowWidth / 2 + safeOffset + refY
        }
    }

    /**
     * Body bounds are the full width and height minus mArrowHeight on the arrow side; for LEFT
     * with height 12, x1 is 12 and the body starts there, leaving room for the arrow.
     */
    fun build(): Path {
        val path = Path()
        // x1/y1 作为内容起始点，x2/y2 作为内容结束点
        val x1 = if (mArrowDirection == ArrowDirection.LEFT) mArrowHeight else 0
        val y1 = if (mArrowDirection == ArrowDirection.TOP) mArrowHeight else 0
        val x2 = mWidth - if (mArrowDirection == ArrowDirection.RIGHT) mArrowHeight else 0
        val y2 = mHeight - if (mArrowDirection == ArrowDirection.BOTTOM) mArrowHeight else 0

        // The body and arrow become two separate contours in one path rather than a single merged
        // outline.
        if (mBodyPath != null) {
            path.addPath(mBodyPath!!)
        } else {
            val rect = RectF(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())
            path.addRoundRect(rect, mBubbleRadius.toFloat(), mBubbleRadius.toFloat(), Path.Direction.CW)
        }
        // AUTO is handled like NONE here, so it adds no arrow; any resolution of AUTO has to
        // happen before build.
        if (mArrowDirection != ArrowDirection.NONE && mArrowDirection != ArrowDirection.AUTO) {
            path.addPath(buildArrowPath(x1, y1, x2, y2))
        }
        return path
    }

    /**
     * Returns a closed contour; the skew branch returns early and never uses the centred reference
     * position or mArrowOffset.
     */
    private fun buildArrowPath(x1: Int, y1: Int, x2: Int, y2: Int): Path {
        val drawPath = Path()

        // Skewed arrows are anchored at a corner inset by mBubbleRadius from x1 or x2, not at the
        // edge centre.
        if (mIsSkewArrow && (mArrowDirection == ArrowDirection.TOP || mArrowDirection == ArrowDirection.BOTTOM)) {
            if (mArrowDirection == ArrowDirection.TOP) {
                drawSkewTopArrow(drawPath, x1, x2, y1)
            } else {
                drawSkewBottomArrow(drawPath, x1, x2, y2)
            }
            drawPath.close()
            return drawPath
        }

        val isTopOrBottom = mArrowDirection == ArrowDirection.TOP || mArrowDirection == ArrowDirection.BOTTOM
        // Width is chosen by axis, so TOP and BOTTOM share one width and LEFT and RIGHT share the
        // other.
        val arrowWidth = if (isTopOrBottom) mVerticalArrowWidth else mHorizontalArrowWidth
        
        // 计算箭头根部的起始参考坐标
        val referencePos = getReferencePosition(isTopOrBottom, arrowWidth, x1, y1)

        // Only the four sides reach a drawer; other values leave the path empty, though build
        // already filters NONE and AUTO.
        when (mArrowDirection) {
            ArrowDirection.BOTTOM -> drawBottomArrow(drawPath, referencePos, y2)
            ArrowDirection.TOP -> drawTopArrow(drawPath, referencePos, y1)
            ArrowDirection.LEFT -> drawLeftArrow(drawPath, referencePos, x1)
            ArrowDirection.RIGHT -> drawRightArrow(drawPath, referencePos, x2)
            else -> {}
        }
        
        drawPath.close()
        return drawPath
    }

    /**
     * Starts on the body edge at refY and subtracts every X offset, so the arrow extends left past
     * x1 into the reserved strip; it ends back on the edge at refY + tarY[4].
     */
    private fun drawLeftArrow(path: Path, refY: Int, x1: Int) {
        // 箭头在左侧，起始点和终点分别距离背景（x1）的宽度
        path.moveTo(x1.toFloat(), refY.toFloat())
        path.quadTo(
            x1.toFloat(), (refY + mCtrlOffsetHorizontalY[0]).toFloat(),
            (x1 - mTarOffsetHorizontalX[0]).toFloat(), (refY + mTarOffsetHorizontalY[0]).toFloat()
        )
        path.lineTo((x1 - mTarOffsetHorizontalX[1]).toFloat(), (refY + mTarOffsetHorizontalY[1]).toFloat())
        path.quadTo(
            (x1 - mCtrlOffsetHorizontalX[1]).toFloat(), (refY + mCtrlOffsetHorizontalY[1]).toFloat(),
            (x1 - mTarOffsetHorizontalX[2]).toFloat(), (refY + mTarOffsetHorizontalY[2]).toFloat()
        )
        path.lineTo((x1 - mTarOffsetHorizontalX[3]).toFloat(), (refY + mTarOffsetHorizontalY[3]).toFloat())
        path.quadTo(
            x1.toFloat(), (refY + mCtrlOffsetHorizontalY[2]).toFloat(),
            x1.toFloat(), (refY + mTarOffsetHorizontalY[4]).toFloat()
        )
    }

    /**
     * Mirror of drawBottomArrow: Y offsets are subtracted from y1, so positive values point the
     * arrow upward into the space above the body.
     */
    private fun drawTopArrow(path: Path, refX: Int, y1: Int) {
        // 箭头在顶部，起始点和终点分别距离背景（y1）的高度
        path.moveTo(refX.toFloat(), y1.toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[0]).toFloat(), y1.toFloat(),
            (refX + mTarOffsetVerticalX[0]).toFloat(), (y1 - mTarOffsetVerticalY[0]).toFloat()
        )
        path.lineTo((refX + mTarOffsetVerticalX[1]).toFloat(), (y1 - mTarOffsetVerticalY[1]).toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[1]).toFloat(), (y1 - mCtrlOffsetVerticalY[1]).toFloat(),
            (refX + mTarOffsetVerticalX[2]).toFloat(), (y1 - mTarOffsetVerticalY[2]).toFloat()
        )
        path.lineTo((refX + mTarOffsetVerticalX[3]).toFloat(), (y1 - mTarOffsetVerticalY[3]).toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[2]).toFloat(), y1.toFloat(),
            (refX + mTarOffsetVerticalX[4]).toFloat(), y1.toFloat()
        )
    }

    /**
     * Same point sequence as drawLeftArrow with X offsets added to x2, so one horizontal table
     * draws both sides as mirror images.
     */
    private fun drawRightArrow(path: Path, refY: Int, x2: Int) {
        // 箭头在右侧，起始点和终点分别距离背景（x2）的宽度
        path.moveTo(x2.toFloat(), refY.toFloat())
        path.quadTo(
            x2.toFloat(), (refY + mCtrlOffsetHorizontalY[0]).toFloat(),
            (x2 + mTarOffsetHorizontalX[0]).toFloat(), (refY + mTarOffsetHorizontalY[0]).toFloat()
        )
        path.lineTo((x2 + mTarOffsetHorizontalX[1]).toFloat(), (refY + mTarOffsetHorizontalY[1]).toFloat())
        path.quadTo(
            (x2 + mCtrlOffsetHorizontalX[1]).toFloat(), (refY + mCtrlOffsetHorizontalY[1]).toFloat(),
            (x2 + mTarOffsetHorizontalX[2]).toFloat(), (refY + mTarOffsetHorizontalY[2]).toFloat()
        )
        path.lineTo((x2 + mTarOffsetHorizontalX[3]).toFloat(), (refY + mTarOffsetHorizontalY[3]).toFloat())
        path.quadTo(
            x2.toFloat(), (refY + mCtrlOffsetHorizontalY[2]).toFloat(),
            x2.toFloat(), (refY + mTarOffsetHorizontalY[4]).toFloat()
        )
    }

    /**
     * Sequence is a curve off the edge, a line, a curved tip, a line, and a curve back onto the
     * edge; Y offsets are added so positive values point downward past y2.
     */
    private fun drawBottomArrow(path: Path, refX: Int, y2: Int) {
        // 箭头在底部，起始点和终点分别距离背景（y2）的高度
        path.moveTo(refX.toFloat(), y2.toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[0]).toFloat(), y2.toFloat(),
            (refX + mTarOffsetVerticalX[0]).toFloat(), (y2 + mTarOffsetVerticalY[0]).toFloat()
        )
        path.lineTo((refX + mTarOffsetVerticalX[1]).toFloat(), (y2 + mTarOffsetVerticalY[1]).toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[1]).toFloat(), (y2 + mCtrlOffsetVerticalY[1]).toFloat(),
            (refX + mTarOffsetVerticalX[2]).toFloat(), (y2 + mTarOffsetVerticalY[2]).toFloat()
        )
        path.lineTo((refX + mTarOffsetVerticalX[3]).toFloat(), (y2 + mTarOffsetVerticalY[3]).toFloat())
        path.quadTo(
            (refX + mCtrlOffsetVerticalX[2]).toFloat(), y2.toFloat(),
            (refX + mTarOffsetVerticalX[4]).toFloat(), y2.toFloat()
        )
    }

    /**
     * Points use y2 plus the skew Y offsets, like the straight bottom arrow, but x runs from a
     * corner rather than a centred root.
     */
    private fun drawSkewBottomArrow(path: Path, x1: Int, x2: Int, y2: Int) {
        if (mIsLeftSkewArrow) {
            // Example: x1 0 and radius 16 put the root at x 16, just after the left corner's curve
            // ends.
            val startX = x1 + mBubbleRadius
            path.moveTo(startX.toFloat(), y2.toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[0]).toFloat(), y2.toFloat(),
                (startX + mSkewTarOffsetVerticalX[0]).toFloat(), (y2 + mSkewTarOffsetVerticalY[0]).toFloat()
            )
            path.lineTo((startX + mSkewTarOffsetVerticalX[1]).toFloat(), (y2 + mSkewTarOffsetVerticalY[1]).toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[1]).toFloat(), (y2 + mSkewCtrlOffsetVerticalY[1]).toFloat(),
                (startX + mSkewTarOffsetVerticalX[2]).toFloat(), (y2 + mSkewTarOffsetVerticalY[2]).toFloat()
            )
            path.lineTo((startX + mSkewTarOffsetVerticalX[3]).toFloat(), (y2 + mSkewTarOffsetVerticalY[3]).toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[2]).toFloat(), y2.toFloat(),
                (startX + mSkewTarOffsetVerticalX[4]).toFloat(), y2.toFloat()
            )
        } else {
            // For a right skew the start is x2 minus the radius and every X offset is subtracted,
            // so the same table produces the mirrored shape.
            val startX = x2 - mBubbleRadius
            path.moveTo(startX.toFloat(), y2.toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[0]).toFloat(), y2.toFloat(),
                (startX - mSkewTarOffsetVerticalX[0]).toFloat(), (y2 + mSkewTarOffsetVerticalY[0]).toFloat()
            )
            path.lineTo((startX - mSkewTarOffsetVerticalX[1]).toFloat(), (y2 + mSkewTarOffsetVerticalY[1]).toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[1]).toFloat(), (y2 + mSkewCtrlOffsetVerticalY[1]).toFloat(),
                (startX - mSkewTarOffsetVerticalX[2]).toFloat(), (y2 + mSkewTarOffsetVerticalY[2]).toFloat()
            )
            path.lineTo((startX - mSkewTarOffsetVerticalX[3]).toFloat(), (y2 + mSkewTarOffsetVerticalY[3]).toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[2]).toFloat(), y2.toFloat(),
                (startX - mSkewTarOffsetVerticalX[4]).toFloat(), y2.toFloat()
            )
        }
    }

    /**
     * Same corner anchoring as drawSkewBottomArrow, with Y offsets subtracted from y1 so the arrow
     * rises above the body.
     */
    private fun drawSkewTopArrow(path: Path, x1: Int, x2: Int, y1: Int) {
        if (mIsLeftSkewArrow) {
            val startX = x1 + mBubbleRadius
            path.moveTo(startX.toFloat(), y1.toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[0]).toFloat(), y1.toFloat(),
                (startX + mSkewTarOffsetVerticalX[0]).toFloat(), (y1 - mSkewTarOffsetVerticalY[0]).toFloat()
            )
            path.lineTo((startX + mSkewTarOffsetVerticalX[1]).toFloat(), (y1 - mSkewTarOffsetVerticalY[1]).toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[1]).toFloat(), (y1 - mSkewCtrlOffsetVerticalY[1]).toFloat(),
                (startX + mSkewTarOffsetVerticalX[2]).toFloat(), (y1 - mSkewTarOffsetVerticalY[2]).toFloat()
            )
            path.lineTo((startX + mSkewTarOffsetVerticalX[3]).toFloat(), (y1 - mSkewTarOffsetVerticalY[3]).toFloat())
            path.quadTo(
                (startX + mSkewCtrlOffsetVerticalX[2]).toFloat(), y1.toFloat(),
                (startX + mSkewTarOffsetVerticalX[4]).toFloat(), y1.toFloat()
            )
        } else {
            val startX = x2 - mBubbleRadius
            path.moveTo(startX.toFloat(), y1.toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[0]).toFloat(), y1.toFloat(),
                (startX - mSkewTarOffsetVerticalX[0]).toFloat(), (y1 - mSkewTarOffsetVerticalY[0]).toFloat()
            )
            path.lineTo((startX - mSkewTarOffsetVerticalX[1]).toFloat(), (y1 - mSkewTarOffsetVerticalY[1]).toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[1]).toFloat(), (y1 - mSkewCtrlOffsetVerticalY[1]).toFloat(),
                (startX - mSkewTarOffsetVerticalX[2]).toFloat(), (y1 - mSkewTarOffsetVerticalY[2]).toFloat()
            )
            path.lineTo((startX - mSkewTarOffsetVerticalX[3]).toFloat(), (y1 - mSkewTarOffsetVerticalY[3]).toFloat())
            path.quadTo(
                (startX - mSkewCtrlOffsetVerticalX[2]).toFloat(), y1.toFloat(),
                (startX - mSkewTarOffsetVerticalX[4]).toFloat(), y1.toFloat()
            )
        }
    }

    // ---------------------------------------
    // Setters
    // ---------------------------------------
    fun setWidth(width: Int) = apply { this.mWidth = width }
    /**
     * Plain stores with no validation; negative or zero sizes are passed straight into the
     * geometry.
     */
    fun setHeight(height: Int) = apply { this.mHeight = height }
    fun setBubbleRadius(radius: Int) = apply { this.mBubbleRadius = radius }
    fun setArrowHeight(height: Int) = apply { this.mArrowHeight = height }
    /**
     * Extra margin on top of the corner radius that narrows the range the arrow offset is clamped
     * to.
     */
    fun setArrowLimitOffset(offset: Int) = apply { this.mArrowLimitOffset = offset }
    fun setArrowOffset(offset: Int) = apply { this.mArrowOffset = offset }
    fun setArrowDirection(direction: ArrowDirection) = apply { this.mArrowDirection = direction }
    /**
     * Passing null restores the default rounded-rectangle body.
     */
    fun setBodyPath(bodyPath: Path?) = apply { this.mBodyPath = bodyPath }
    fun setVerticalArrowWidth(width: Int) = apply { this.mVerticalArrowWidth = width }
    fun setHorizontalArrowWidth(width: Int) = apply { this.mHorizontalArrowWidth = width }

    companion object {
        /**
         * Three control points: the first and last curves plus the tip curve.
         */
        private const val CTRL_OFFSET_LENGTH = 3
        /**
         * Five target points: the end of each of the three curves plus the two line ends between
         * them.
         */
        private const val TAR_OFFSET_LENGTH = 5
        private const val FOR_HALF_VALUE = 2
    }
}
