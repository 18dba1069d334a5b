package com.wx.desktop.common.widget.progress

import android.view.animation.Interpolator

/**
 * Cubic-Bezier Interpolator
 *
 * It generates a cubic Bézier curve using the input control points (p1x, p1y, p2x, p2y),
 * and maps linear input progress [0, 1] to non-linear output [0, 1].
 */

class CurveMapInterpolator(
    /**
     * Cubic Bézier control point parameters
     * First control point (XY coordinates)
     */
    private val controlPoint1X: Float, private val controlPoint1Y: Float,

    /**
     * Cubic Bézier control point parameters
     * Second control point (XY coordinates)
     */
    private val controlPoint2X: Float, private val controlPoint2Y: Float
) : Interpolator {
    /**
     * SEARCH_STEP * SEARCH_RESOLUTION must equal 1, so index 4000 maps to t = 1 and index 1000 to
     * t = 0.25.
     */
    companion object {
        /**
         * Binary search step: the increment of the Bézier parameter t in [0, 1]
         */
        private const val SEARCH_STEP: Float = 1f / 4000

        /**
         * Binary search precision: The number of intervals for searching in [0, 1]
         * Total number of steps = SEARCH_RESOLUTION + 1
         */
        private const val SEARCH_RESOLUTION: Long = 4000
    }

    /**
     * Use a binary search algorithm to find the parameter t on the cubic Bézier curve
     * corresponding to the given input X-coordinate (i.e., progress t).
     *
     * @param x The target X-coordinate (the linear progress of the interpolator) to be searched
     * @return The parameter t on the Bézier curve corresponding to the x-coordinate (integer-scaled)
     */
    private fun locateTime(x: Float): Long {
        // The binary search relies on x(t) being nondecreasing. This holds when both control-point
        // X values lie in [0, 1], as with 0.38 and 0 used by the progress bar.
        var lower = 0L // Lower bound for the search interval
        var upper = SEARCH_RESOLUTION // Upper bound for the search interval

        // Use binary search to approximate the root (the t corresponding to x)
        while (lower <= upper) {
            // lower + upper never exceeds 8000, so the shift only halves the sum.
            val mid = (lower + upper).ushr(1) // Middle point, equivalent to (lower + upper) / 2

            // Calculate the actual t value corresponding to the mid point (integer value * search step)
            val t = mid * SEARCH_STEP
            val sampledX = sampleX(t) // Sample the Bézier curve to get the X-coordinate

            // Exact float equality is rare. The search normally ends with lower at the first index
            // whose sampled X is not below x.
            if (sampledX < x) {
                // If the sampled X is less than x, search in the upper half
                lower = mid + 1
            } else if (sampledX > x) {
                // If the sampled X is greater than x, search in the lower half
                upper = mid - 1
            } else {
                // If the sampled X exactly equals x, return the found t
                return mid
            }
        }
        // If exact match not found, return the position corresponding to the last lower bound
        return lower
    }

    /**
     * Cubic Bézier curve equation: Calculate the X-coordinate of the point on the curve corresponding to the progress t.
     *
     * Bezier formula: B(t) = P0 * (1-t)^3 + 3 * P1 * (1-t)^2 * t + 3 * P2 * (1-t) * t^2 + P3 * t^3
     *
     * @param t The parameter for the point on the curve, range [0, 1]
     * @return The X-coordinate on the curve
     */
    private fun sampleX(t: Float): Float {
        val oneMinusT = 1 - t // 1 - t
        val oneMinusTSquared = oneMinusT * oneMinusT // (1 - t)^2

        // With P0 = (0, 0) and P3 = (1, 1):
        // x = 3 * P1_x * (1-t)^2 * t + 3 * P2_x * (1-t) * t^2 + t^3
        return t * t * t + (3 * oneMinusT * t * t * controlPoint2X + // P2 term
                    3 * oneMinusTSquared * t * controlPoint1X) // P1 term
    }

    /**
     * Cubic Bézier curve equation: Calculate the Y-coordinate of the point on the curve corresponding to the progress t.
     *
     * @param t The parameter for the point on the curve, range [0, 1]
     * @return The Y-coordinate on the curve
     */
    private fun sampleY(t: Float): Float {
        val oneMinusT = 1 - t
        val oneMinusTSquared = oneMinusT * oneMinusT

        // y = 3 * P1_y * (1-t)^2 * t + 3 * P2_y * (1-t) * t^2 + t^3
        return t * t * t + (3 * oneMinusT * t * t * controlPoint2Y +
                    3 * oneMinusTSquared * t * controlPoint1Y)
    }

    /**
     * This is the core method of the Interpolator interface, which maps the linearly progressing
     * input X (time proportion) to the non-linearly progressing Y (animation progress) on the curve.
     *
     * @param input The linear input progress [0, 1]
     * @return The output progress [0, 1] after curve mapping
     */
    override fun getInterpolation(input: Float): Float {
        // Keep input within [0, 1] (defensive programming)
        val clamped: Float = input.coerceIn(0f, 1f)

        // X -> t: Find t (with Long precision) corresponding to clamped in the Bézier curve
        val step = locateTime(clamped) * SEARCH_STEP

        // t -> y: Calculate the final interpolation output Y-value using the found t
        return sampleY(step)
    }
}
