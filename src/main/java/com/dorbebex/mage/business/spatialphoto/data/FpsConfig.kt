/*
 * Holds the default rates, 60 fps for rendering and 100 for the IMU, plus two float constants.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class FpsConfig(
    // 渲染线程帧率
    val renderFps : Int = 60,
    // IMU帧率
    val imuFps : Int = 100,
    // FPS转换常量K
    val fpsK: Float = 48f,
    // 映射系数
    val mappingCoef: Float = 0.114591f,
)
