/*
 * Banner states with integer codes; NONE is -1 and the others count up from zero.
 */
package com.wx.desktop.bathmos.utils

enum class BannerType(val code: Int) {
    NONE(-1),
    NO_NETWORK(0),
    NORMAL(1),
    WEAK(2),
}
