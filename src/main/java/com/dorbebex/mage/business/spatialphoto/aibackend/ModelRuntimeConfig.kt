package com.dorbebex.mage.business.spatialphoto.aibackend

/**
 * 模型运行时配置信息
 */
data class ModelRuntimeConfig(
    /**
     * 版本号
     */
    var version: Int = 0,

    /**
     * 算子运行平台
     */
    var platform: String = "",

    /**
     * 算子支持的平台版本
     */
    var platformBuildVersion: String = "",

    /**
     * 调试开关
     */
    var debug: Boolean = false,

    /**
     * 模型文件的配置模式
     */
    var assetMode: String = "",

    /**
     * 单目深度估算算子配置
     */
    var depthEstimate: Config? = null,

    /**
     * 单目深度估算算子配置（横向）
     */
    var DepthEstimateHorizontal: Config? = null,

    /**
     * 单目深度估算算子配置（纵向）
     */
    var DepthEstimateVertical: Config? = null,

    /**
     * 单目深度修复算子配置
     */
    var DepthInpaint: Config? = null,

    /**
     * RGB修复算子配置
     */
    var RGBInpaint: Config? = null,
)
