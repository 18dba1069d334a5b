/*
 * Pairs an Int target with a nullable waterfall list, compared by value.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import com.hihonor.android.thememanager.hitop.mate.WaterfallList

data class RecommendWaterfallList(
    val target: Int,
    val waterfallList: List<WaterfallList>?

)
