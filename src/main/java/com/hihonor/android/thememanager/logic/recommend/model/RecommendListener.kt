/*
 * Adapts RecommendModel to a three-Int function type; the arguments reach onListener unchanged and
 * in order.
 */
package com.hihonor.android.thememanager.logic.recommend.model

/**
 * @description 回调，转发给RecommendModel.onListener
 */
internal class RecommendListener(val recommendModel: RecommendModel) : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        recommendModel.onListener(p1, p2, p3)
    }

}
