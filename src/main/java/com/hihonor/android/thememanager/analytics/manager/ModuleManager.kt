/*
 * Assigns analytics module ids to click and ad report records by looking each one up in a fixed
 * table. Every table is keyed on the record's resource type, and most also use a second key such
 * as location mode, search mode or sort type. Each build method returns early and leaves the
 * record untouched when the record or a needed key is null. Otherwise it writes the table's Int as
 * a decimal string, or null when the key combination is absent, so a miss clears any earlier
 * value. The tables are private vals of the singleton and are initialized before any method runs,
 * so the methods may be called in any order.
 */
package com.hihonor.android.thememanager.analytics.manager

import unnamed.AIMagicClickInfo
import unnamed.AdReportInfo

object ModuleManager {
    /**
     * 设置模块id, 主题tab-热门
     */
    fun buildRankCurrentModule(yl: AIMagicClickInfo?, locationmode: String?) {
        // All three inputs must be non-null; otherwise currentModuleId keeps whatever value it
        // already had.
        if (yl == null || yl.resType == null || locationmode == null) return
        yl.let {
            // The key is the resource type and location mode as strings, so ("4", "3") gives
            // "3022". A mode outside 1, 2, 3, 4, 7, 8 and 9, or a type with no rows, yields null.
            yl.currentModuleId = resType2RankModule[Pair(it.resType!!, locationmode)]?.toString()
        }
    }

    /**
     * Writes moduleId rather than currentModuleId. Both resType and searchMode must be non-null,
     * or the record is left as it is.
     */
    fun buildSearchCurrentModule(bu: AdReportInfo?) {
        if (bu == null) return
        val resType = bu.resType ?: return
        val searchType = bu.searchMode ?: return
        // bu is already known to be non-null here, so the safe call always runs the block.
        bu?.apply {
            // Resource type "93" with search mode "1" gives "5048"; "93" has rows only in this
            // table.
            moduleId = resType2SearchModule[Pair(resType, searchType)]?.toString()
        }
    }
    /**
     * Only looks the value up and writes nothing. A null resType builds a pair that matches no
     * key, so it returns null, while ("5", 1) returns "2024".
     */
    fun findCategoryCurrentModule(resType:String?,sortType: Int):String? {
        return resType2CategoryModule[Pair(resType,sortType)]?.toString()
    }
    fun buildCategoryCurrentModule(yl: AIMagicClickInfo?, locationmode: String?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        // Only the exact string "4" selects sort 1; null or any other mode falls back to 0.
        val workNumSortType: Int = if(locationmode =="4") 1  else 0
        yl.apply {
            // Both ids get the same value, so type "90" with mode "4" sets each to "2026".
            currentModuleId = resType2CategoryModule[Pair(resType, workNumSortType)]?.toString()
            moduleId = resType2CategoryModule[Pair(resType, workNumSortType)]?.toString()
        }
    }
    /**
     * Takes the sort type directly instead of deriving it from a location mode. Values other than
     * 0 or 1 find no row and set both ids to null.
     */
    fun buildCategoryCurrentModule(bu: AdReportInfo?, sortType: Int) {

        if (bu == null) return
        val resType = bu.resType ?: return
        bu.apply {
            currentModuleId = resType2CategoryModule[Pair(resType, sortType)]?.toString()
            moduleId = resType2CategoryModule[Pair(resType, sortType)]?.toString()
        }
    }

    fun buildSearchResultCurrentModule(yl: AIMagicClickInfo?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        yl.apply {
            // Keyed by resource type alone, so "4" gives "5062" whatever the search mode was.
            currentModuleId = resType2SearchResultModule[resType]?.toString()
        }
    }


    fun buildDesignerDetailCurrentModule(yl: AIMagicClickInfo?, locationmode: String?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        // Uses the same rule as the category builder: "4" means 1 and anything else means 0.
        val workNumSortType: Int = if(locationmode =="4") 1  else 0

        yl.apply {
            // Sort 0 gives a separate id for each type, such as "6003" for type "2". Sort 1 gives
            // "6021" for every type.
            currentModuleId =
                resType2DesignerDetailModule[Pair(resType, workNumSortType)]?.toString()
        }
    }

    fun buildCollectCurrentModule(yl: AIMagicClickInfo?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        yl.apply {
            // This builder and the next three each set only currentModuleId, keyed by resource
            // type alone.
            currentModuleId = resType2CollectModule[resType]?.toString()
        }
    }

    fun buildMyPayedCurrentModule(yl: AIMagicClickInfo?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        yl.apply {
            currentModuleId = resType2MyPayedModule[resType]?.toString()
        }
    }

    fun buildMyDownCurrentModule(yl: AIMagicClickInfo?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        yl.apply {
            currentModuleId = resType2MyDownModule[resType]?.toString()
        }
    }

    fun buildVipCenterCurrentModule(yl: AIMagicClickInfo?) {
        if (yl == null) return
        val resType = yl.resType ?: return
        yl.apply {
            currentModuleId = resType2VipCenterModule[resType]?.toString()
        }
    }
    /**
     * Public, unlike the other tables, and keyed by event name rather than resource type; no
     * method in this object reads it.
     */
    val vipEntrance = mapOf(
        "vip_inlet_click" to 4020,
        "vip_inlet_detail_click" to 8006,
        "vip_inlet_mine_card_click" to 4007,
        "vip_inlet_mine_small_card_click" to 4008
    )

    // 热门tab页面的各个资源tab的卡片展示
    private val resType2RankModule = mapOf(
        Pair<String, String>("1", "1") to 3000,
        Pair<String, String>("1", "4") to 3001,
        Pair<String, String>("1", "3") to 3002,
        Pair<String, String>("1", "2") to 3003,
        Pair<String, String>("1", "7") to 3004,
        Pair<String, String>("1", "8") to 3201,
        Pair<String, String>("1", "9") to 3211,

        Pair<String, String>("4", "1") to 3020,
        Pair<String, String>("4", "4") to 3021,
        Pair<String, String>("4", "3") to 3022,
        Pair<String, String>("4", "2") to 3023,
        Pair<String, String>("4", "7") to 3024,
        Pair<String, String>("4", "8") to 3202,
        Pair<String, String>("4", "9") to 3212,

        Pair<String, String>("2", "1") to 3040,
        Pair<String, String>("2", "4") to 3041,
        Pair<String, String>("2", "3") to 3042,
        Pair<String, String>("2", "2") to 3043,
        Pair<String, String>("2", "7") to 3044,
        Pair<String, String>("2", "8") to 3203,
        Pair<String, String>("2", "9") to 3213,

        Pair<String, String>("5", "1") to 3060,
        Pair<String, String>("5", "4") to 3061,
        Pair<String, String>("5", "3") to 3062,
        Pair<String, String>("5", "2") to 3063,
        Pair<String, String>("5", "7") to 3064,
        Pair<String, String>("5", "8") to 3204,
        Pair<String, String>("5", "9") to 3214,

        Pair<String, String>("3", "1") to 3080,
        Pair<String, String>("3", "4") to 3081,
        Pair<String, String>("3", "3") to 3082,
        Pair<String, String>("3", "2") to 3083,
        Pair<String, String>("3", "7") to 3084,
        Pair<String, String>("3", "8") to 3205,
        Pair<String, String>("3", "9") to 3215,

        Pair<String, String>("90", "1") to 3100,
        Pair<String, String>("90", "4") to 3101,
        Pair<String, String>("90", "3") to 3102,
        Pair<String, String>("90", "2") to 3103,
        Pair<String, String>("90", "7") to 3104,
        Pair<String, String>("90", "8") to 3207,
        Pair<String, String>("90", "9") to 3217,

        Pair<String, String>("91", "1") to 3090,
        Pair<String, String>("91", "4") to 3091,
        Pair<String, String>("91", "3") to 3092,
        Pair<String, String>("91", "2") to 3093,
        Pair<String, String>("91", "7") to 3094,
        Pair<String, String>("91", "8") to 3206,
        Pair<String, String>("91", "9") to 3216
    )

    // 分类tab页面的各个资源tab的卡片展示
    private val resType2CategoryModule = mapOf(
        Pair<String, Int>("1", 0) to 2001,
        Pair<String, Int>("4", 0) to 2002,
        Pair<String, Int>("2", 0) to 2003,
        Pair<String, Int>("5", 0) to 2004,
        Pair<String, Int>("3", 0) to 2005,
        Pair<String, Int>("90", 0) to 2006,
        Pair<String, Int>("91", 0) to 2007,
        Pair<String, Int>("1", 1) to 2021,
        Pair<String, Int>("4", 1) to 2022,
        Pair<String, Int>("2", 1) to 2023,
        Pair<String, Int>("5", 1) to 2024,
        Pair<String, Int>("3", 1) to 2025,
        Pair<String, Int>("90", 1) to 2026,
        Pair<String, Int>("91", 1) to 2027
    )

    // 搜索页面按资源类型和搜索模式划分的模块
    private val resType2SearchModule = mapOf(
        Pair<String, String>("93", "2") to 5008,
        Pair<String, String>("1", "2") to 5001,
        Pair<String, String>("4", "2") to 5002,
        Pair<String, String>("2", "2") to 5003,
        Pair<String, String>("5", "2") to 5004,
        Pair<String, String>("3", "2") to 5005,
        Pair<String, String>("90", "2") to 5006,
        Pair<String, String>("91", "2") to 5007,
        Pair<String, String>("93", "3") to 5028,
        Pair<String, String>("1", "3") to 5021,
        Pair<String, String>("4", "3") to 5022,
        Pair<String, String>("2", "3") to 5023,
        Pair<String, String>("5", "3") to 5024,
        Pair<String, String>("3", "3") to 5025,
        Pair<String, String>("90", "3") to 5026,
        Pair<String, String>("91", "3") to 5027,

        Pair<String, String>("93", "1") to 5048,
        Pair<String, String>("1", "1") to 5041,
        Pair<String, String>("4", "1") to 5042,
        Pair<String, String>("2", "1") to 5043,
        Pair<String, String>("5", "1") to 5044,
        Pair<String, String>("3", "1") to 5045,
        Pair<String, String>("90", "1") to 5046,
        Pair<String, String>("91", "1") to 5047
    )

    //各分类下搜索结果页面的各个模块
    private val resType2SearchResultModule = mapOf(
        "1" to 5061,
        "4" to 5062,
        "2" to 5063,
        "5" to 5064,
        "3" to 5065,
        "90" to 5066,
        "91" to 5067
    )

    // 设计师详情页面的各个资源tab的卡片展示
    private val resType2DesignerDetailModule = mapOf(
        Pair<String, Int>("1", 0) to 6001,
        Pair<String, Int>("4", 0) to 6002,
        Pair<String, Int>("2", 0) to 6003,
        Pair<String, Int>("5", 0) to 6004,
        Pair<String, Int>("3", 0) to 6005,
        Pair<String, Int>("90", 0) to 6006,
        Pair<String, Int>("91", 0) to 6007,
        Pair<String, Int>("1", 1) to 6021,
        Pair<String, Int>("4", 1) to 6021,
        Pair<String, Int>("2", 1) to 6021,
        Pair<String, Int>("5", 1) to 6021,
        Pair<String, Int>("3", 1) to 6021,
        Pair<String, Int>("90", 1) to 6021,
        Pair<String, Int>("91", 1) to 6021
    )
    /**
     * As in the other single-key tables, the last digit follows the type order 1, 4, 2, 5, 3, 90,
     * 91, so "5" gives "7054" here.
     */
    private val resType2CollectModule = mapOf(
        "1" to 7051,
        "4" to 7052,
        "2" to 7053,
        "5" to 7054,
        "3" to 7055,
        "90" to 7056,
        "91" to 7057
    )
    /**
     * Read by buildMyPayedCurrentModule; type "3" gives "7005".
     */
    private val resType2MyPayedModule = mapOf(
        "1" to 7001,
        "4" to 7002,
        "2" to 7003,
        "5" to 7004,
        "3" to 7005,
        "90" to 7006,
        "91" to 7007
    )
    /**
     * Read by buildMyDownCurrentModule; the ids run from 7031 to 7037, so "90" gives "7036".
     */
    private val resType2MyDownModule = mapOf(
        "1" to 7031,
        "4" to 7032,
        "2" to 7033,
        "5" to 7034,
        "3" to 7035,
        "90" to 7036,
        "91" to 7037
    )
    /**
     * Read by buildVipCenterCurrentModule; its ids sit in the 3600 range, so "91" gives "3607".
     */
    private val resType2VipCenterModule = mapOf(
        "1" to 3601,
        "4" to 3602,
        "2" to 3603,
        "5" to 3604,
        "3" to 3605,
        "90" to 3606,
        "91" to 3607
    )
}
