/*
 * Holds one file-private constant tag string, visible only inside this file.
 */
package com.wx.desktop.bathmos.animation

private const val TAG = "BackgroundAnimation"
