/*
 * Holds a view's position and size as integers, plus translation offsets that can change, all
 * defaulting to zero.
 */
package com.misadex.pendant.view.helper

data class ViewMetrics(
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    var translationX: Int = 0,
    var translationY: Int = 0
)
