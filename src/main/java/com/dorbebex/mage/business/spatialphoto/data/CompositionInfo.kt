package com.dorbebex.mage.business.spatialphoto.data

/**
 * 构图参数
 */
data class CompositionInfo(
    /**
     * x轴平移比例
     */
    var offsetX: Float,

    /**
     * y轴平移比例
     */
    var offsetY: Float,

    /**
     * 缩放比例
     */
    var scaleRatio: Float,

    /**
     * 屏幕宽
     */
    val screenWidth: Int,

    /**
     * 屏幕高
     */
    val screenHeight: Int,

    /**
     * 模板路径
     */
    val templatePath: String? = null,

    /**
     * 深度图显示
     */
    val isShowDepth: Boolean = false,

    )
