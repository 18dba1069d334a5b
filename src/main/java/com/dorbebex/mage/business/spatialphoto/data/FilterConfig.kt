/*
 * Holds the EMA filter settings: off by default, with coefficient 0.9.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class FilterConfig(
    // 是否启用ema滤波
    val useEma: Boolean = false,
    // 滤波器系数
    val emaCoef: Float = 0.9f,
)
