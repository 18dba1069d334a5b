/*
 * Request body for the material config query, holding two strings.
 */
package com.hihonor.android.thememanager.logic.mine.bean

import androidx.annotation.Keep

@Keep
data class QueryMaterialConfigBean(
    val sign: String,
    val personalRecommendFlag: String
)
