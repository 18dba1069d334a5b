package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * AI推荐信息
 */
@Parcelize
data class AiRecommendInfo(
    // AI推荐场景
    val aiRecommendScene: String,

    // AI推荐结果类型
    val aiRecommendType: String,

    // AI推荐资源类型
    val accessResType: String,

    // AI绑定页面
    val appPage: Int? = null,

    // AI召回结果
    val recallItems: List<String>? = null
) : Parcelable
