/*
 * Data class, so two selections are equal when both index and data match.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

data class RecommendSelectData(    // 选择下标
    val index: Int,
    // 被选择的数据
    val data: Any
)
