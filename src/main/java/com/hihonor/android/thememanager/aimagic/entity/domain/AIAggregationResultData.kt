/*
 * Parcelable page of template entries with a nullable integer cursor defaulting to zero.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AIAggregationResultData(
    var cursor: Int? = 0,
    var templateInfoVos: MutableList<TemplateInfoDto>? = null
) : Parcelable
