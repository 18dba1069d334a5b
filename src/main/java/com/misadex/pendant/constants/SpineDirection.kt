/*
 * The only two horizontal direction values the controller accepts.
 */
package com.misadex.pendant.constants

object SpineDirection {
    const val NORMAL = 1
    const val FLIPPED = -1
}
