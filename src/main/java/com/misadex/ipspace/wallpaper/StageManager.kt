package com.misadex.ipspace.wallpaper

/**
 * Log tag shared by every declaration in this file.
 */
private const val TAG = "StageManager"
