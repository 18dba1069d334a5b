/*
 * Describes a paged query by type, page size and cursor. The companion constants give the three
 * type codes and a size for each.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

/**
 * type 1 表示请求设计师列表
 * type 2 表示请求标签列表
 * type 3 表示请求资源列表
 *
 */
@Keep
data class QueryType(
    val type: Int, val pageSize: Int, val cursor: Int
) {
    /**
     * For example, a label query built from these constants would be QueryType(QUERY_LABEL_TYPE,
     * QUERY_LABEL_SIZE, QUERY_CURSOR), which gives type 2, pageSize 10 and cursor 0.
     */
    companion object {
        /**
         * 默认请求加载页是0
         */
        const val QUERY_CURSOR = 0
        /**
         * 请求设计师界面类型
         */
        const val QUERY_DESIGNER_TYPE = 1
        /**
         * 请求标签界面类型
         */
        const val QUERY_LABEL_TYPE = 2
        /**
         * 请求资源列表界面类型
         */
        const val QUERY_RES_LIST_TYPE = 3
        /**
         * 每次请求标签数量最大为10
         */
        const val QUERY_LABEL_SIZE = 10
        /**
         * 每次请求资源数量最大为8
         */
        const val QUERY_RES_SIZE = 8
        /**
         * 每次请求设计师数量最大为1
         */
        const val QUERY_DESIGNER_SIZE = 1
    }
}
