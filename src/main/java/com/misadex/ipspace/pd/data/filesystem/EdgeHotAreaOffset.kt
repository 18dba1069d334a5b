package com.misadex.ipspace.pd.data.filesystem

import android.graphics.Point

/**
 * 挂件边缘热区偏移。
 *
 * @property leftRight (x, y)
 * @property topBottom (x, y)
 * @property bottomWithNavBar (x, y)
 */
data class EdgeHotAreaOffset(
    var leftRight: Point,
    var topBottom: Point,
    var bottomWithNavBar: Point
) {
    /**
     * This is built by hand for logging, and each Point is embedded through its toString().
     */
    fun toJson(): String {
        return "{\"leftRight\":${this.leftRight},\"topBottom\":${this.topBottom},\"bottomWithNavBar\":${this.bottomWithNavBar}}"
    }
}
