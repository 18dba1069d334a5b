package com.dorbebex.mage.business.spatialphoto.data

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair

/**
 * 景深相关的信息
 */
data class DofInfo(
    /**
     * Mask 原图
     */
    val mask: Bitmap?,
    /**
     * 人脸坐标
     */
    val faceBoxes: IntArray?,
    /**
     * 主体区域的坐标
     */
    val mainBox: IntArray?,
    /**
     * 人脸的数组
     */
    val faceRects: Array<Rect>?,
    /**
     * 主体区域的坐标
     * Rect: 坐标
     * Boolean: 是否被其他组件占用
     */
    val mainRect: Pair<Rect, Boolean>?,
    /**
     * 次主体区域的坐标
     * Rect: 坐标
     * Boolean: 是否被其他组件占用
     */
    val secondRect: Pair<Rect, Boolean>?,
    /**
     * 是否开启沉浸体验
     */
    val dofStatus: Boolean
)
