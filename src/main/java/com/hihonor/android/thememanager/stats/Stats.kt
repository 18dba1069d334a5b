/*
 * Builds an ordered string map of page-tracking fields and reports it through AnalyticsUtils with
 * event type 0, logging it first. pageClick and pageExposure fill the map in the same order: tab
 * fields, source-page fields, target-page fields, then caller extras. Extras go last, so an extra
 * with the same key replaces the page value.
 */
package com.hihonor.android.thememanager.stats

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object Stats {
    private fun onEvent(analystId: String, map: LinkedHashMap<String, String>) {
        LogUtil.debug(STATS_TAG, "onEvent analystId=$analystId, map=$map")
        AnalyticsUtils.getInstance().onEvent(0, analystId, map)
    }

    private fun putExtraPage(map: MutableMap<String, String>, extra: Map<String, String>?) {
        extra?.let {
            map.putAll(it)
        }
    }

    private fun putSPage(map: MutableMap<String, String>, page: String?) {
        getPageInfo(page)?.let {
            map["sp_id"] = it.id
            map["sp_name"] = it.name ?: ""
        }
    }

    private fun putTPage(map: MutableMap<String, String>, page: String?) {
        // When the page lookup returns null, only tp_id is written, holding the raw page string,
        // or "" for a null page.
        getPageInfo(page)?.let {
            map["tp_id"] = it.id
            map["tp_name"] = it.name ?: ""
        } ?: kotlin.run { map["tp_id"] = page ?: "" }
    }

    private fun putTabPage(map: MutableMap<String, String>, page: String?) {
        // Unlike the other two helpers, this uses getPageInfoCompat, and it writes nothing when
        // that lookup returns null.
        getPageInfoCompat(page)?.let {
            map["tab_id"] = it.id
            map["tab_name"] = it.name ?: ""
        }
    }

    fun pageClick(analystId: String, click: Click) {
        LogUtil.debug(STATS_TAG, "pageClick")
        val map = LinkedHashMap<String, String>()
        putTabPage(map, click.tPage)
        putSPage(map, click.sPage)
        putTPage(map, click.tPage)
        putExtraPage(map, click.extra)
        onEvent(analystId, map)
    }

    fun pageExposure(analystId: String, pageNav: PageNav) {
        LogUtil.debug(STATS_TAG, "pageExposure")
        val map = LinkedHashMap<String, String>()
        putTabPage(map, pageNav.bPage)
        putSPage(map, pageNav.sPage)
        putTPage(map, pageNav.tPage)
        putExtraPage(map, pageNav.extra)
        onEvent(analystId, map)
    }
}
