package com.hihonor.android.thememanager.hitop.entity.res

/**
 * 资源查询
 *
 */
data class GetRecommendMultiBodyBean(
    val needGetSlot: Boolean?,
    val slotId: String?,
    val businessSlotParamVo: BusinessSlotParamVo? = null,
    val recommendMultiResourceParam: RecommendMultiResourceParam? = null
) : GetThemeBodyBean()
