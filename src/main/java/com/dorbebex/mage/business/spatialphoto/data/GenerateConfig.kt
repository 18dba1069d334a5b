/*
 * Generation settings whose defaults turn spatial photo on, with side limits of 512 and 5000 and
 * an aspect ratio limit of 9.76.
 */
package com.dorbebex.mage.business.spatialphoto.data

data class GenerateConfig(
    val isSpatialPhotoEnable: Boolean = true, val // 空间感分辨率上限
    maxSide: Int = 5000, val // 输入可处理的图片分辨率下限
    minSide: Int = 512, val // 输入可处理的图片长宽比上限
    maxRatio: Float = 9.76f
)
