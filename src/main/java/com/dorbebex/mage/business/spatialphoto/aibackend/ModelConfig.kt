/*
 * Groups the per-operator Config lists for depth estimation, depth inpainting and RGB inpainting
 * under shared platform and version metadata.
 */
package com.dorbebex.mage.business.spatialphoto.aibackend

/**
 * Only debug has a default (false); each operator kind holds a list of Config entries, which may
 * be empty.
 */
data class ModelConfig(
    /**
     * 版本号
     */
    val version: Int,

    /**
     * 算子运行平台
     */
    val platform: String,

    /**
     * 算子支持的平台版本
     */
    val platformBuildVersion: String,

    /**
     * 调试开关
     */
    val debug: Boolean = false,

    /**
     * 模型文件的配置模式
     */
    val assetMode: String,

    /**
     * 单目深度估算算子的配置
     */
    val depthEstimate: List<Config>,

    /**
     * 单目深度修复算子的配置
     */
    val DepthInpaint: List<Config>,

    /**
     * RGB修复算子的配置
     */
    val RGBInpaint: List<Config>,

)
