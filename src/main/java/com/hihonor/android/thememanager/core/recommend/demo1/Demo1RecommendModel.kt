/*
 * Binds the general recommend page model to DemoPageStrategy, so the base model's page behaviour
 * comes from that strategy, and each model instance creates its own strategy object.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import android.app.Application
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.core.recommend.demo.DemoPageStrategy

/**
 * 场景1 通用业务推荐页 Model
 */
class Demo1RecommendModel(app: Application) : BaseRecommendModel(app) {
    override val pageStrategy: PageStrategy = DemoPageStrategy()
}
