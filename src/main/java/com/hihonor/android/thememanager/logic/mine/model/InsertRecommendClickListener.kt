/*
 * Wraps MineModel.onClickInsertRecommendResource as a three-Int function value bound to one model,
 * for use as a callback.
 */
package com.hihonor.android.thememanager.logic.mine.model

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class InsertRecommendClickListener(
    mineModel: Any?
) : FunctionReferenceImpl(3, mineModel, MineModel::class.java, "onClickInsertRecommendResource", "onClickInsertRecommendResource(III)V", 0), Function3<Int, Int, Int, Any?> {
    /**
     * The receiver must be a MineModel, or the cast throws.
     */
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        (this.receiver as MineModel).onClickInsertRecommendResource(p1, p2, p3)
    }
}
