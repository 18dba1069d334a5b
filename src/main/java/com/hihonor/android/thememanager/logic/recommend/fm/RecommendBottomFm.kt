package com.hihonor.android.thememanager.logic.recommend.fm

/**
 * This top-level private tag is visible only within this file.
 */
private const val TAG = "RecommendBottomFm"
