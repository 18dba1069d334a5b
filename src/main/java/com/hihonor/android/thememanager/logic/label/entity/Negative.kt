package com.hihonor.android.thememanager.logic.label.entity

import androidx.annotation.Keep

/**
 * 负反馈大类实体类
 * 适配层大类
 *
 */
@Keep
data class Negative(
    var sign: String,
    var hitopId: Int? = null,
    var resType: Int? = null,
    var noTagIdList: List<String>? = null,
)
