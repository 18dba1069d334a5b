package com.hihonor.android.thememanager.logic.label.entity

import androidx.annotation.Keep

/**
 * 适配层option选项
 *
 */
@Keep
data class FeedBackReport(
    var resId: Int,
    var maskViewId: Int? = null,
    var dialogViewId: Int? = null,
    var tagIdS: List<String>? = null,
)
