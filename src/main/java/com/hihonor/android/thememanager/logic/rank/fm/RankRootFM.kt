package com.hihonor.android.thememanager.logic.rank.fm

/**
 * File-private log tag, visible only within this file.
 */
private const val TAG = "RankRootFM"
