/*
 * Reports an animation's end with a webp-load flag that defaults to true.
 */
package com.wx.desktop.bathmos.callback

interface AnimaFinishCallback {
    fun callback(webpOnLoadSuccess: Boolean = true)
}
