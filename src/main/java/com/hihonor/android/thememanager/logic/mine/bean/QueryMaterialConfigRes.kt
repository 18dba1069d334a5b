/*
 * Material config response extending BaseResponse. Every field is nullable, including the per-tab
 * MaterialTabConfigs list, so callers must handle absent values.
 */
package com.hihonor.android.thememanager.logic.mine.bean

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.entity.BaseResponse

@Keep
data class QueryMaterialConfigRes(
    val effectiveTime: String?,
    val expirationTime: String?,
    val lightActiveTextColor: String?,
    val darkActiveTextColor: String?,
    val bottomTabFileConfigs: List<MaterialTabConfigs>?
) : BaseResponse()
