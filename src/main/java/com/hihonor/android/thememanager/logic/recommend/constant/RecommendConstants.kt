/*
 * Groups the string codes that mark a resource recommendation as non-algorithmic or algorithmic.
 */
package com.hihonor.android.thememanager.logic.recommend.constant

object RecommendConstants {

    object ResRecommendType {
        // 非算法字段
        const val NORMAL_TYPE = "0"
        const val ALGO_TYPE = "1"
    }
}
