/*
 * Groups search items, a SearchTotal and designers; all three start null and can be reassigned.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class SynthesisInfo(
    var list: List<BaseEntity>? = null,
    var searchTotal: SearchTotal? = null,
    var designerList: List<DesignerEntity>? = null
)
