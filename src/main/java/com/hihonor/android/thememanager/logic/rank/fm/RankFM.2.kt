package com.hihonor.android.thememanager.logic.rank.fm

/**
 * Private to this file, so RankListFragment does not see it.
 */
private const val TAG = "RankFM"
