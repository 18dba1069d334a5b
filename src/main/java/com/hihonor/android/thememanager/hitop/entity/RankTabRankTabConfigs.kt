/*
 * Wraps the list of ranking tab items as one read-only value.
 */
package com.hihonor.android.thememanager.hitop.entity

data class RankTabRankTabConfigs(
    val rankList: List<RankTabItem>
)
