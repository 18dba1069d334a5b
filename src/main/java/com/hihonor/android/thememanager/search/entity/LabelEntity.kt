/*
 * Pairs a tagId with a tagName; both are non-null Strings.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class LabelEntity(
    val tagId: String, val tagName: String
)
