/*
 * Provides extension functions that read and write a source page on an Intent or a Bundle, and a
 * SortRankFromBean on an Intent. Each pair shares one extra key, so a value written by put is what
 * get returns; a missing key gives null.
 */
package com.hihonor.android.thememanager.stats

import android.content.Intent
import android.os.Bundle

object StatsUtils {
    fun Intent.getSourcePage(): String? {
        return this.getStringExtra("page_stats_source_page")
    }

    fun Intent.putSourcePage(sPage: String) {
        this.putExtra("page_stats_source_page", sPage)
    }

    fun Bundle.getSourcePage(): String? {
        return this.getString("page_stats_source_page")
    }

    fun Bundle.putSourcePage(sPage: String) {
        this.putString("page_stats_source_page", sPage)
    }

    // 统计页面标签来源
    fun Intent.getSortLevelTag(): SortRankFromBean? {
        // The nullable cast returns null when the extra is absent, but throws ClassCastException
        // if the key holds a different Serializable type.
        return this.getSerializableExtra("key_sort_level_tag") as SortRankFromBean?
    }

    fun Intent.putSortLevelTag(firstLevelTagName: SortRankFromBean) {
        this.putExtra("key_sort_level_tag", firstLevelTagName)
    }
}
