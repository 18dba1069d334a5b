package com.dorbebex.mage.business.spatialphoto.data

/**
 * 桌面构图参数
 *
 * @property offsetX 平移中心水平比例
 * @property offsetY 平移中心垂直偏移
 * @property screenSizeX 屏幕可视区域宽度
 * @property screenSizeY 屏幕可视区域高度
 * @property scaleRatio 放大系数 (中心放大) 基于初始配置的放大比例
 * */
data class DesktopCompositionInfo(
    /**
     * 平移中心水平比例
     */
    val offsetX: Float,

    /**
     * 平移中心垂直偏移
     */
    val offsetY: Float,

    /**
     * 屏幕可视区域宽度
     */
    val screenSizeX: Int,

    /**
     * 屏幕可视区域高度
     */
    val screenSizeY: Int,

    /**
     * 放大系数 (中心放大) 基于初始配置的放大比例
     */
    val scaleRatio: Float,
)
