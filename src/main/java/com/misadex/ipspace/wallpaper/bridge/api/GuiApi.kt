package com.misadex.ipspace.wallpaper.bridge.api

import android.text.TextPaint

/**
 * Width in px of text drawn on one line at the given font size (px), as the wallpaper script lays
 * out its text elements.
 */
fun guiApiGetTextWidth(text: String, fontSize: Float): Float {
    val paint = TextPaint().apply {
        isAntiAlias = true
        textSize = fontSize
    }
    return paint.measureText(text)
}
