/*
 * An AppCompatImageView that draws a mask over its image through an ImageMaskedPlugin it owns.
 * setMask hands the bitmap and crop height to the plugin. When the plugin reports a mask, onDraw
 * runs the normal image draw and then attachMask inside the canvas mask layer, so the mask is
 * drawn after the content. Detaching from the window releases the plugin.
 */
package com.hihonor.android.thememanager.entity.imageExt.impl.mask

import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin.Companion.withMaskLayer
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage
import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin

open class MaskedImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), IMaskedImage {

    private val imageMaskedPlugin = ImageMaskedPlugin(this)

    /**
     * The FIT_O initializer is replaced in init by the same foldable rule the interface default
     * uses. After that the value changes only through setFitMode.
     */
    private var mFitMode: Int = IMaskedImage.FIT_O

    init {
        mFitMode = if (DeviceBox.isFoldable()) IMaskedImage.FIT_Y else IMaskedImage.FIT_XY
    }

    override fun getFitMode(): Int {
        return mFitMode
    }

    override fun setFitMode(fitMode: Int) {
        mFitMode = fitMode
    }

    override fun attachMask(canvas: Canvas) {
        // 绘制遮罩区域
        imageMaskedPlugin.afterDraw(canvas)
    }

    override fun setMask(bitmap: Bitmap?, cropHeight: Int) {
        imageMaskedPlugin.setMask(bitmap, cropHeight)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        imageMaskedPlugin.release()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (imageMaskedPlugin.hasMask()) {
            canvas.withMaskLayer {
                super.onDraw(canvas)
                // 绘制遮罩区域
                attachMask(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

}
