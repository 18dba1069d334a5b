package com.hihonor.uikit.hntransmode.interfaces

/**
 * High light stroke modes
 */
object HighLightMode {

    /**
     * Draw None
     */
    const val HIGHLIGHT_MODE_NONE = 0

    /**
     * Draw line
     */
    const val HIGHLIGHT_MODE_LINE = 1

    /**
     * Draw rotate
     */
    const val HIGHLIGHT_MODE_ROTATE = 2
}
