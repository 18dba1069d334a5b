/*
 * Enumerates bubble arrow placements, each carrying an integer code for lookup.
 */
package com.misadex.pendant.view.bubble.base

import androidx.annotation.Keep

@Keep
enum class ArrowDirection(val value: Int) {
    AUTO(0),
    LEFT(1),
    TOP(2),
    RIGHT(3),
    BOTTOM(4),
    NONE(5);

    companion object {
        /**
         * Unknown codes, such as 9, resolve to AUTO.
         */
        fun getDirection(value: Int) = entries.find { it.value == value } ?: AUTO
    }
}
