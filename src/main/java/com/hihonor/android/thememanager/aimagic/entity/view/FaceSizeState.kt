/*
 * States for a face-count rule, where size holds a count or marker: 0 for NotInvolved, -1 for
 * Unlimited, 1 for Single, otherwise the subclass's own number.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

sealed class FaceSizeState(val size: Int) {

    /**
     * 未校验
     */
    data class NotInvolved(val lower: Int, val upper: Int) : FaceSizeState(0)

    /**
     * 无限制
     */
    data object Unlimited : FaceSizeState(-1)

    /**
     * 1人
     */
    data object Single : FaceSizeState(1)

    /**
     * 上限
     */
    data class UpperLimit(val upper: Int) : FaceSizeState(upper)

    /**
     * 下限
     */
    data class LowerLimit(val lower: Int) : FaceSizeState(lower)

    /**
     * 已通过
     */
    data class Approved(val num: Int) : FaceSizeState(num)
}
