package com.hihonor.android.thememanager.hitop.entity.res

/**
 * business slot param vo
 *
 */
data class BusinessSlotParamVo(
    val appPage: Int = -1,
    val sign: String?,
    val relationMenuId: String?
)
