package com.hihonor.android.thememanager.logic.rank.model

/**
 * File-private log tag, not visible outside this file.
 */
private const val TAG = "RankModel"
