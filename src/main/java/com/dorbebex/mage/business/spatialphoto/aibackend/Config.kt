/*
 * Holds the settings for running one operator model: its input and output tensor shapes,
 * normalization statistics and quantization parameters, all as immutable values.
 */
package com.dorbebex.mage.business.spatialphoto.aibackend

/**
 * Only quantType has a default, so every other field must be supplied at construction.
 */
data class Config(
    /**
     * 是否启用
     */
    val enable: Boolean,

    /**
     * 算子名称
     */
    val modelName: String,

    /**
     * 运行算子对应的标签
     */
    val tag: String,

    /**
     * 算子输入数据的Shape
     */
    val modelInputDims: List<Int>,

    /**
     * 算子输出数据的Shape
     */
    val modelOutputDims: List<Int>,

    /**
     * 均值
     */
    val mean: List<Float>,

    /**
     * 标准差
     */
    val std: List<Float>,

    /**
     * 输入的量化参数
     */
    val quantInput: List<List<Float>>,

    /**
     * 输出的反量化参数
     */
    val quantOutput: List<List<Float>>,

    val perf: Int,

    /**
     * 模型量化的类型，可为null
     */
    val quantType: String? = null

)
