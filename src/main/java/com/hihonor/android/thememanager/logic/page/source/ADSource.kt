package com.hihonor.android.thememanager.logic.page.source

/**
 * File-private constant, so other files cannot use this log tag.
 */
private const val TAG = "ADSource"
