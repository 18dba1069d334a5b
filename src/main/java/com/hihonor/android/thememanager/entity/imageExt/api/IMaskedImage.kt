/*
 * Declares views that draw a mask bitmap over their content: setMask attaches the bitmap with a
 * crop marker, and attachMask paints it onto a canvas.
 */
package com.hihonor.android.thememanager.entity.imageExt.api

import android.graphics.Bitmap
import android.graphics.Canvas
import com.hihonor.android.thememanager.common.DeviceBox

interface IMaskedImage {

    companion object {
        const val FIT_O = 0
        const val FIT_X = 1
        const val FIT_Y = 2
        const val FIT_XY = 3
        const val FIT_FY = 4
    }

    /**
     * The default is FIT_Y on foldable devices and FIT_XY otherwise. setFitMode does nothing here,
     * so a fit mode is only kept by implementers that override both methods.
     */
    fun getFitMode(): Int = if (DeviceBox.isFoldable()) FIT_Y else FIT_XY

    fun setFitMode(fitMode: Int) {}

    /**
     * 动态挂载遮罩区域
     * @param cropHeight 遮罩区域剪裁标记
     */
    fun setMask(bitmap: Bitmap?, cropHeight: Int)

    fun setMask(bitmap: Bitmap?) = setMask(bitmap, 0)

    /**
     * 设置遮罩
     */
    @Deprecated("process transformation in ImageMaskedPlugin instead")
    fun setMask(bitmap: Bitmap?, suggestWidth: Int = -1, suggestHeight: Int = -1) {
        throw UnsupportedOperationException()
    }

    /**
     * 实现遮罩的绘制区域
     */
    fun attachMask(canvas: Canvas)
}
