package com.dorbebex.mage.business.spatialphoto.aibackend

/**
 * All fields except QuantType must be given; as a data class, equality and hashCode compare every
 * field, including list contents.
 */
data class Config(
    /**
     * 是否启用
     */
    val Enable: Boolean,

    /**
     * 算子名称
     */
    val ModelName: String,

    /**
     * 运行算子对应的标签
     */
    val Tag: String,

    /**
     * 算子输入数据的Shape
     */
    val ModelInputDims: List<Int>,

    /**
     * 算子输出数据的Shape
     */
    val ModelOutputDims: List<Int>,

    /**
     * 均值
     */
    val Mean: List<Float>,

    /**
     * 标准差
     */
    val Std: List<Float>,

    /**
     * 输入的量化参数
     */
    val QuantInput: List<List<Float>>,

    /**
     * 输出的反量化参数
     */
    val QuantOutput: List<List<Float>>,

    val Perf: Int,

    /**
     * 模型量化的类型，可为null
     */
    val QuantType: String? = null

)
