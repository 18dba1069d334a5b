package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义的 FlowCollector 类，实现 FlowCollector<Boolean>，
 * 用于处理 Boolean 类型的流数据。
 *
 * @property activity PageActivity 实例，用于在接收到数据时执行相关操作。
 */
internal class OverseaAnimationCollector(private val activity: PageActivity) :
    FlowCollector<Boolean> {
    /**
     * 重写 emit 方法，当流中有数据时会被调用。
     *
     * @param value 从流中接收到的 Boolean 类型数据。
     */
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored: every emission, true or false, plays the animation.
        activity.playAnimationOverSea()
    }
}
