/*
 * Records a search word with its resource type; updateTime defaults to the creation time in
 * milliseconds.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class SearchWord(
    var word: String,
    var resType: Int,
    var updateTime: Long = System.currentTimeMillis(),
    var index: Int = 0
)
