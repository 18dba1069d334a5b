/*
 * Declares an open subclass of RecommendModel that adds no members of its own.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application

private const val TAG = "RecommendBottomModel"

/**
 * 底部推荐数据
 */
open class RecommendBottomModel(app: Application) : RecommendModel(app)
