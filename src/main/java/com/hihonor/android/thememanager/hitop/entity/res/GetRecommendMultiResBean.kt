package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.SlotList

/**
 * material list
 *
 */
@Keep
data class GetRecommendMultiResBean(
    val slotsResourceMap: Map<String, Map<String, Map<String, RecommendMultiResourceResultVo>>>?
) : ResBaseRspBean<SlotList>()
