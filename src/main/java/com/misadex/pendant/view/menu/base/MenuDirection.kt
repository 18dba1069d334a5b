/*
 * Supplies the layout geometry for a pop-up menu in each placement direction: a fixed pixel offset
 * for the container, an anchor point derived from the container size, and which entries of a
 * shared vertex list the menu items occupy. Each sealed subclass object overrides the three open
 * methods with `when` tables keyed by item count, which mostly cover counts 2 through 5. Any other
 * count falls back to the base defaults: zero offset, an origin anchor, and the vertex list
 * unchanged. Item positions come from getCyclicCoordinates, which walks the vertex list from a
 * per-direction start index and wraps around. The objects hold no state.
 */
package com.misadex.pendant.view.menu.base

import android.graphics.Point
import android.graphics.PointF
import android.util.Size

/**
 * 菜单的布局方向及其对应的几何计算逻辑
 */
sealed class MenuDirection {
    /**
     * Base default of no shift, used for any count a subclass does not list. The overrides return
     * fixed pairs per count, and mirrored directions mostly differ only in the sign of the first
     * value (LeftCenter 3 -> 38 to 7, RightCenter 3 -> -38 to 7). No shown override reads
     * mainViewSize.
     */
    open fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> {
        return 0 to 0
    }

    /**
     * Default anchor is the origin. The overrides derive the anchor from containerViewSize, either
     * with integer division or with a Double division that toInt() truncates.
     */
    open fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point {
        return Point(0, 0)
    }

    // 从 startIndex 开始循环取顶点，共取 menuItemsCount 个
    protected fun getCyclicCoordinates(
        menuItemsCount: Int,
        vertices: List<PointF>,
        startIndex: Int
    ): List<PointF> {
        // Without the empty check, `% vertices.size` below would divide by zero. A zero or
        // negative count also yields an empty list.
        if (vertices.isEmpty() || menuItemsCount <= 0) {
            return emptyList()
        }

        val result = ArrayList<PointF>(menuItemsCount)
        for (i in 0 until menuItemsCount) {
            // The modulo wraps past the end. With 8 vertices, start 6 and count 4, the indices are
            // 6, 7, 0, 1. A start beyond the list size wraps as well, so 11 with 8 vertices begins
            // at 3. The result holds the same PointF instances as vertices, not copies.
            result.add(vertices[(startIndex + i) % vertices.size])
        }

        return result
    }

    /**
     * The default ignores menuItemsCount and returns every vertex. TopCenter and BottomCenter
     * therefore get the full list even when there are fewer items.
     */
    open fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
        return vertices
    }

    object LeftCenter : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> 16 to 7
            3 -> 38 to 7
            4 -> 2 to 7
            5 -> 14 to 7
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            // Example with a 300x240 container: 2 or 3 items give (-50, 80). 4 or 5 items give
            // (-37, 96), because -300 / 8 truncates toward zero.
            2, 3 -> Point(-containerViewSize.width / 6, containerViewSize.height / 3)
            4, 5 -> Point(-containerViewSize.width / 8, (containerViewSize.height / 2.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            // The start index picks the window of consecutive vertices. 2 items starting at 2 take
            // indices 2 and 3, and 5 items starting at 0 take indices 0 through 4.
            val startIndex = when(menuItemsCount) {
                2 -> 2
                3, 4 -> 1
                5 -> 0
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object RightCenter : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> -16 to 7
            3 -> -38 to 7
            4 -> 3 to 7
            5 -> -14 to 7
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            // The x value is two thirds of the width, truncated. A 300-wide container gives 200
            // for every listed count.
            2, 3 -> Point((containerViewSize.width / 1.5).toInt(), containerViewSize.height / 3)
            4, 5 -> Point((containerViewSize.width / 1.5).toInt(), (containerViewSize.height / 2.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                // Same start indices as CenterRight, so both directions take the same vertex
                // windows.
                2 -> 6
                3, 4 -> 5
                5 -> 4
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    /**
     * No overrides, so every count gets a zero offset, an origin anchor and the whole vertex list.
     */
    object TopCenter : MenuDirection() {
    }

    object BottomCenter : MenuDirection() {
    }

    object CenterTop : MenuDirection() {

        /**
         * Only the vertical component is set, and it shrinks as the count grows (78 for 2 items,
         * 49 for 5).
         */
        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> 0 to 78
            3 -> 0 to 74
            4 -> 0 to 59
            5 -> 0 to 49
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            // For 2 or 3 items the anchor y is negative. A height of 210 gives -30.
            2, 3 -> Point(containerViewSize.width / 3, -(containerViewSize.height / 7))
            4, 5 -> Point((containerViewSize.width / 2.5).toInt(), containerViewSize.height / 8)
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                // Counts 3 and 4 share start index 3. Four items then take one vertex more than
                // three.
                2 -> 4
                3 -> 3
                4 -> 3
                5 -> 2
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterBottom : MenuDirection() {

        /**
         * Negative vertical offsets, whose size shrinks as the count grows (-51 for 2 items, -23
         * for 5).
         */
        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> 0 to -51
            3 -> 0 to -47
            4 -> 0 to -33
            5 -> 0 to -23
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            // Height times 0.8, truncated. A height of 250 gives 200.
            2, 3 -> Point(containerViewSize.width / 3, (containerViewSize.height * 0.8).toInt())
            4, 5 -> Point((containerViewSize.width / 2.5).toInt(), containerViewSize.height / 2)
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                2 -> 0
                // With an 8-vertex list, 4 items starting at 7 take indices 7, 0, 1, 2.
                3, 4 -> 7
                5 -> 6
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterLeft : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> 65 to 11
            3 -> 61 to 12
            4 -> 46 to 11
            5 -> 37 to 12
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            2, 3 -> Point(-(containerViewSize.width / 7), (containerViewSize.height / 2.5).toInt())
            4, 5 -> Point(0, (containerViewSize.height / 2.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            // Has no branch for 5, so 5 items start at 0, the same as unlisted counts.
            val startIndex = when(menuItemsCount) {
                2 -> 2
                3, 4 -> 1
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterRight : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> -65 to 11
            3 -> -61 to 12
            4 -> -46 to 11
            5 -> -37 to 12
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        /**
         * Ignores menuItemsCount, so every count, including unlisted ones, gets this computed
         * anchor rather than the origin.
         */
        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point =
            Point((containerViewSize.width / 1.5).toInt(), (containerViewSize.height / 2.5).toInt())

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                2 -> 6
                3, 4 -> 5
                5 -> 4
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterRightTop : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> -47 to 58
            3 -> -36 to 46
            4 -> -20 to 32
            5 -> -11 to 22
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when (menuItemsCount) {
            2, 3 -> Point((containerViewSize.width / 1.5).toInt(), 0)
            4, 5 -> Point(containerViewSize.width / 2, containerViewSize.height / 3)
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                2 -> 5
                3, 4 -> 4
                5 -> 3
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterRightBottom : MenuDirection() {

        /**
         * Only 4 and 5 items are handled. For 2 or 3 items this direction falls back to a zero
         * offset and an origin anchor, and its item start index is 0.
         */
        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            4 -> -36 to -28
            5 -> -29 to -31
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when (menuItemsCount) {
            4, 5 -> Point(containerViewSize.width / 2, (containerViewSize.height / 1.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                4 -> 7
                // Start 9 wraps for lists shorter than 10, for example to 1 with 8 vertices.
                5 -> 9
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterLeftTop : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            2 -> 47 to 58
            3 -> 36 to 46
            4 -> 20 to 32
            5 -> 11 to 22
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when(menuItemsCount) {
            // For 2 or 3 items the anchor is set to the origin explicitly, which matches the
            // default.
            2, 3 -> Point(0, 0)
            4, 5 -> Point((containerViewSize.width / 2.5).toInt(), (containerViewSize.height / 2.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                2 -> 3
                3 -> 2
                4 -> 2
                5 -> 1
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

    object CenterLeftBottom : MenuDirection() {

        override fun calculateContainerOffset(mainViewSize: Size, menuItemsCount: Int): Pair<Int, Int> = when (menuItemsCount) {
            4 -> 36 to -28
            5 -> 29 to -31
            else -> super.calculateContainerOffset(mainViewSize, menuItemsCount)
        }

        override fun calculateMenuAnchor(containerViewSize: Size, menuItemsCount: Int): Point = when (menuItemsCount) {
            // Unlike most directions, 4 and 5 items get different x values: a quarter of the width
            // for 4 and a third for 5.
            4 -> Point(containerViewSize.width / 4, (containerViewSize.height / 1.5).toInt())
            5 -> Point(containerViewSize.width / 3, (containerViewSize.height / 1.5).toInt())
            else -> super.calculateMenuAnchor(containerViewSize, menuItemsCount)
        }

        override fun getItemCoordinates(menuItemsCount: Int, vertices: List<PointF>): List<PointF> {
            val startIndex = when(menuItemsCount) {
                4 -> 0
                // Start 11 wraps through the modulo whenever the vertex list has 11 or fewer
                // entries.
                5 -> 11
                else -> 0
            }
            return getCyclicCoordinates(menuItemsCount, vertices, startIndex)
        }
    }

}
