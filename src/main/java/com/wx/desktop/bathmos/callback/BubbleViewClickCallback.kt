/*
 * Delivers a bubble view click, passing an integer bubble type.
 */
package com.wx.desktop.bathmos.callback

interface BubbleViewClickCallback {
  fun onBubbleViewClick(bubbleType : Int)
}
