/*
 * Holds one file-private tag string, visible only within this file.
 */
package com.wx.desktop.bathmos.bean

private val TAG = "BubbleBean"
