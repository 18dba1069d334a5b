/*
 * Bundles the frame-rate, render, spring, filter and generation settings into one immutable data
 * class, and builds a default instance of each group when none is passed.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class AppConfig(
    // 帧率相关配置
    val fpsConfig: FpsConfig = FpsConfig(),
    // 渲染相关配置
    val renderConfig: RenderConfig = RenderConfig(),
    // 弹簧相关配置
    val reboundConfig: ReboundConfig = ReboundConfig(),
    // 滤波相关配置
    val filterConfig: FilterConfig = FilterConfig(),
    // 生成相关配置
    val generateConfig: GenerateConfig = GenerateConfig(),
)
