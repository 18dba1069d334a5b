/*
 * Rebound settings: on by default, with time-damped rebound, start and end thresholds of 10, a 0.1
 * stable time, a 2.0 total time and a damping factor of 1.0.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class ReboundConfig(
    val useRebound: Boolean = true, val // 回弹类型
    defaultReboundType: ReboundType = ReboundType.DampByTime, val reboundThreStart: Float = 10.0f, val // 结束回弹阈值
    reboundThreEnd: Float = 10.0f, val // 回弹阈值稳定时间
    reboundStableTime: Float = 0.1f, val // 回弹总时长
    reboundTotalTime: Float = 2.0f, val // 回弹阻尼
    reboundDampingFactor: Float = 1.0f
)
