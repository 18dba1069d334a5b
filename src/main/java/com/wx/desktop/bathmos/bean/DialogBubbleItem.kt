/*
 * Pairs a dialog bubble's text, which may be a styled CharSequence, with a position string.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class DialogBubbleItem(
    var bubbleText: CharSequence,
    var position: String
)
