/*
 * Picks a uniformly random point inside a Rect, using one shared generator seeded once from the
 * clock.
 */
package com.wx.desktop.common.util

import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import kotlin.random.Random

class RectRandom {
    companion object {
        private const val TAG = "RectRandom"
        val random = Random(System.currentTimeMillis())

        /**
         * The upper bound is exclusive, so bounds 10 and 20 give 10..19; bounds in either order
         * are accepted, and equal bounds return that value.
         */
        private fun nextIntFromRange(a: Int, b: Int): Int {
            val randomValue = when {
                a < b -> random.nextInt(a, b)
                a > b -> random.nextInt(b, a)
                else -> a
            }
            return randomValue
        }

        fun nextPosition(rect: Rect): Point {
            val x = nextIntFromRange(rect.left, rect.right)
            val y = nextIntFromRange(rect.top, rect.bottom)
            Log.i(TAG, "控制点 ${x}，${y}")
            return Point(x, y)
        }
    }
}
