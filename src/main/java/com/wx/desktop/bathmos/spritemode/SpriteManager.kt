package com.wx.desktop.bathmos.spritemode

/**
 * Private to this file, so other files in the same package can declare their own TAG without a
 * clash.
 */
private const val TAG = "SpriteManager"
